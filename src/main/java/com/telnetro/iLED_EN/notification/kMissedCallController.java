/*
 * Draws the missed-call icon with an optional counter, and launches a user-chosen app when that
 * icon is tapped. It follows the same pattern as the Gmail controller, but the package to launch
 * comes from the settings. Set passes the icon size to SetAdapter.
 */
package com.telnetro.iLED_EN.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

public class kMissedCallController extends kNotificationController {
	private static kMissedCallController _instance = null;
	
	private kMissedCallController() {
	}

	private static final kMissedCallController getInstance() {
		if (_instance == null) {
			_instance = new kMissedCallController();
		}
		
		return _instance;
	}
	
	public static void Set(int nIconSize) {
		if (_instance == null) {
			getInstance();
		}
		
		SetAdapter(nIconSize);
	}
	
	public static final boolean IsTouched(Context context, int nX, int nY) {
		if (_instance == null) {
			getInstance();
		}
		
		// if returns NULL then it did not set, so don't touch check
		String packageName = kSetting.GetIconLinkMissedCall();	
		// A null package name means no app is linked, so taps on the icon are ignored.
		if (packageName == null)
			return false;
		
		boolean bCalled = kSetting.GetMissedCall();		
		if (bCalled == true) {
			boolean bMissedCalled = kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_CALL);		
			if (bMissedCalled == true) {
				// A disabled slot blocks the tap even though the icon is flagged.
				if (kIconController.IsIconEnable(DEFINE._RECT_MISSED_CALL) == false) {
					return false;
				}
				
				Rect missedCall = kIconController.getIconRect(DEFINE._ICON_MISSED_CALL);
				if (missedCall.contains(nX, nY) == true) {
					LaunchApplication(context, packageName);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns true when the icon is drawn, which needs both the missed-call setting and the
	 * missed-call status.
	 */
	public static final boolean Show(Canvas canvas) {
		if (_instance == null) {
			getInstance();
		}
		
		boolean bCalled = kSetting.GetMissedCall();		
		if (bCalled == true) {
			boolean bMissedCalled = kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_CALL);		
			if (bMissedCalled) {
				ShowNotice(canvas, DEFINE._ICON_MISSED_CALL);
				
				boolean bIsCounter = kSetting.GetNotificationCounter();
				// The counter is drawn only when the counter setting is on and at least one missed
				// call has been counted.
				if ((bIsCounter == true) && (kNotificationStatus._missedCallNotificationCount > 0))
					ShowNotificationCounter(canvas, DEFINE._ICON_COUNTER_CALL);
				
				return true;
			}
		}
		
		return false;
	}
}
