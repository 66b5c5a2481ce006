/*
 * Places icons at random, non-overlapping positions inside a given width and height. ReLocateIcon
 * visits each enabled status-icon slot and then each enabled sub-app slot, asks getRectIcon or
 * getRectApps for a position, and copies it into the slot's own Rect. Both finders reuse the
 * adapter's scratch _rect and Random, drawing candidates until one stays in bounds and misses the
 * other enabled slots. Only the clock slot is centred and skips the overlap test.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.graphics.Rect;

import com.telnetro.iLED_EN.setting.DEFINE;

public class kIconLocation extends kIconLocationAdapter{
	public void terminate()
	{
		super.terminate();
	}
	
	public kIconLocation(Context context, int nAppSize, int nSubAppSize, int nIconImageSize, int nClockWidth) {
		super(context, nAppSize, nSubAppSize, nIconImageSize, nClockWidth);
	}

	public void ReLocateIcon(int width, int hegiht)
	{
		if(_icon_location != null)
		{
			for(int i=0; i < _icon_location.length; ++i)
			{
				if(_icon_location[i]._IsEnalbed == true)
				{
					// set copies the values, which is needed because the finder returns the shared
					// scratch Rect that the next call overwrites. Later candidates are tested
					// against earlier slots' new positions and later slots' previous ones.
					_icon_location[i]._rect.set(getRectIcon(width, hegiht, i));
				}
			}
		}
		if(_apps_location != null)
		{
			for(int i=0; i < _apps_location.length; ++i)
			{
				if(_apps_location[i]._IsEnalbed == true)
				{
					_apps_location[i]._rect.set(getRectApps(width, hegiht, i));
				}
			}
		}
	}
	
	private Rect getRectIcon(int width, int hegiht, int index)
	{
		_rect.set(0, 0, 0, 0);
		// Set only by getClockRect, so the clock is returned without the overlap test.
		boolean _dontNeedToCheck = false;
		
		while(true)
		{
			// the clock is placed at the centre
			if(index == DEFINE._RECT_CLOCK)
			{
				_dontNeedToCheck = getClockRect(width, hegiht);
			}
			else if(index == DEFINE._RECT_BATTERYINFO)
			{
				getIconRect(width, hegiht);
			}
			else
			{
				getIconRect(width, hegiht);
			}
			
			//////////////////////////////////////////
			////check boundry
			//////////////////////////////////////////
			if(_rect.right > width || _rect.bottom > hegiht)
			{
				continue;
			}
			////////////////////////////////////////
			//check intersection between location//
			///////////////////////////////////////
			if(_dontNeedToCheck) return _rect;
			
			boolean _intersected = false;
			Rect targetRect = null;
			///check intersection between icons.
			for(int i=0; i < _icon_location.length; ++i)
			{
				if(i == index) 	 continue;
				if(_icon_location[i]._IsEnalbed == false) 	 continue;
				
				targetRect = _icon_location[i]._rect;
				
				if(_rect.intersect(targetRect))
				{
					_intersected = true;
				}
			}
			///check intersection between icon with appsIcon.
			if(_apps_location != null)
			{
				for(int i=0; i < _apps_location.length; ++i)
				{
					if(_apps_location[i]._IsEnalbed == false) 	 continue;
					targetRect = _apps_location[i]._rect;
					
					if(_rect.intersect(targetRect))
					{
						_intersected = true;
					}
				}
			}
			
			if(_intersected == true) continue;
			
			break;
		}
        return _rect;
	}
	
	private Rect getRectApps(int width, int hegiht, int index)
	{
		_rect.set(0, 0, 0, 0);
		
		while(true)
		{
			Rect targetRect = null;
			_rect.left = _random.nextInt(width);
			_rect.top  = _random.nextInt(hegiht);
			
			// Sub-app icons use 90% of the icon size, so a 100-pixel size gives a 90 by 90 square.
			_rect.right  = (int)(_rect.left + _nIconImageSize * 0.9f);
			_rect.bottom = (int)(_rect.top + _nIconImageSize * 0.9f);
			
			//////////////////////////////////////////
			////check boundry
			//////////////////////////////////////////
			if(_rect.right > width || _rect.bottom > hegiht)
			{
				continue;
			}
			
			////////////////////////////////////////
			//check intersection between location//
			///////////////////////////////////////
			boolean _intersected = false;
			///check intersection between app-icon with icons.
			for(int i=0; i < _icon_location.length; ++i)
			{
				if(_icon_location[i]._IsEnalbed == false) 	 continue;
				
				targetRect = _icon_location[i]._rect;
				
				if(_rect.intersect(targetRect))
				{
					_intersected = true;
				}
			}
			///check intersection between app-icons.
			if(_apps_location != null)
			{
				for(int i=0; i < _apps_location.length; ++i)
				{
					if(i == index) 	 continue;
					if(_apps_location[i]._IsEnalbed == false) 		 continue;
					
					targetRect = _apps_location[i]._rect;
					
					if(_rect.intersect(targetRect))
					{
						_intersected = true;
					}
				}
			}
			if(_intersected == false)
			{
				break;
			}
		}
        return _rect;
	}
	
    private boolean getClockRect(int width, int hegiht)
	{
    	// Example: width 1080 and clock width 150 give left 465 and right 615, in a box 100 pixels
    	// tall starting at height/2 - 50.
    	_rect.left   = (int)((width / 2) - (_nClockWidth / 2));
    	_rect.top    = (hegiht / 2) - 50;
    	_rect.right  = _rect.left +	(int)_nClockWidth;
    	_rect.bottom = _rect.top + 100;
    	return true;
	}
    
    private void getIconRect(int width, int hegiht)
	{
		// The corner is drawn from 0 to width-1 and height-1, so the caller must reject squares
		// that overflow.
		_rect.left   = _random.nextInt(width);
		_rect.top    = _random.nextInt(hegiht);
		_rect.right  = _rect.left + _nIconImageSize;
		_rect.bottom = _rect.top  + _nIconImageSize;
	}
}
