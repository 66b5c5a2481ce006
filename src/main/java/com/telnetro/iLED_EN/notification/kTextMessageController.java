/*
 * Draws the missed text message icon, with an optional counter badge, and opens the linked
 * messaging app when the icon is tapped. Show and IsTouched both require the text message setting
 * and the missed-SMS status. A tap also needs a linked package name and the icon to be enabled.
 */
package com.telnetro.iLED_EN.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

public class kTextMessageController extends kNotificationController {
	
	private static kTextMessageController _instance = null;
	
	private kTextMessageController(){}
	
	private static final kTextMessageController getInstance(){
		if(_instance == null)
		{
			_instance = new kTextMessageController();
		}
		return _instance;
	}
	
	public static void Set(int nIconSize){
		
		if(_instance == null)
			getInstance();
		
		SetAdapter(nIconSize);
	}
	
	public static final boolean Show(Canvas canvas)
	{	
		if(_instance == null)
			getInstance();
		boolean bResult = false;
		
		boolean bTextMessage = kSetting.GetTextMessage();
		if(bTextMessage)
		{
			if(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_SMS))
			{
				ShowNotice(canvas, DEFINE._ICON_MISSED_SMS);
				bResult = true;
				
				// The counter is drawn only when its setting is on and at least one missed message
				// is counted; it does not change the result.
				boolean bCounter = kSetting.GetNotificationCounter();
				if(bCounter)
				{
					if(kNotificationStatus._missedTextMessageNotificationCount > 0)
					{
						ShowNotificationCounter(canvas, DEFINE._ICON_COUNTER_SMS);
					}
				}
			}
		}
		
		return bResult;
	}
	
	public static final boolean IsTouched(Context context, int nX, int nY)
	{
		if(_instance == null)
			getInstance();
		
		boolean bResult = false;
		
		String packageName = kSetting.GetIconLinkTextMessage();
		
		// With no linked package, taps on this icon are not handled, even when the icon is drawn.
		if(packageName == null)
			return bResult;
	
		boolean bTextMessage = kSetting.GetTextMessage();
		if(bTextMessage)
		{
			if(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_SMS) && kIconController.IsIconEnable(DEFINE._RECT_MISSED_SMS))
			{
				Rect rect = kIconController.getIconRect(DEFINE._ICON_MISSED_SMS);
				if(rect.contains(nX, nY))
				{
					// LaunchApplication is inherited; the tap counts as handled once the rectangle
					// is hit, so the caller closes the screen.
					LaunchApplication(context, packageName);
					bResult = true;
				}
			}
		}
		
		return bResult;
	}




}
