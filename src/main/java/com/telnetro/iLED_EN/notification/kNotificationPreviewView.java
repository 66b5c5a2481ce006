package com.telnetro.iLED_EN.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

/**
 * Content view for the preview. Drawing, touch and relocation are handed to helpers created in
 * init.
 */
public class kNotificationPreviewView extends View {
	
	private Context _context = null;
	
	private kNotificationPreviewViewHandler _kHandler = null;
	private kNotificationPreviewViewOnTouchEvent _kOnTouchEvent = null;
	private kNotificationPreviewViewOnDraw _kOnDraw = null;
	
	protected kNotificationPreviewView(Context context) {
		super(context);

		_context = context;
		// init must run first: it sizes the controllers and creates the handler started at the end
		// of the constructor.
		init();
		
		kIconController.LoadIcons(_context, this);
		kNotificationStatus.SetIconEnableFromStatusConditions();
		
		// The first relocation is queued now and retried every 500 ms until the view has a size.
		if(_kHandler != null) _kHandler.startRelocatingIcons();
	}
	
	/**
	 * After this call, touches return false and drawing does nothing.
	 */
	public void terminate() {
		kIconController.ReleaseIcons();
		
		if(_context != null) _context = null;
		
		if(_kHandler != null) {
			_kHandler.terminate();
			_kHandler = null;
		}
		
		if(_kOnTouchEvent != null) {
			_kOnTouchEvent.terminate();
			_kOnTouchEvent = null;
		}
		
		if(_kOnDraw != null) {
			_kOnDraw.terminate();
			_kOnDraw = null;
		}
	}
	
	private void init() {
		int nIconSize = kSetting.GetIconSize();
		
		kBatteryInfoController.Set(nIconSize);
		kClockController.Set();
		kGmailController.Set(nIconSize);
		kMissedCallController.Set(nIconSize);
		kSubAppController.Set(nIconSize);
		kSubEmailController.Set(nIconSize);
		kTextMessageController.Set(nIconSize);
		
		_kHandler = new kNotificationPreviewViewHandler(this);
		_kOnTouchEvent = new kNotificationPreviewViewOnTouchEvent(_context);
		_kOnDraw = new kNotificationPreviewViewOnDraw(_context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return (_kOnTouchEvent == null) ? false : _kOnTouchEvent.onTouchEvent(event);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		if(_kOnDraw != null) _kOnDraw.onDraw(canvas);
    }
}
