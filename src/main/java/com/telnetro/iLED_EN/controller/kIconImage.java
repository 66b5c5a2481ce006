/*
 * Holds the bitmaps for the built-in status icons, one slot per icon type. LoadIcons reads the
 * feature switches in kSetting and fills only the slots whose feature is on, looking resource ids
 * up through a kIconThemeMap. Slots for features that are off stay null, and getIconBitmap returns
 * that null. terminate drops both the array and the map.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kSetting;

public class kIconImage {
	public static final int _SCALE = 4;
	
 	private Bitmap[] 			_icon_bitmap 	= null;
	
 	private kIconThemeMap	 	_kIconList		= null;
	
    public kIconImage(Context context, int nListSize)
	{
		init(context, nListSize);
	}
	public void terminate()
	{
		_icon_bitmap 	= null;
		if(_kIconList != null)
		{
			_kIconList.terminate();
			_kIconList = null;
		}
	}
	private void init(Context context, int nListSize)
	{
		// A size of zero creates neither the array nor the map, so getIconBitmap then returns null
		// and LoadIcons must not be called.
		if(nListSize == 0) return;
		
		_icon_bitmap = new Bitmap[nListSize];
		_kIconList = new kIconThemeMap();
	}
	public Bitmap getIconBitmap(int index)
	{
		// An index at or above the array length gives null.
		if(_icon_bitmap == null || index >= _icon_bitmap.length)
		{
			return null;
		}
		return _icon_bitmap[index];
	}
	private Bitmap getIconBitmap(Resources resrouce, int nType)
	{
		Bitmap bitmap = null;
		if(_kIconList == null) return bitmap;
		
		int resourceID = _kIconList.getIconResourceID(nType, 0);
		// An id of zero means the theme map has no image for this type, so the slot stays null.
		if(resourceID == 0) return bitmap;
		
		BitmapDrawable btmpDd = (BitmapDrawable) resrouce.getDrawable(resourceID);
		if(btmpDd != null)
		{
			bitmap = btmpDd.getBitmap();
		}
		return bitmap;
	}
	private Bitmap getBatteryIconBitmap(Resources resrouce, int nType)
	{
		Bitmap bitmap = null;
		if(_kIconList == null) return bitmap;
		
		int resourceID = _kIconList.getBatteryIconResourceID(nType, 0);
		if(resourceID == 0) return bitmap;
		
		BitmapDrawable btmpDd = (BitmapDrawable) resrouce.getDrawable(resourceID);
		if(btmpDd != null)
		{
			bitmap = btmpDd.getBitmap();
		}
		return bitmap;
	}
    /**
     * Slots are written here but never cleared, so a later call keeps bitmaps loaded by an earlier
     * one for features since turned off.
     */
    public void LoadIcons(Resources resrouce)
	{
    	boolean IsMissedCall = kSetting.GetMissedCall();
    	if(IsMissedCall == true)
    	{
    		_icon_bitmap[DEFINE._ICON_MISSED_CALL] = getIconBitmap(resrouce, DEFINE._ICON_MISSED_CALL);
    	}
    	boolean IsTextMessage = kSetting.GetTextMessage();
    	if(IsTextMessage == true)
    	{
    		_icon_bitmap[DEFINE._ICON_MISSED_SMS] = getIconBitmap(resrouce, DEFINE._ICON_MISSED_SMS);
    	}
    	
    	int nGmailAmount = kSetting.GetGmailAmount();
    	if(nGmailAmount != 0)
    	{
    		_icon_bitmap[DEFINE._ICON_MISSED_GMAIL] = getIconBitmap(resrouce, DEFINE._ICON_MISSED_GMAIL);
    	}
    	
    	int nEmailAmount = kSetting.GetSubEmailAmount();
    	if(nEmailAmount != 0)
    	{
    		_icon_bitmap[DEFINE._ICON_MISSED_EMAIL] = getIconBitmap(resrouce, DEFINE._ICON_MISSED_EMAIL);
    	}
    	
    	boolean IsBatteryInfo = kSetting.GetBatteryInfo();
    	if(IsBatteryInfo == true)
    	{
        	// The battery lookup takes a level, 0 to 4 for the charging steps and 5 for full.
        	_icon_bitmap[DEFINE._ICON_BATTERY_FULL] = getBatteryIconBitmap(resrouce, 5);
        	_icon_bitmap[DEFINE._ICON_BATTERY_CHARGING0] = getBatteryIconBitmap(resrouce, 0);
        	_icon_bitmap[DEFINE._ICON_BATTERY_CHARGING1] = getBatteryIconBitmap(resrouce, 1);
        	_icon_bitmap[DEFINE._ICON_BATTERY_CHARGING2] = getBatteryIconBitmap(resrouce, 2);
        	_icon_bitmap[DEFINE._ICON_BATTERY_CHARGING3] = getBatteryIconBitmap(resrouce, 3);
        	_icon_bitmap[DEFINE._ICON_BATTERY_CHARGING4] = getBatteryIconBitmap(resrouce, 4);
    	}
    	
    	boolean IsNodificationCounter = kSetting.GetNotificationCounter();
    	
    	if(IsNodificationCounter == true)
    	{
        	// All three counter slots get the same numeric background drawable, so these bitmaps
        	// hold only that background.
        	_icon_bitmap[DEFINE._ICON_COUNTER_GMAIL] = ((BitmapDrawable)resrouce.getDrawable(R.drawable.sys_numericback)).getBitmap();
        	_icon_bitmap[DEFINE._ICON_COUNTER_CALL] = ((BitmapDrawable)resrouce.getDrawable(R.drawable.sys_numericback)).getBitmap();
        	_icon_bitmap[DEFINE._ICON_COUNTER_SMS] = ((BitmapDrawable)resrouce.getDrawable(R.drawable.sys_numericback)).getBitmap();
    	}
	}
	
}
