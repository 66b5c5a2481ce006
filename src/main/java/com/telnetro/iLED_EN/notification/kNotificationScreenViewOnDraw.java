/*
 * Paints the notification screen. Once icons are relocated, it clears the canvas to black and asks
 * each notice controller in turn to draw itself. If nothing at all was shown, it closes the
 * Activity held as context.
 */
package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import utility.LogSystem;

public class kNotificationScreenViewOnDraw {
	
	private Context _context = null;
	
	protected kNotificationScreenViewOnDraw (Context context)
	{
		init(context);
	}
	
	protected void terminate()
	{
		if(_context != null)
			_context = null;
	}
	
	
	private void init(Context context){
		_context = context;
	}

	protected boolean onDraw(Canvas canvas) {
		
		boolean bResult = false;
		
		// Before the first relocation the icon rectangles are not ready, so nothing is drawn and
		// false is returned.
		if(!kNotificationScreenViewHandler.IsRelocated())	// icon relocating
			return bResult = false;
		bResult = false;
	
		boolean bIsAnyNoticeOn = false;
		
		canvas.drawColor(Color.BLACK);
				
		if(kMissedCallController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			bResult = true;
			LogSystem.o("---onDraw -> MissedCallController");
		}
		if(kTextMessageController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			bResult = true;
			LogSystem.o("---onDraw -> TextMessageController");
		}
		if(kGmailController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			bResult = true;
			LogSystem.o("---onDraw -> GmailController");
		}
		if(kSubEmailController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			bResult = true;
			LogSystem.o("---onDraw -> SubEmailController");
		}
		if(kSubAppController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			bResult = true;
			LogSystem.o("---onDraw -> SubAppController");
		}
		// Battery and clock drawings keep the screen open, but unlike the notices above they leave
		// the result false.
		if(kBatteryInfoController.Show(canvas))
		{
			bIsAnyNoticeOn = true;
			LogSystem.o("---onDraw -> BatteryInfoController");
		}
		// The clock comes last so it is told whether any earlier notice or the battery was drawn.
		if(kClockController.Show(canvas, bIsAnyNoticeOn))
		{
			bIsAnyNoticeOn = true;
			LogSystem.o("---onDraw -> ClockController");
		}
		
		if(!bIsAnyNoticeOn)
		{
			// The context is cast to Activity, so it must be one; after terminate it is null and
			// the screen is left open.
			if(_context != null)
			{
				LogSystem.o("---onDraw -> bIsAnyNoticeOn");
				((Activity) _context).finish();
				bResult = false;
			}
		}

		
		return bResult;
	}
}
