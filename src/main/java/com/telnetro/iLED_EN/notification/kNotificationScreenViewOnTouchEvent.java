/*
 * Turns hardware keys and taps on the notification screen into a decision to close it. The key
 * listener built in init consumes volume, back and menu key-down events whether or not the
 * matching setting lets them close the screen, so those keys do nothing else while it is shown.
 * onTouchEvent tests the raw touch point against each controller's icon in a fixed order. It
 * closes the screen after the first controller that reports a hit.
 */
package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.telnetro.iLED_EN.setting.kSetting;

public class kNotificationScreenViewOnTouchEvent {
	
	private Context _context = null;
	private OnKeyListener _keyListener = null;
	
	protected kNotificationScreenViewOnTouchEvent(Context context)
	{
		_context = context;
		init();
	}
	
	protected void terminate()
	{
		if(_context != null)
			_context = null;
		if(_keyListener != null)
			_keyListener = null;
	}
	
	/**
	 * Clears the static timeout flag before closing, so IsTimeOut reads false after a close made
	 * by the user.
	 */
	private void finishNotification()
	{
		if(_context != null)
		{
			kNotificationTimeLimit.resetTimeout();
			((Activity) _context).finish();
		}
	}
	
	
	private void init(){
		
		_keyListener = new OnKeyListener(){

			public boolean onKey(View view, int keyCode, KeyEvent event) {
				
				// Key-up events are returned unconsumed so each press is acted on only on its down
				// event.
				if(event.getAction() != KeyEvent.ACTION_DOWN)
					return false;
				
				boolean bResult = false;
				boolean bTapToFinish = false;
				switch(keyCode)
				{
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					bTapToFinish = kSetting.GetVolumeButtonTapToFinish();
					if(bTapToFinish)
						finishNotification();
					bResult = true;
					break;
					
				case KeyEvent.KEYCODE_VOLUME_UP:
					bTapToFinish = kSetting.GetVolumeButtonTapToFinish();
					if(bTapToFinish)
						finishNotification();
					bResult = true;
					break;
					
				case KeyEvent.KEYCODE_BACK:
					bTapToFinish = kSetting.GetBackButtonTapToFinish();
					if(bTapToFinish)
						finishNotification();
					bResult = true;
					break;
					
				case KeyEvent.KEYCODE_MENU:
					bTapToFinish = kSetting.GetMenuButtonTapToFinish();
					if(bTapToFinish)
						finishNotification();
					bResult = true;
					break;
					
				// Any other key is left unconsumed so the system handles it as usual.
				default:
					bResult = false;
				}
								
				return bResult;
			}
		};
	}
	
	protected OnKeyListener getKeyListener()
	{
		return _keyListener;
	}

	protected boolean onTouchEvent(MotionEvent event){
		boolean bResult = true;
		
		// Actions other than ACTION_DOWN are not tested but still return true, so the rest of the
		// gesture is consumed.
		if(event.getAction() != MotionEvent.ACTION_DOWN)
			return bResult;
		
		// Raw coordinates are measured from the whole screen, not from the view.
		int eventX = (int)event.getRawX();
		int eventY = (int)event.getRawY();
		
		
		// The order decides which icon wins where rectangles overlap. The sub-app, sub-email and
		// text message controllers also launch an app inside IsTouched before the screen closes.
		if(kSubEmailController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else if(kClockController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else if(kSubAppController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else if(kGmailController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else if(kMissedCallController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else if(kTextMessageController.IsTouched(_context, eventX, eventY))
			finishNotification();
		else
			bResult = false;
		

		
		return bResult;
	}
}
