package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Window;

public class kNotificationPreviewViewOnTouchEvent {
	
	private int nTitleBarHeight = 0;
	private int nStatusBarHeight = 0;
	
	private Context _context = null;
	
	public kNotificationPreviewViewOnTouchEvent(Context context) {
		_context = context;
	}
	
	public void terminate() {
		nTitleBarHeight = 0;
		if(_context != null) _context = null;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		boolean bWasItTouched = true;
		
		// Events other than a press count as handled without any hit test.
		if(event.getAction() != MotionEvent.ACTION_DOWN) return bWasItTouched;
    	
		// Bar heights are measured on the first press, after layout. If both measure 0, they are
		// measured again on every press.
		if(nTitleBarHeight == 0 && nStatusBarHeight == 0) {
			if(_context == null) return false;
			
			Rect rect = new Rect();
			final Window win = ((Activity) _context).getWindow();
			win.getDecorView().getWindowVisibleDisplayFrame(rect);
			nStatusBarHeight = rect.top;
			int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			nTitleBarHeight = contentViewTop - nStatusBarHeight;
		}
		
		int nXPosition = (int)event.getRawX();
		// Raw coordinates are relative to the screen, and removing both bars gives view
		// coordinates. Example: raw y 300, status bar 24 and title 0 give 276.
		int nYPosition = ((int)event.getRawY())-nTitleBarHeight-nStatusBarHeight;
		
		// The first controller hit closes the preview, and a miss returns false. The battery
		// notice is never tested.
		if(kSubEmailController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else if(kClockController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else if(kGmailController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else if(kMissedCallController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else if(kSubAppController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else if(kTextMessageController.IsTouched(_context, nXPosition, nYPosition)) 
			finishPreview();
		else 
			bWasItTouched = false;
		
		return bWasItTouched;
	}
	
	private void finishPreview() { if(_context != null) ((Activity) _context).finish(); }
}
