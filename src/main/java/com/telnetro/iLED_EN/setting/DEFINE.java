/*
 * Shared integer constants in three index families: icon slots, status flags and screen
 * rectangles. Status values size and index the flag array in kNotificationStatus, and its first
 * four map one-to-one onto the matching rectangle values.
 */
package com.telnetro.iLED_EN.setting;

public class DEFINE {

	// MAX APP EMAIL
	public static final int _MAX_EMAIL_APP = 3;
	/**
	 * Sizes the status flag array, so it must stay one above the highest status value; adding a
	 * status means raising it.
	 */
	public static final int _MAX_STATUS = 7;
	
	//ICON
	public static final int _ICON_MISSED_CALL = 0;
	public static final int _ICON_MISSED_SMS = 1;
	public static final int _ICON_MISSED_EMAIL = 2;
	public static final int _ICON_MISSED_GMAIL = 3;
	public static final int _ICON_BATTERY_FULL = 4;
	public static final int _ICON_BATTERY_CHARGING0 = 5;
	public static final int _ICON_BATTERY_CHARGING1 = 6;
	public static final int _ICON_BATTERY_CHARGING2 = 7;
	public static final int _ICON_BATTERY_CHARGING3 = 8;
	public static final int _ICON_BATTERY_CHARGING4 = 9;
	public static final int _ICON_CLOCK = 10;
	public static final int _ICON_ETCAPP_DEFAULT = 11;
	public static final int _ICON_ETCAPP_USER = 12;
	public static final int _ICON_COUNTER_GMAIL = 13;
	public static final int _ICON_COUNTER_SMS = 14;
	public static final int _ICON_COUNTER_CALL = 15;
	/**
	 * A count, not an icon: one past the last icon value.
	 */
	public static final int _ICON_MAX = 16;
	
	//STATUS
	public static final int _STATUS_MISSED_CALL = 0;
	public static final int _STATUS_MISSED_SMS = 1;
	public static final int _STATUS_MISSED_EMAIL = 2;
	public static final int _STATUS_MISSED_GMAIL = 3;
	public static final int _STATUS_BATTERY_FULL = 4;
	public static final int _STATUS_BATTERY_CHARGING = 5;
	public static final int _STATUS_BATTERY_EXTRA_CONNECTED = 6;
	
	//RECT
	public static final int _RECT_MISSED_CALL = 0;
	public static final int _RECT_MISSED_SMS = 1;
	public static final int _RECT_MISSED_EMAIL = 2;
	public static final int _RECT_MISSED_GMAIL = 3;
	public static final int _RECT_BATTERYINFO = 4;
	public static final int _RECT_CLOCK = 5;
	/**
	 * Count of rectangle values, one past the clock rectangle.
	 */
	public static final int _RECT_MAX = 6;
}
