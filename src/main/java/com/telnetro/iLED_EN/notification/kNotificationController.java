package com.telnetro.iLED_EN.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;

import utility.iLED_UTILITIES;

/**
 * Draws notice icons and count badges with shared static paints, and launches the app behind a
 * notice.
 */
public class kNotificationController {
	private static Paint _paint = null;
	private static Paint _paintBase  = null;
    /**
     * Each new instance rebuilds both static paints, which resets the text size to 16 for every
     * caller.
     */
    public kNotificationController(){ 
    	final int nFontSize = 16;
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setColor(Color.WHITE);
		_paint.setTextSize(nFontSize);
		_paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		_paintBase = new Paint();
		_paintBase.setAntiAlias(true);
    }
	
	/**
	 * nIconSize is not used and the size is always reset to 16. This does nothing until a
	 * constructor has created the paint.
	 */
	protected static void SetAdapter(int nIconSize){
		int nFontSize = 16;
		if(_paint != null) _paint.setTextSize(nFontSize);
	}
	
	/**
	 * Draws the icon scaled into its slot. It skips a missing bitmap or an empty slot rect, such
	 * as one with zero size.
	 */
	protected static void ShowNotice(Canvas canvas, int index) {
		Bitmap bitmap = kIconController.getIconBitmap(index);
		if(bitmap == null) return;
		Rect rect = kIconController.getIconRect(index);
		if(rect.isEmpty()) return;
		canvas.drawBitmap(bitmap, null, rect, _paintBase);
	}
	
	protected static void ShowNotificationCounter(Canvas canvas, int index) {
		Bitmap bitmap = kIconController.getIconBitmap(index);
		if(bitmap == null) return;
		Rect rect = kIconController.getIconRect(index);
		if(rect.isEmpty()) return;
		
		Rect counterRect = new Rect();
		// The badge keeps the bitmap's own size and is right-aligned and top-aligned to the slot.
		// Example: slot right 200 and a 48x48 bitmap give left 152 and right 200.
		counterRect.left = rect.right - bitmap.getWidth();
		counterRect.top = rect.top; 
		counterRect.right = counterRect.left + bitmap.getWidth();
		counterRect.bottom = counterRect.top + bitmap.getHeight();
		
		canvas.drawBitmap(bitmap, null, counterRect, _paintBase);
		String _textGmail, _textsms, _textCall;
		switch(index){
		case DEFINE._ICON_COUNTER_GMAIL: 
			_textGmail = String.valueOf(kNotificationStatus._gmailNotificationCurCount);
			// The text starts a third of the way in and its baseline sits at two thirds of the
			// height. A 48x48 badge gives offsets 16 and 32.0. Other indexes draw the badge with
			// no count.
			canvas.drawText(_textGmail, counterRect.left+(bitmap.getWidth()/3), (float) (counterRect.top+(bitmap.getHeight()/1.5)), _paint);
			break;
		case DEFINE._ICON_COUNTER_SMS:
			_textsms  = String.valueOf(kNotificationStatus._missedTextMessageNotificationCount);
			canvas.drawText(_textsms, counterRect.left+(bitmap.getWidth()/3), (float) (counterRect.top+(bitmap.getHeight()/1.5)), _paint);
			break;
		case DEFINE._ICON_COUNTER_CALL:
			_textCall = String.valueOf(kNotificationStatus._missedCallNotificationCount);
			canvas.drawText(_textCall, counterRect.left+(bitmap.getWidth()/3), (float) (counterRect.top+(bitmap.getHeight()/1.5)), _paint);
			break;
		}
		
	}
	
	/**
	 * Nothing happens when no class name is found or when the activity lookup fails.
	 */
	protected static void LaunchApplication(Context context, String strPackageName){
		String strClassName =  iLED_UTILITIES.getClassName(context.getPackageManager(), strPackageName);
		if (strClassName != null) {
			try {
				
				ComponentName _component = new ComponentName(strPackageName, strClassName);
				// This throws NameNotFoundException if the activity is not installed, which skips
				// the launch.
				context.getPackageManager().getActivityInfo(_component, 0);
				
				Intent intent = null;
				// Classes under this package get ACTION_MAIN and all others get ACTION_RUN. Both
				// are aimed at the component explicitly.
				if(strClassName.startsWith("com.google.android.talk")){
					intent = new Intent(Intent.ACTION_MAIN);
				}else{
					intent = new Intent(Intent.ACTION_RUN);
				}
				intent.setComponent(_component);
				
				context.startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {}
		}
	}
}
