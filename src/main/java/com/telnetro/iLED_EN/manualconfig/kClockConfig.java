/*
 * Activity that shows the clock settings screen: it inflates a list layout, adds a banner ad, and
 * hands a fixed list of rows from getList to kClockConfigAdapter, which draws each row and handles
 * its clicks. The row type constants here are shared with the adapter, which switches on them. The
 * _OPTION_ bit flags are combined and decoded by the adapter and by kClockOptionDialog. Lifecycle
 * calls are passed on to the banner, so it pauses, resumes and is destroyed along with the screen.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.controller.kSceneManager;

import java.util.ArrayList;

import structure.ST_LISTITEM;

public class kClockConfig extends Activity
{
	/**
	 * Bit flags stored through kSetting.SetClockOption. NOTICE (1) and CHARGING (2) may be stored
	 * together as 3, while kClockOptionDialog stores ALWAYS (4) only on its own.
	 */
	public static final int _OPTION_NOTICE		= (1 << 0);
	public static final int _OPTION_CHARGING	= (1 << 1);
	public static final int _OPTION_ALWAYS		= (1 << 2);

	/**
	 * Row types kept in ST_LISTITEM._listType; each value picks a layout and a click action in the
	 * adapter's switch statements.
	 */
	protected static final int _DIVIDER			= 0x00;
	protected static final int _ONOFF			= 0x01;
	protected static final int _WHEN_PLUGGED	= 0x02;
	protected static final int _24FORMAT		= 0x03;
	protected static final int _TOUCH_CLOCK_TOFINISH = 0x04;
	
	private View 					_view			= null;
	private kBannerView 			_adView 		= null;
	private ListView 				_listView 		= null;
	private ArrayList<ST_LISTITEM> 	_arListItem 	= null;

	@Override
	protected void onDestroy()
	{
		if ( _adView != null )
		{
			_adView.onDestroy();
		}

		_view 			= null;
		_listView 		= null;
		_arListItem 	= null;
		
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		if ( _adView != null )
		{
			_adView.onPause();
		}
		
		super.onPause();
	}
	 
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.iled_listview );

		//	result
		Intent intent = new Intent();
        intent.putExtra("resultSetting", getString( R.string.ok ));
        setResult( RESULT_OK, intent );
        
        // A second copy of the layout is inflated here and, at the end of this block, set as the
        // content view in place of the one set above; the banner and list are looked up in this
        // copy only.
        _view = View.inflate( this, R.layout.iled_listview, null );
    	if ( _view != null )
    	{
    		_view.setBackgroundColor( Color.BLACK );
    		
    		LinearLayout bannerLayout = (LinearLayout)_view.findViewById( R.id.banner );
        	if ( bannerLayout != null )
        	{
        		//	create admob view
            	_adView = new kBannerView( this, AdSize.SMART_BANNER );
            	if ( _adView != null )
            	{
            		bannerLayout.addView( _adView.getView() );
            	}
        	}
    		
    		_listView = (ListView)_view.findViewById( R.id.listview );
    		if ( _listView != null )
    		{
    			//	disable list item background
    			_listView.setCacheColorHint( Color.TRANSPARENT );
    			
    			//	get list item
    			_arListItem = getList();

    			//	create array adapter
    			kClockConfigAdapter adapter = new kClockConfigAdapter( this, _arListItem );
    			if ( adapter != null )
    			{
    				//	set array adapter
    				_listView.setAdapter( adapter );
    				// The adapter supplies the click listener because it holds the per-row on/off
    				// state that clicks flip.
    				_listView.setOnItemClickListener( adapter.getListener() );
    			}
    		}
    		
    		setContentView( _view );
    	}
	}

	/**
	 * Builds the rows in display order, with each divider heading its group of setting rows. Only
	 * the touch-to-finish row gets a description, which the adapter shows in its two-line layout.
	 * Check and enabled state are not decided here; the adapter reads them from kSetting each time
	 * it draws a row.
	 */
	private ArrayList<ST_LISTITEM> getList()
	{
		//	set item
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		arListItem.add( new ST_LISTITEM( _DIVIDER,
				getString( R.string.devider_show_clock )) );
		arListItem.add( new ST_LISTITEM( _ONOFF,
				getString( R.string.title_show_clock_onoff), null, 0));
		arListItem.add( new ST_LISTITEM( _DIVIDER,
				getString( R.string.devider_show_clock_etc )) );
		arListItem.add( new ST_LISTITEM( _WHEN_PLUGGED,
				getString( R.string.title_show_clock_etc_whenplugged), null, 0));
		arListItem.add( new ST_LISTITEM( _24FORMAT,
				getString( R.string.title_show_clock_etc_24format), null, 0));
        arListItem.add( new ST_LISTITEM( _TOUCH_CLOCK_TOFINISH,
                getString( R.string.title_show_clock_etc_touchtofinish),
                getString( R.string.desc_show_clock_etc_touchtofinish), 0));
    	return arListItem;
	}
	 
	@Override
	protected void onResume() 
	{
		super.onResume();

		//	set scene
		kSceneManager.SetScene( kSceneManager._CLOCK_CONFIG );
		
		if ( _adView != null )
		{
			_adView.onResume();
		}
	}
}
