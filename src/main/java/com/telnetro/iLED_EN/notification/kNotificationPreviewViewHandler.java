package com.telnetro.iLED_EN.notification;

import android.os.Message;
import android.view.View;

import com.telnetro.iLED_EN.controller.kIconController;

import utility.AdvancedHandler;

public class kNotificationPreviewViewHandler {
	
	/**
	 * This is static, so it is shared across instances. Drawing is skipped while it is false.
	 */
	private static boolean _IsRelocated = false;
	
	private int _nRelocationTime = 0;
	private View _view = null;
	
	private AdvancedHandler _hRelocation = null;
	
	protected static boolean IsRelocated() { return _IsRelocated; }
	
	protected kNotificationPreviewViewHandler(View view) {
		_view = view;
		init();
	}
	
	/**
	 * Dropping the view makes any message still in flight return without work.
	 */
	protected void terminate() {
		_IsRelocated = false;
		
		_nRelocationTime = 0;
		
		if(_view != null) _view = null;
		
		if(_hRelocation != null) {
			_hRelocation.removeAllMessages();
			_hRelocation = null;
		}
	}
	
	private void init() {
		_hRelocation = new AdvancedHandler() {
			@Override
			public void handleMessage(Message msg) {
				if(!hasAnyMessage(msg.what)) relocatingIcons();
			}
		};
		
		_nRelocationTime = kNotificationScreen._DEFUALT_RELOCATION_SECOND;
	}
	
	private void relocatingIcons() {
		if(_view == null) return;
		
		// Before layout the view has zero size, so relocation is retried in 500 ms and drawing
		// stays blocked.
		if(_view.getWidth() == 0 || _view.getHeight() == 0) {
			_IsRelocated = false;
			_hRelocation.sendEmptyMessageDelayed(0, 500);
			
			return;
		}
		
		kIconController.ReLocateIcon(_view.getWidth(), _view.getHeight());
		_IsRelocated = true;
		_view.invalidate();
		
		// Once the preview is off, this relocation is the last. Otherwise it repeats every
		// _nRelocationTime ms, which is 10000 by default.
		if(!kNotificationPreview.IsPreviewOn()) return;
		
		if(_hRelocation == null) return;
		_hRelocation.sendEmptyMessageDelayed(0, _nRelocationTime);
	}
	
	protected void startRelocatingIcons() {
		if(_hRelocation == null) return;
        _hRelocation.sendEmptyMessage(0);
	}
}
