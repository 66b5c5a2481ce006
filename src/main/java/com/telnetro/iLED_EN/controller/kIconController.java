/*
 * Static front end to one shared kIconManager for the icon display. LoadIcons builds a fresh
 * manager from the sub-app count and icon size in kSetting and loads its bitmaps, ReLocateIcon
 * places the enabled slots, and ReleaseIcons drops it. Before LoadIcons or after ReleaseIcons,
 * every query returns false, an empty Rect or null, and the setters do nothing.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kSetting;

public class kIconController {
	/**
	 * Shared by all static methods; null means no icons are loaded.
	 */
	private static kIconManager _iconManager = null;
	

	public static void LoadIcons(Context context, View view)
	{
		int nSubAppSize = kSetting.GetSubAppAmount();
		int nIcoSize = kSetting.GetIconSize();
		
		_iconManager = new kIconManager(context, nSubAppSize, nIcoSize);
		_iconManager.LoadIcons(view);
		
	}
	public static void ReleaseIcons()
	{
		if(_iconManager != null)
		{
			_iconManager.terminate();
			_iconManager = null;
		}
	}
	/**
	 * Width and height bound the random placement and reach Random.nextInt, so they must be
	 * positive.
	 */
	public static void ReLocateIcon(int width, int hegiht)
	{
		if(_iconManager != null)
		{
			_iconManager.ReLocateIcon(width, hegiht);
		}
	}
	
	public static boolean IsIconEnable(int index)
	{
		if(_iconManager == null)
		{
			return false;
		}
		return _iconManager.IsIconEnable(index);
	}
	
	public static boolean IsAppEnable(int index)
	{
		if(_iconManager == null)
		{
			return false;
		}
		return _iconManager.IsAppEnable(index);
	}
	
	/**
	 * Several icon types share one slot, so the missed-call icon and the call counter get the same
	 * Rect; the email icon has no counter case, and any other value gets a new empty Rect.
	 */
	public static Rect getIconRect(int index)
	{
		Rect rect = null;
		
		if(_iconManager == null)
		{
			return new Rect();
		}
		
		// maps an icon type to the location slot it is drawn in
		switch(index)
		{
		case DEFINE._ICON_MISSED_CALL:
		case DEFINE._ICON_COUNTER_CALL:
			rect = _iconManager.getIconRect(DEFINE._RECT_MISSED_CALL);
			break;
			
		case DEFINE._ICON_MISSED_SMS:
		case DEFINE._ICON_COUNTER_SMS:
			rect = _iconManager.getIconRect(DEFINE._RECT_MISSED_SMS);
			break;
			
		case DEFINE._ICON_MISSED_EMAIL:
			rect = _iconManager.getIconRect(DEFINE._RECT_MISSED_EMAIL);
			break;
			
		case DEFINE._ICON_MISSED_GMAIL:
		case DEFINE._ICON_COUNTER_GMAIL:
			rect = _iconManager.getIconRect(DEFINE._RECT_MISSED_GMAIL);
			break;
		case DEFINE._ICON_BATTERY_FULL:
		case DEFINE._ICON_BATTERY_CHARGING0:
		case DEFINE._ICON_BATTERY_CHARGING1:
		case DEFINE._ICON_BATTERY_CHARGING2:
		case DEFINE._ICON_BATTERY_CHARGING3:
		case DEFINE._ICON_BATTERY_CHARGING4:
			rect = _iconManager.getIconRect(DEFINE._RECT_BATTERYINFO);
			break;
		case DEFINE._ICON_CLOCK:
			rect = _iconManager.getIconRect(DEFINE._RECT_CLOCK);
			break;
		default:
			rect = new Rect();
			break;
		}
		return rect;
	}
	
	public static Rect getSubAppIconRect(int index)
	{
		if(_iconManager == null)
		{
			return new Rect();
		}
		
		return _iconManager.getSubAppIconRect(index);
	}
	
	public static Bitmap getIconBitmap(int index)
	{
		if(_iconManager == null)
		{
			return null;
		}
		return _iconManager.getIconBitmap(index);
	}
	
	public static Bitmap getSubAppIconBitmap(int index)
	{
		if(_iconManager == null)
		{
			return null;
		}
		return _iconManager.getSubAppIconBitmap(index);
	}
	
	public static String getAppPackageName(int index)
	{
		if(_iconManager == null)
		{
			return null;
		}
		return _iconManager.getAppPackageName(index);
	}
	
	/**
	 * Here index addresses a location slot directly, numbered like the _RECT_ values, unlike
	 * getIconRect and getIconBitmap, which take icon types.
	 */
	public static void SetIconEnable(int index, boolean IsEnabled)
	{
		if(_iconManager == null)
		{
			return;
		}
		_iconManager.SetIconEnable(index, IsEnabled);
	}
	
	public static void SetSubAppIconEnable(int index, boolean IsEnabled)
	{
		if(_iconManager == null)
		{
			return;
		}
		_iconManager.SetSubAppIconEnable(index, IsEnabled);
	}
	
	public static void ClearAllSubAppIconEnable()
	{
		if(_iconManager == null)
		{
			return;
		}
		_iconManager.ClearAllSubAppIconEnable();
	}
}
