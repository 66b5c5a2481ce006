package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;
import utility.iLED_UTILITIES;
import utility.iLED_WINDOW;

/**
 * Preview of the notification screen. Any key press, a touch on a notice, or leaving the
 * foreground ends it.
 */
public class kNotificationPreview extends Activity {
	
	private static boolean _bIsPreviewOn = false;
	private kNotificationPreviewView _kView = null;
	private kNotificationAlram _kAlram = null;
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing this flag stops the view's handler from rescheduling icon relocation.
		_bIsPreviewOn = false;
		
		kNotificationStatus._ISPREVIEW = false;
		kNotificationStatus.InitStatusForNotificationScreen(true);
		kNotificationStatus.InitNoticeCount();
		
		if(_kView != null) {
			_kView.terminate();
			_kView = null;
		}
		
		if(_kAlram != null) {
			_kAlram.terminate();
			_kAlram = null;
		}
		
		LogSystem.o("# Notice onDrestroy");
	}
    
    @Override
   	protected void onPause() {
    	super.onPause();
    	// Pausing finishes the preview, so it never stays in the background. The check avoids
    	// calling finish again while already closing.
    	if(!this.isFinishing()) finish();
    }
    
	public static final boolean IsPreviewOn() { return _bIsPreviewOn; }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set this before the view is built, because its handler keeps relocating only while this
        // is true.
        _bIsPreviewOn = true;
        kNotificationStatus.ReviewConfig(true);
        
        _kView = new kNotificationPreviewView(this);
		_kView.setFocusable(true);
		_kView.setFocusableInTouchMode(true);
		_kView.setOnKeyListener(m_keylistener);
		
		this.setContentView(_kView);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        iLED_UTILITIES.setClockFormat(kNotificationPreview.this, kSetting.GetClock24HourFormat());
		int nBrightness = kSetting.GetIconBrightness();
		iLED_WINDOW.SetWindowBrightness(this, nBrightness);
	   
	    _kAlram = new kNotificationAlram(this);
		_kAlram.setAlarms();
		LogSystem.o("# Notice onCreate");
	}
	View.OnKeyListener m_keylistener = new View.OnKeyListener(){
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(event.getAction()== KeyEvent.ACTION_DOWN){
				kNotificationPreview.this.finish();
			}
			// Every key event is consumed, but only ACTION_DOWN finishes.
			return true;
		}
		
	};
}
