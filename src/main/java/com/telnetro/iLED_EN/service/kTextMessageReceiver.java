/*
 * Counts each incoming SMS or MMS broadcast as a missed text message and asks the main service to
 * light the LED. This happens only while the main service is running and text notifications are
 * enabled in the settings.
 */
package com.telnetro.iLED_EN.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;

public class kTextMessageReceiver extends BroadcastReceiver
{
	private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private static final String ACTION_MMS_RECEIVED = "android.provider.Telephony.WAP_PUSH_RECEIVED";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if( kMainService.IsMainServiceOn() ) {
			String _str_action = intent.getAction();
			if( _str_action.equals( ACTION_SMS_RECEIVED ) || _str_action.equals( ACTION_MMS_RECEIVED ) ) {
				boolean bTextMessage = kSetting.GetTextMessage();
				if( bTextMessage ) {
					// The message is counted only when the notification screen is up or the screen
					// is known to be off; with the screen on, nothing is recorded.
					if( kNotificationScreen.IsNotificationScreenOn() ||
							(kNotificationStatus._HASBEEN_SCREEN_ONOFF && (kNotificationStatus._SCREEN_ON == false)) ) { 
						kNotificationStatus.SetStatus( DEFINE._STATUS_MISSED_SMS, true ); 
						LogSystem.o("---kTextMessageReceiver -> _STATUS_MISSED_SMS");
						kNotificationStatus._missedTextMessageNotificationCount++;
						// The count is capped at 99.
						if( kNotificationStatus._missedTextMessageNotificationCount > 99 ) { kNotificationStatus._missedTextMessageNotificationCount = 99; }
						kMainService.SendOniLEDMessage( 0 );
					}
				}
			}
		}
	}

}
