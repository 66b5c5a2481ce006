/*
 * Draws the battery indicator onto a canvas: an icon picked from the charge level, with a
 * percentage label centred on it. Show reads the battery-info setting and the charging and full
 * status flags, then calls ShowBatteryInfo for the charging or the full case. A single lazily
 * created instance builds the shared static Paint, so Set or Show must run before ShowBatteryInfo
 * measures text with it.
 */
package com.telnetro.iLED_EN.notification;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

public class kBatteryInfoController {
	private static kBatteryInfoController _instance = null;
	/**
	 * Static, but assigned in the instance's init, so it stays null until getInstance has run
	 * once.
	 */
	private static Paint _paint = null;
	
	private kBatteryInfoController() {
		init();
	}
	
	private void init() {
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setColor(Color.WHITE);
		_paint.setTextSize(16f);
	}
	
	private static final kBatteryInfoController getInstance() {
		if (_instance == null) {
			_instance = new kBatteryInfoController();
		}
		
		return _instance;
	}
	
	/**
	 * nIconSize is not read here; the call only makes sure the instance and its paint exist.
	 */
	public static final void Set(int nIconSize) {
		if (_instance == null) {
			getInstance();
		}
	}
	
	/**
	 * Returns true whenever battery info is on, even when the battery is neither charging nor full
	 * and nothing is drawn. Returns false when the setting is off, or when the battery is full and
	 * "off when full" is set, even if the preview still draws it.
	 */
	public static final boolean Show(Canvas canvas) {
		if (_instance == null) {
			getInstance();
		}
		
		boolean bIsToShow = false;
		boolean bBatteryInfo = kSetting.GetBatteryInfo();
		
		if (bBatteryInfo == true) {
			boolean bIsCharging = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_CHARGING);
			
			if (bIsCharging == true) {
				ShowBatteryInfo(canvas, false);
			} else {
				bIsCharging = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_FULL);
				
				if (bIsCharging == true) {
					boolean bOffWhenFull = kSetting.GetBatteryInfoOffWhenFull();
					
					// Hidden when full, except in preview
					if (bOffWhenFull == true) {
						if (kNotificationStatus._ISPREVIEW == true)
							ShowBatteryInfo(canvas, true);
						
						return false;
					}
					
					ShowBatteryInfo(canvas, true);
				}
			}
			
			bIsToShow = true;
		}
		
		return bIsToShow;
	}
	
	private static void ShowBatteryInfo(Canvas canvas, boolean bIsFull) {
		final int _BATTERY_LEVEL_TO_SHOW = 20;
		
		// The full icon's rect positions every battery icon; an empty rect means no slot is laid
		// out, so nothing is drawn.
		Rect rect = kIconController.getIconRect(DEFINE._ICON_BATTERY_FULL);
		if (rect.isEmpty() == true)
			return;
		
		Bitmap bitmap = null;
		// In the full state the label is always "100"; the charging path replaces it with the real
		// level.
		String strLevel = "100";
		
		if (bIsFull == true) {
			bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_FULL);
			if (bitmap == null)
				return;
		} else {
			// Level is bucketed by 20 percent: 19 gives 0 (CHARGING0), 45 gives 2 (CHARGING2) and
			// 100 gives 5 (the full icon). Any result outside 0 to 5 uses CHARGING2.
			int nLevel = kNotificationStatus._battery_level;
			if (nLevel != 0)
				nLevel = nLevel / _BATTERY_LEVEL_TO_SHOW;
			
			switch (nLevel) {
			case 0:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING0);
				break;
			case 1:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING1);
				break;
			case 2:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING2);
				break;
			case 3:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING3);
				break;
			case 4:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING4);
				break;
			case 5:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_FULL);
				break;
			default:
				bitmap = kIconController.getIconBitmap(DEFINE._ICON_BATTERY_CHARGING2);
				break;
			}
			
			if (bitmap == null)
				return;
			
			strLevel = String.valueOf(kNotificationStatus._battery_level);
		}
		
		canvas.drawBitmap(bitmap, null, rect, null);
		strLevel += "%";
		
		float fTextWidth = _paint.measureText(strLevel, 0, strLevel.length());
		
		// The x position centres the text on the rect: left + width/2 - textWidth/2, so a rect
		// from 100 to 160 with text 20 wide starts at 120. A full battery puts the baseline on the
		// rect's bottom; charging puts it a sixth of the rect's height lower.
		if (bIsFull == true) {
			canvas.drawText(strLevel, rect.left + ((rect.right - rect.left) / 2f - fTextWidth / 2f), rect.bottom, _paint);
		} else {
			canvas.drawText(strLevel, rect.left + ((rect.right - rect.left) / 2f - fTextWidth / 2f), rect.bottom + (rect.bottom - rect.top) / 6, _paint);
		}
	}
}
