package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telnetro.iLED_EN.R;

import utility.LogSystem;

public class kNotificationPreviewViewOnDraw {
	
	private Context _context = null;
	
	protected kNotificationPreviewViewOnDraw(Context context) {
		init(context);
	}
	
	public void terminate() { if(_context != null) _context = null; }
	
	private void init(Context context) {
		_context = context;
	}
	
	protected void onDraw(Canvas canvas) {
		// Nothing is painted until the icons are placed for the current view size.
		if(!kNotificationPreviewViewHandler.IsRelocated()) return;
		
		boolean bIsAnyNoticeOn = false;
		
		canvas.drawColor(Color.BLACK);
    	
    	if(kMissedCallController.Show(canvas)) bIsAnyNoticeOn = true;
		if(kTextMessageController.Show(canvas)) bIsAnyNoticeOn = true;
		if(kGmailController.Show(canvas)) bIsAnyNoticeOn = true;
		if(kSubEmailController.Show(canvas)) bIsAnyNoticeOn = true;
		if(kSubAppController.Show(canvas)) bIsAnyNoticeOn = true;
		if(kBatteryInfoController.Show(canvas)) bIsAnyNoticeOn = true;
		// The clock is drawn last and is told whether any other notice was shown.
		if(kClockController.Show(canvas, bIsAnyNoticeOn)) bIsAnyNoticeOn = true;
		
		// When nothing was shown, the user is told and the preview closes. The context must be an
		// Activity.
		if(!bIsAnyNoticeOn && _context != null) {
			String strMessage = _context.getString(R.string.nothing_preview);
			LogSystem.toast(strMessage);
			((Activity) _context).finish();
		}
    }
}
