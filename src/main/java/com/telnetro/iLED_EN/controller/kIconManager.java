/*
 * Ties placement and images together for the icon display. kIconLocation decides where icons go,
 * kIconImage holds the status-icon bitmaps, and kSubAppIconImage holds sub-app icons and package
 * names. The constructor sizes all three, LoadIcons fills the images and ReLocateIcon places them.
 * Each query forwards to its part and returns false, an empty Rect or null once terminate has
 * dropped that part.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.telnetro.iLED_EN.setting.DEFINE;

public class kIconManager {
    /**
     * Sample text whose width at a 20-pixel text size sets the clock box width; only the
     * measurement is used.
     */
    private String strClock = "月曜日, 00/00";
	
	private kIconLocation 		_kLocation 				= null;
	private kIconImage 			_kIconImage 			= null;
	private kSubAppIconImage 	_kSubIconImage			= null;
	
	public kIconManager(Context context, int nSubAppSize, int nIcoSize)
	{
		int iconsize = GetIconSize(context, nIcoSize);
		
		Paint paint = new Paint();
		paint.setTextSize(20f);
		// The measured width of the whole string in pixels, truncated to int.
		int nClockWidth = (int) paint.measureText(strClock, 0, strClock.length());
		
		// One location slot per _RECT_ value, the slots kIconController.getIconRect maps icon types
		// to.
		_kLocation = new kIconLocation(context, DEFINE._RECT_MAX, nSubAppSize, iconsize, nClockWidth);
		
		// One image slot for each icon type written by kIconImage.LoadIcons.
		_kIconImage = new kIconImage(context,	DEFINE._ICON_MAX);
	
		_kSubIconImage = new kSubAppIconImage(context, nSubAppSize);
	}

	public void terminate()
	{
		if(_kLocation != null)
		{
			_kLocation.terminate();
			_kLocation = null;
		}
		if(_kIconImage != null)
		{
			_kIconImage.terminate();
			_kIconImage = null;
		}
		if(_kSubIconImage != null)
		{
			_kSubIconImage.terminate();
			_kSubIconImage = null;
		}
	}
	
	public void SetIconEnable(int index, boolean IsEnabled)
	{
		if(_kLocation != null)
		{
			_kLocation.SetIconEnable(index, IsEnabled);
		}
	}
	
	public void ClearAllSubAppIconEnable()
	{
		if(_kLocation != null)
		{
			_kLocation.ClearAllSubAppIconEnable();
		}
	}
	
	public void SetSubAppIconEnable(int index, boolean IsEnabled)
	{
		if(_kLocation != null)
		{
			_kLocation.SetSubAppIconEnable(index, IsEnabled);
		}
	}
	
	public boolean IsIconEnable(int index)
	{
		if(_kLocation == null)
		{
			return false;
		}
		return _kLocation.IsIconEnable(index);
	}
	public boolean IsAppEnable(int index)
	{
		if(_kLocation == null)
		{
			return false;
		}
		return _kLocation.IsAppEnable(index);
	}
	
	public Rect getIconRect(int index)
	{
		if(_kLocation == null)
		{
			return new Rect();
		}
		return _kLocation.getIconRect(index);
	}
	
	public Rect getSubAppIconRect(int index)
	{
		if(_kLocation == null)
		{
			return new Rect();
		}
		return _kLocation.getSubAppIconRect(index);
	}
	
	public Bitmap getIconBitmap(int index)
	{
		if(_kIconImage == null)
		{
			return null;
		}
		return _kIconImage.getIconBitmap(index);
	}
	
	public Bitmap getSubAppIconBitmap(int index)
	{
		if(_kSubIconImage == null)
		{
			return null;
		}
		return _kSubIconImage.getSubAppIconBitmap(index);
	}
	
	public String getAppPackageName(int index)
	{
		if(_kSubIconImage == null)
		{
			return null;
		}
		return _kSubIconImage.getAppPackageName(index);
	}
	
	public void LoadIcons(View view)
	{
		if(_kIconImage != null)
		{
			// Status-icon bitmaps are read from the view's Resources; sub-app icons load without
			// the view.
			_kIconImage.LoadIcons(view.getResources());
		}
		
		if(_kSubIconImage != null)
		{
			_kSubIconImage.LoadIcons();
		}
	}
	
	public void ReLocateIcon(int width, int hegiht)
	{
		if(_kLocation != null)
		{
			_kLocation.ReLocateIcon(width, hegiht);
		}
	}
	
	/**
	 * Maps a percentage onto the range from one eighth to one fifth of the display width, each
	 * less 5 pixels; the divisions are integer. For a 1080-pixel display the range is 130 to 211,
	 * so 50 gives 130 + 81 * 0.5 = 170.5, truncated to 170.
	 */
	private int GetIconSize(Context context, int percentage)
	{
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
        
		float fMinDisplayWidth = display.getWidth() / 8 - 5;
        
		float fMaxDisplayWidth = display.getWidth() / 5 - 5; 
        
		float fDifference = fMaxDisplayWidth - fMinDisplayWidth;

		float fRatio = fDifference * percentage / 100f;
        
		return (int)(fRatio + fMinDisplayWidth);
	}

}
