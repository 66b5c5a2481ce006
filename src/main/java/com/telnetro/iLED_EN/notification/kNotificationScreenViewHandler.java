/*
 * Keeps notification icons laid out to fit the current size of a view by passing its width and
 * height to kIconController.ReLocateIcon on a handler. startRelocatingIcons sends the first
 * message, and each run then schedules the next after _nRelocationTime for as long as
 * kNotificationScreen reports the screen on. While the view still has zero width or height, it
 * retries every 500 ms instead. The static _IsRelocated flag is shared with
 * kNotificationScreenViewOnDraw, which draws nothing until one layout has succeeded.
 */
package com.telnetro.iLED_EN.notification;

import android.os.Message;
import android.view.View;

import com.telnetro.iLED_EN.controller.kIconController;

import utility.AdvancedHandler;

public class kNotificationScreenViewHandler {

	private static boolean _IsRelocated = false;
	/**
	 * Static re-entry guard for relocatingIcons, cleared on every exit path after it has been set,
	 * so a later message can run again.
	 */
	static boolean bIsOnProcess = false;
	private int _nRelocationTime = 0;
	
	private View _view = null;
	private AdvancedHandler _hRelocation = null;
	
	protected static boolean IsRelocated(){return _IsRelocated;}
	
	protected kNotificationScreenViewHandler(View view)
	{
		_view = view;
		init();
	}
	
	protected void terminate()
	{
		_IsRelocated = false;
		_nRelocationTime = 0;
		
		_view = null;
		
		if(_hRelocation != null)
		{
			_hRelocation.removeAllMessages();
			_hRelocation = null;
		}
	}
	

	private void init(){		
		_hRelocation = new AdvancedHandler()
		{
			@Override
			public void handleMessage(Message msg) {
				if(!hasAnyMessage(msg.what))
					relocatingIcons();
			}
		};
		
		_nRelocationTime = kNotificationScreen._DEFUALT_RELOCATION_SECOND;
	}

	
	private void relocatingIcons(){
		
		if(bIsOnProcess)
			return;
		bIsOnProcess = true;
		
		if(_view == null)
		{
			bIsOnProcess = false;
			return;
		}
		// Before its first layout a view measures 0 by 0, so icons cannot be placed yet; the flag
		// stays false and the attempt is retried after 500 ms.
		if(_view.getWidth() == 0 || _view.getHeight() == 0)
		{
			_IsRelocated = false;
			_hRelocation.sendEmptyMessageDelayed(0, 500);
			bIsOnProcess = false;
			return;
		}
		
		kIconController.ReLocateIcon(_view.getWidth(), _view.getHeight());
		_IsRelocated = true;
		_view.invalidate();
		
		if(!kNotificationScreen.IsNotificationScreenOn())
		{
			bIsOnProcess = false;
			return;
		}
		if(_hRelocation == null)
		{
			bIsOnProcess = false;
			return;
		}

		// The next pass is scheduled only while the notification screen is on, so the cycle stops
		// by itself once the screen closes.
		_hRelocation.sendEmptyMessageDelayed(0, _nRelocationTime);
		bIsOnProcess = false;
	}
	
	protected void refreshRelocatingIcons(){
		
		// Does nothing until one relocation has succeeded; otherwise it relocates at once and
		// restarts the cycle by clearing pending messages and scheduling a fresh one a full
		// interval away.
		if(_view == null || !_IsRelocated)
			return;
		
		if(_view.getWidth() != 0 && _view.getHeight() != 0)
		{
			kIconController.ReLocateIcon(_view.getWidth(), _view.getHeight());
			_view.postInvalidateDelayed(100);
		}
		
		if(_hRelocation != null)
		{
			_hRelocation.removeAllMessages();
			_hRelocation.sendEmptyMessageDelayed(0, _nRelocationTime);
		}
	}

	protected void startRelocatingIcons(){
		
		if(_hRelocation != null)
			_hRelocation.sendEmptyMessage(0);
	}
	
	protected void stopRelocatingIcons(){
		
		if(_hRelocation != null)
			_hRelocation.removeAllMessages();
	}

	
}
