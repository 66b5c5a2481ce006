/*
 * Closes the notification screen after a set number of milliseconds when battery-save settings
 * call for it. setTimeLimit decides from settings and battery status whether to start the delayed
 * message. The handler then sets the static timeout flag and finishes the Activity held as
 * context, provided the screen is still on.
 */
package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.AdvancedHandler;

public class kNotificationTimeLimit {

	/**
	 * Static so other code can tell a timeout close from a user close;
	 * kNotificationScreenViewOnTouchEvent clears it before closing.
	 */
	private static boolean _bIsTimeOut = false;
	
	private int _nTimeLimit = 0;
	private Context _context = null;
	private AdvancedHandler _hTimeList = null;
	
	public static void resetTimeout(){_bIsTimeOut = false;}
	public static boolean IsTimeOut(){return _bIsTimeOut;}
	
	public kNotificationTimeLimit(Context context,int nTimeLimitMils)
	{
		_context = context;
		_nTimeLimit = nTimeLimitMils;
		init();
	}
	
	public void terminate()
	{
		if(_hTimeList != null)
		{
			_hTimeList.removeAllMessages();
			_hTimeList = null;
		}
		_context = null;
		_nTimeLimit = 0;
	}
	
	private void init(){
		_hTimeList = new AdvancedHandler() {
			@Override
			public void handleMessage(Message msg) {
				hasAnyMessage(msg.what);
				// Pending messages are dropped so one expiry closes the screen only once.
				removeAllMessages();
				if(kNotificationScreen.IsNotificationScreenOn() && _context != null)
				{
					_bIsTimeOut = true;
					((Activity) _context).finish();
				}
			}
		};
	}

	private void startTimeLimit()
	{
		// A limit of 0 disables the timer, and terminate also sets it to 0.
		if (_nTimeLimit != 0 && _hTimeList != null)
			_hTimeList.sendEmptyMessageDelayed(0, _nTimeLimit);
	}
	
	public void stopTimeLimt(){
		if(_hTimeList != null)
			_hTimeList.removeAllMessages();
	}

	public void setTimeLimit(){
		boolean bBatterSave = kSetting.GetBatterySaveMode();
		// Example: with battery save on, the battery charging and on-when-plugged set, no timer
		// starts and the screen stays up. With battery save off, no timer ever starts.
		if(bBatterSave)
		{
			boolean bIsFull = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_FULL);
			boolean bIsCharging = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_CHARGING);
			if(bIsFull || bIsCharging)
			{						
				boolean bOnWhenPlugged = kSetting.GetBatterySaveModeOnWhenPlugged();
				if(!bOnWhenPlugged)
					startTimeLimit();
			}
			else
				startTimeLimit();
		}
	}
}
