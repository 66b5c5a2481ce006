/*
 * Draws the missed-Gmail icon with an optional counter, and opens the Gmail app when that icon is
 * tapped. Drawing, counter and launch helpers come from kNotificationController; Set hands the
 * icon size to SetAdapter before anything is shown. Show and IsTouched both stop early when the
 * Gmail amount setting is 0.
 */
package com.telnetro.iLED_EN.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

public class kGmailController extends kNotificationController {
	private static kGmailController _instance = null;
	
	private kGmailController() {
	}

	private static final kGmailController getInstance() {
		if (_instance == null) {
			_instance = new kGmailController();
		}
		
		return _instance;
	}
	
	public static void Set(int nIconSize) {
		if (_instance == null) {
			getInstance();
		}
		
		// SetAdapter runs on every call, not only on the first one that creates the instance.
		SetAdapter(nIconSize);
	}
	
	/**
	 * Returns true whenever the icon is drawn. The counter is added only when the counter setting
	 * is on and the current count is above zero.
	 */
	public static final boolean Show(Canvas canvas) {
		if (_instance == null) {
			getInstance();
		}
		
		// Gmail was not checked, no need to proceed further
		int nTotal = kSetting.GetGmailAmount();
		if (nTotal == 0)
			return false;
		
		boolean bIsGmailReceived = kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_GMAIL);		
		if (bIsGmailReceived) {
			ShowNotice(canvas, DEFINE._ICON_MISSED_GMAIL);
			
			boolean bIsCounter = kSetting.GetNotificationCounter();
			if ((bIsCounter == true) && (kNotificationStatus._gmailNotificationCurCount > 0))
				ShowNotificationCounter(canvas, DEFINE._ICON_COUNTER_GMAIL);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Launches the Gmail package and returns true, marking the touch as handled, only when: the
	 * icon link is on, the amount is nonzero, missed Gmail is flagged, the slot is enabled and the
	 * point is inside the icon.
	 */
	public static final boolean IsTouched(Context context, int nX, int nY) {
		if (_instance == null) {
			getInstance();
		}
		
		boolean linked = kSetting.GetIconLinkGmail();
		if (linked == true) {
			// Gmail was not checked, no need to proceed further
			int nTotal = kSetting.GetGmailAmount();
			if (nTotal == 0)
				return false;
			
			boolean bIsGmailReceived = kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_GMAIL);		
			if (bIsGmailReceived == true) {
				if (kIconController.IsIconEnable(DEFINE._RECT_MISSED_GMAIL) == false)
					return false;
				
				Rect gmail = kIconController.getIconRect(DEFINE._ICON_MISSED_GMAIL);
				if (gmail.contains(nX, nY) == true) {
					LaunchApplication(context, "com.google.android.gm");
					return true;
				}
			}
		}
		
		return false;
	}
}
