package com.telnetro.iLED_EN.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.telnetro.iLED_EN.notification.kNotificationPreview;
import com.telnetro.iLED_EN.notification.kNotificationScreen;

import utility.AdvancedHandler;
import utility.iLED_UTILITIES_SENSOR;
import utility.iLED_UTILITIES_WAKELOCK;

/**
 * Lights the notification screen from the service's message queue and closes it through the
 * screen's RECEIVERNAME broadcast.
 */
public class kMainServiceHandler extends AdvancedHandler {

	/**
	 * Null once terminate has run; later messages then do nothing.
	 */
	private Context _context = null;

	public kMainServiceHandler(Context context) { _context = context; }

	public void terminate() {
		removeAllMessages();
		_context = null;
	}

	/**
	 * hasAnyMessage raises the bound that removeAllMessages clears up to.
	 */
	public void oniLEDMessage(int mode) {
		hasAnyMessage(mode);
		sendEmptyMessage(mode);
	}

	/**
	 * Queued lighting is dropped before the screen is told to finish.
	 */
	public void offiLED(boolean bByPhonecall) {
		removeAllMessages();
		if(_context != null && kNotificationScreen.IsFinishReceiverRegistered())
			_context.sendBroadcast(new Intent(kNotificationScreen.RECEIVERNAME));
	}

	/**
	 * In a pocket the proximity listener lights the screen later, once it is taken out.
	 */
	@Override
	public void handleMessage(Message msg) {
		if(_context == null)
			return;
		if(kNotificationPreview.IsPreviewOn() || kNotificationScreen.IsNotificationScreenOn())
			return;
		if(iLED_UTILITIES_SENSOR._IS_INPOCKET) {
			iLED_UTILITIES_SENSOR._TURN_ON_SCREEN = true;
			return;
		}
		// kNotificationScreen.onCreate releases this lock.
		iLED_UTILITIES_WAKELOCK.WakeLock(_context);
		Intent intent = new Intent(_context, kNotificationScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(intent);
	}
}
