/*
 * Draws the current time and date into the clock icon's rect, and decides whether a tap on that
 * rect counts. Show and IsTouched both check the clock setting and its option bits: ALWAYS takes
 * precedence, otherwise the NOTICE and CHARGING bits are checked. A lazily created instance sets
 * up the shared static Paint, whose text size ShowTime changes for each of the lines it draws.
 */
package com.telnetro.iLED_EN.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.manualconfig.kClockConfig;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.iLED_UTILITIES;

public class kClockController {
	private static kClockController _instance = null;
	private static Paint _paint = null;
	/**
	 * Spacing unit for the rows: the time's baseline sits 45 pixels below the rect's top and the
	 * date's 80 below. ShowTime replaces the paint's starting size of 40 with its own sizes.
	 */
	private static final int _CLOCKTEXTSIZZ = 40;
	
	private kClockController() {
		init();
	}
	
	private void init() {
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setColor(Color.LTGRAY);
		_paint.setTextSize(_CLOCKTEXTSIZZ);
	}
	
	private static final kClockController getInstance() {
		if (_instance == null) {
			_instance = new kClockController();
		}
		
		return _instance;
	}
	
	public static void Set() {
		if (_instance == null) {
			getInstance();
		}
	}
	
	/**
	 * Returns true only for ALWAYS, or for CHARGING while the charger status is set. The NOTICE
	 * case draws the time when a notice is on but leaves the result false.
	 */
	public static final boolean Show(Canvas canvas, boolean bIsAnyNoticeOn) {
		if (_instance == null) {
			getInstance();
		}
		
		boolean bIsShowing = false;
		
		boolean bClock = kSetting.GetClock();
		if (bClock == true) {
			int option = kSetting.GetClockOption();
			
			if ((option & kClockConfig._OPTION_ALWAYS) == kClockConfig._OPTION_ALWAYS) {
				ShowTime(canvas);
				bIsShowing = true;
			} else {
				if ((option & kClockConfig._OPTION_NOTICE) == kClockConfig._OPTION_NOTICE) {
					if (bIsAnyNoticeOn == true)
						ShowTime(canvas);
				}
	
				if ((option & kClockConfig._OPTION_CHARGING) == kClockConfig._OPTION_CHARGING) {
					// "Charging" here means the extra-connected status, not the battery-charging
					// status used elsewhere.
					boolean bBatteryCharged = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_EXTRA_CONNECTED);
					if (bBatteryCharged == true) {
						ShowTime(canvas);
						bIsShowing = true;
					}
				}
			}
		}
		
		return bIsShowing;
	}
	
	private static void ShowTime(Canvas canvas) {
		Rect rect = kIconController.getIconRect(DEFINE._ICON_CLOCK);
		if (rect.isEmpty() == true)
			return;
		
		String strMonth = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._MONTH);
		String strDate = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._DATE);
		String strDay = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._DAY);
		
		String strAMPM = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._AMPM);  
		String strHour = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._HOUR);    
		String strMinute = iLED_UTILITIES.getCurrentTime(iLED_UTILITIES.CALENDAR._MINUTE);	

		boolean is24Hour = kSetting.GetClock24HourFormat();
		
		// In 12-hour format the AM/PM label is drawn first, with its baseline on the rect's top,
		// above the time line.
		if (is24Hour == false) {
			_paint.setTextSize(18f);
			canvas.drawText(strAMPM, rect.left, rect.top, _paint);
		}
		
		_paint.setTextSize(45f);
		// The time is drawn at 45 pixels text size, with its baseline 45 pixels below the rect's
		// top.
		canvas.drawText(strHour + ":" + strMinute, rect.left, rect.top + (_CLOCKTEXTSIZZ + 5), _paint);
		
		_paint.setTextSize(20f);
		// The date line reads day, then month/date, with its baseline 80 pixels below the rect's
		// top.
		canvas.drawText(strDay + ", " + strMonth + "/" + strDate, rect.left, rect.top + _CLOCKTEXTSIZZ + _CLOCKTEXTSIZZ, _paint);
	}
	
	/**
	 * Taps count only when tap-to-finish is on. Unlike Show, NOTICE makes the clock tappable
	 * whether or not any notice is on, and CHARGING is only tested when NOTICE is not set. context
	 * is not used.
	 */
	public static final boolean IsTouched(Context context, int nX, int nY) {
		if (_instance == null) {
			getInstance();
		}
		
		boolean bTouched = false;
		
		boolean bTapToFinish = kSetting.GetClockTapToFinish();
		if (bTapToFinish == false)
			return false;
		
		boolean bClock = kSetting.GetClock();
		if (bClock == true) {
			int option = kSetting.GetClockOption();
			
			if ((option & kClockConfig._OPTION_ALWAYS) == kClockConfig._OPTION_ALWAYS) {
				bTouched = IsClockTapped(nX, nY);
			} else {
				if ((option & kClockConfig._OPTION_NOTICE) == kClockConfig._OPTION_NOTICE) {
					bTouched = IsClockTapped(nX, nY);
				} else if ((option & kClockConfig._OPTION_CHARGING) == kClockConfig._OPTION_CHARGING) {
					boolean bBatteryCharged = kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_EXTRA_CONNECTED);
					if (bBatteryCharged == true)
						bTouched = IsClockTapped(nX, nY);
				}
			}
		}
		
		return bTouched;
	}
	
	/**
	 * Enablement is read from the clock's location slot, while the hit area is the clock icon's rect.
	 */
	private static boolean IsClockTapped(float fX, float fY) {
		// Whether the clock is enabled comes from its location slot, which is checked before any
		// hit test.
		if (kIconController.IsIconEnable(DEFINE._RECT_CLOCK) == false)
			return false;
		
		Rect rectClock = kIconController.getIconRect(DEFINE._ICON_CLOCK);
		// Coordinates are truncated to int before the containment test.
		if (rectClock.contains((int)fX, (int)fY) == true)
			return true;
		
		return false;
	}
}
