package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utility.LogSystem;

/**
 * Holds the receiver that closes the notification screen when the RECEIVERNAME broadcast arrives.
 */
public class kNotificationScreenBroadcastReceiver {
	
	private BroadcastReceiver receiver = null;
	
	protected kNotificationScreenBroadcastReceiver() {
		init();
	}
	
	protected void terminate() { if(receiver != null) receiver = null; }
	
	private void init() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(context == null) {
					LogSystem.o("---kNotificationScreenBroadcastReceiver -> context == null");
					return;
				}
				kNotificationTimeLimit.resetTimeout();
				((Activity) context).finish();
				LogSystem.o("---kNotificationScreenBroadcastReceiver -> finish");
			}
		};
	}
	
	/**
	 * This returns null after terminate, so unregistering has to happen before terminate.
	 */
	protected BroadcastReceiver getReceiver() { return (receiver == null) ? null : receiver; }
}
