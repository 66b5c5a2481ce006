package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

/**
 * Content view of the notification screen. Drawing, touch, keys and relocation go to helper
 * objects.
 */
public class kNotificationScreenView extends View {
	
	/**
	 * Static so the activity can refresh relocation without a view reference. Each new view
	 * replaces it and terminate clears it.
	 */
	private static kNotificationScreenViewHandler _kHandler = null;

	private Context _context = null;
	private kNotificationScreenViewOnTouchEvent _kOnTouchEvent = null;
	private kNotificationScreenViewOnDraw _kOnDraw = null;
	private kNotificationAlram _kAlram = null;
	
	protected static void refreshRelocatingIcons() { if(_kHandler != null) _kHandler.refreshRelocatingIcons(); };
	
	protected kNotificationScreenView(Context context) {
		super(context);

		_context = context;
		init();
		
		kIconController.LoadIcons(_context, this);
		kNotificationStatus.SetIconEnableFromStatusConditions();
	}
	
	/**
	 * Icons are released first. Clearing the static handler makes refreshRelocatingIcons a no-op.
	 */
	protected void terminate() {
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
		
		if(_kAlram != null) {
			_kAlram.terminate();
			_kAlram = null;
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
		
		_kHandler = new kNotificationScreenViewHandler(this);
		_kOnTouchEvent = new kNotificationScreenViewOnTouchEvent(_context);
		_kOnDraw = new kNotificationScreenViewOnDraw(_context);
		
		// The touch helper also supplies the view's key listener.
		if(_kOnTouchEvent != null) setOnKeyListener(_kOnTouchEvent.getKeyListener());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return (_kOnTouchEvent == null) ? false : _kOnTouchEvent.onTouchEvent(event);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		// Alarms are set up once, on the first draw that returns true, and are torn down only in
		// terminate.
		if(_kOnDraw != null && _kOnDraw.onDraw(canvas)) {
			if(_kAlram == null) {
				// The context must be an Activity.
				_kAlram = new kNotificationAlram((Activity) _context);
				_kAlram.setAlarms();
			}
		}
    }
	
	public void startRelocatingIcons() { if(_kHandler != null) _kHandler.startRelocatingIcons(); }
	public void stopRelocatingIcons() { if(_kHandler != null) _kHandler.stopRelocatingIcons(); }
}
