/*
 * Keeps the state shared by icon placement. It holds one ST_LOCATION, with an enabled flag and a
 * Rect, per status-icon slot and per sub-app slot, plus the sizes, a scratch Rect and a Random for
 * kIconLocation. The accessors here bounds-check the index against the array length and return
 * false or a new empty Rect when an array is missing or the index is too large.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.graphics.Rect;

import java.util.Random;

import structure.ST_LOCATION;

public class kIconLocationAdapter {
	protected int	 			_nAppSize				= 0;
	protected int	 			_nSubAppSize			= 0;
	protected int				_nIconImageSize			= 0;
	/**
	 * Clock box width in pixels, measured from text by kIconManager.
	 */
	protected float				_nClockWidth			= 0;
	protected ST_LOCATION[]  	_icon_location 			= null;
	protected ST_LOCATION[]  	_apps_location 			= null;
	
	protected Rect 				_rect 					= null;
	protected Random			_random 				= null;
	
	protected Context			_context				= null;
	
	public kIconLocationAdapter(Context context, int nAppSize, int nSubAppSize, int nIconImageSize, int nClockWidth)
	{
		init(context, nAppSize, nSubAppSize, nIconImageSize, nClockWidth);
	}
	protected void terminate()
	{
		_icon_location = null;
		_apps_location = null;
		_rect 		   = null;
		_random		   = null;
		_context 		= null;
	}
	private void init(Context context, int nAppSize, int nSubAppSize, int nIconImageSize, int nClockWidth)
	{
		_context = context;
		
		_nAppSize 		 = nAppSize;
		_nSubAppSize 	 = nSubAppSize;
		_nIconImageSize  = nIconImageSize;
		_nClockWidth	 = nClockWidth;
		
		_rect 		     = new Rect(0,0,0,0);
		// Seeded from the current time, so placements differ from run to run.
		_random		     = new Random(System.currentTimeMillis());
		
		// A count of zero leaves the array null, which each accessor in this class treats as
		// having no slots.
		if(_nAppSize != 0)
		{
			_icon_location = new ST_LOCATION[_nAppSize];
			for(int i=0; i < _icon_location.length; ++i)
			{
				ST_LOCATION location = new ST_LOCATION();
				_icon_location[i] = location;
			}
		}
		
		if(_nSubAppSize != 0)
		{
			_apps_location = new ST_LOCATION[_nSubAppSize];
			for(int i=0; i < _apps_location.length; ++i)
			{
				ST_LOCATION location = new ST_LOCATION();
				_apps_location[i] = location;
			}
		}
	}
	public void SetIconEnable(int index, boolean IsEnabled)
	{
		if(_icon_location != null && 
		   index < _icon_location.length)
		{
			_icon_location[index]._IsEnalbed = IsEnabled;
		}
	}
	
	/**
	 * Disabled sub-app slots are skipped by ReLocateIcon until enabled again, and their Rects keep
	 * their last values.
	 */
	public void ClearAllSubAppIconEnable()
	{
		if(_apps_location != null)
		{
			for(int i=0; i < _apps_location.length; ++i)
			{
				_apps_location[i]._IsEnalbed = false;
			}
		}
	}
	
	public void SetSubAppIconEnable(int index, boolean IsEnabled)
	{
		if(_apps_location != null && 
		   index < _apps_location.length)
		{
			_apps_location[index]._IsEnalbed = IsEnabled;
		}
	}
	
	public boolean IsIconEnable(int index)
	{
		if(_icon_location == null ||
		   index >= _icon_location.length ||
		   _icon_location[index] == null)
		{
			return false;
		}
		return _icon_location[index]._IsEnalbed;
	}
	
	public boolean IsAppEnable(int index)
	{
		if(_apps_location == null ||
		   index >= _apps_location.length ||
		   _apps_location[index] == null)
		{
			return false;
		}
		return _apps_location[index]._IsEnalbed;
	}
	
	public Rect getIconRect(int index)
	{
		if(_icon_location == null ||
		   index >= _icon_location.length ||
		   _icon_location[index] == null)
		{
			return new Rect();
		}
		
		// Returns the slot's own Rect rather than a copy, so later ReLocateIcon calls show through
		// a Rect handed out earlier.
		return _icon_location[index]._rect;
	}
	public Rect getSubAppIconRect(int index)
	{
		if(_apps_location == null ||
		   index >= _apps_location.length ||
		   _apps_location[index] == null)
		{
			return new Rect();
		}
		
		return _apps_location[index]._rect;
	}
}
