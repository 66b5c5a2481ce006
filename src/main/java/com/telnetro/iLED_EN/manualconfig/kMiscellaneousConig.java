/*
 * Settings screen for the tap-to-finish options. onCreate inflates the shared list layout on a
 * black background, attaches a smart banner ad and fills the ListView with one divider and four
 * toggle rows. Drawing and clicks are handled by kMiscellaneousConfigAdapter. The banner follows
 * the activity's pause, resume and destroy calls.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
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

public class kMiscellaneousConig extends Activity
{
	/**
	 * Row type ids stored in ST_LISTITEM._listType and matched by the adapter's switches and
	 * IsSet. Each value must stay distinct within this list so that every row maps to exactly one
	 * setting.
	 */
	protected final static int _DIVIDER 	    = 0;
	protected final static int _BACK_TAPTOFINISH   = 2;
	protected final static int _MENU_TAPTOFINISH   = 3;
	protected final static int _VOLUME_TAPTOFINISH = 4;
	protected final static int _CLOCK_TAPTOFINISH  = 5;
	
	private View _view							 = null;
	private kBannerView _adView					 = null;
	private ListView _listView					 = null;
	private ArrayList<ST_LISTITEM> _arListItem   = null;
		
	@Override
	protected void onDestroy()
	{
		if( _adView != null )
		{
			_adView.onDestroy();
		}
		_view = null;
		_listView = null;
		_arListItem = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		_view = View.inflate( this, R.layout.iled_listview, null );

		if( _view != null )
		{
			_view.setBackgroundColor( Color.BLACK );
			
			LinearLayout bannerLayout = (LinearLayout)_view.findViewById( R.id.banner );
			if( bannerLayout != null )
			{
				// Created only when the layout has a banner container; otherwise _adView stays
				// null and every lifecycle forward skips it.
				_adView = new kBannerView( this, AdSize.SMART_BANNER );
				if( _adView != null )
				{
					bannerLayout.addView( _adView.getView() );
				}
			}
			
			_listView = (ListView)_view.findViewById( R.id.listview );
			if( _listView != null )
			{
				_listView.setCacheColorHint( Color.TRANSPARENT );
				// Built before the adapter, which keeps this same list and indexes it by the
				// clicked position.
				_arListItem = getList();

				kMiscellaneousConfigAdapter adapter = new kMiscellaneousConfigAdapter( this, _arListItem );
				if( adapter != null )
				{
					_listView.setAdapter( adapter );
					_listView.setOnItemClickListener( adapter.getListener() );
				}
			}
			
			setContentView( _view );
		}
	}
	
	/**
	 * Toggle rows pass icon 0, since the misc adapter uses one layout for all toggles and never
	 * reads the icon. Order here sets both display order and click positions.
	 */
	private ArrayList<ST_LISTITEM> getList()
	{				
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();

		arListItem.add( new ST_LISTITEM( _DIVIDER, getString( R.string.devider_etc_finish_config )) );
		
		arListItem.add( new ST_LISTITEM( _BACK_TAPTOFINISH, getString( R.string.title_etc_finish_backbutton ), 
				                         getString( R.string.devider_etc_finish_backbutton ), 0 ) );
		arListItem.add( new ST_LISTITEM( _MENU_TAPTOFINISH, getString( R.string.title_etc_finish_menubutton ), 
                						 getString( R.string.devider_etc_finish_menubutton ), 0 ) );
		arListItem.add( new ST_LISTITEM( _VOLUME_TAPTOFINISH, getString( R.string.title_etc_finish_volbutton ), 
                						  getString( R.string.devider_etc_finish_volbutton ), 0 ) );
		arListItem.add( new ST_LISTITEM( _CLOCK_TAPTOFINISH, getString( R.string.title_show_clock_etc_touchtofinish ), 
                						  getString( R.string.devider_etc_finish_clock ), 0 ) );
		
		return arListItem;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// The scene is reported to kSceneManager whenever this screen resumes.
		kSceneManager.SetScene( kSceneManager._ETCCONFIG );

		// Resumes the banner that onPause paused; it is skipped when no banner container was found
		// in onCreate.
		if( _adView != null )
		{
			_adView.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		if( _adView != null )
		{
			_adView.onPause();
		}
		super.onPause();
	}
}
