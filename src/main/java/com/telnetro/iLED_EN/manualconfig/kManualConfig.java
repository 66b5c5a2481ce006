/*
 * Top-level settings menu screen. onCreate inflates a shared list layout on a black background and
 * adds a smart banner ad. It then fills a ListView with a fixed list of divider and entry rows
 * built by getList, and passes both row drawing and click handling to kManualConfigAdapter. The
 * banner receives the activity's destroy, pause and resume calls. onResume also reports the scene
 * and redraws the list so that rows re-read settings changed on other screens.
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

public class kManualConfig extends Activity
{
	/**
	 * List types stored in ST_LISTITEM._listType, which the adapter's getView and click listener
	 * switch on.
	 */
	protected final static int _DIVIDER 	   = 0;
	protected final static int _BATTERY_SAVE   = 1;
	protected final static int _NOTICE_ITEMS   = 2;
	protected final static int _ALARM 		   = 3;
	protected final static int _TIMEBOOK 	   = 4;
	protected final static int _ICON_SETTING   = 5;
	protected final static int _ETC 	 	   = 6;
	
	/**
	 * Root view inflated in onCreate; it becomes the content view only when inflation returns
	 * non-null.
	 */
	private View _view						 = null;
	/**
	 * Stays null when the layout has no banner container, which is why every lifecycle forward
	 * checks it first.
	 */
	private kBannerView _adView				 = null;
	private ListView _listView				 = null;
	/**
	 * The adapter keeps this same list reference, so item state it changes, such as cached views
	 * and _isOn, is shared with this field.
	 */
	private ArrayList<ST_LISTITEM> _arListItem  = null;
	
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
	protected void onPause()
	{
		if( _adView != null )
		{
			_adView.onPause();
		}
		super.onPause();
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
				// Built before the adapter is created because the adapter reads this list for its
				// row count and for each row's data.
				_arListItem = getList();

				kManualConfigAdapter adapter = new kManualConfigAdapter( this, _arListItem );
				if( adapter != null )
				{
					_listView.setAdapter( adapter );
					// The listener comes from the adapter because it looks up the clicked position
					// in the same list to choose which sub-screen to start.
					_listView.setOnItemClickListener( adapter.getListener() );
				}
			}
			
			setContentView( _view );
		}
	}
	
	/**
	 * Order here sets both the on-screen order and the position-to-screen mapping used on click.
	 * Divider rows use the two-argument constructor with a heading text only. Entry rows add a
	 * description and an icon resource, and 0 makes the adapter pick the layout without an icon.
	 */
	private ArrayList<ST_LISTITEM> getList()
	{
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString( R.string.divider_battery )) );
		arListItem.add( new ST_LISTITEM( _BATTERY_SAVE, getString( R.string.title_batterysave ), getString( R.string.desc_batterysave ), R.drawable.icon_batterysave ) );
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString( R.string.title_notice_item )) );
		arListItem.add( new ST_LISTITEM( _NOTICE_ITEMS, getString( R.string.title_notice_item ), getString( R.string.desc_notice_item ), 0 ) );
		
		arListItem.add( new ST_LISTITEM( _ALARM, getString( R.string.title_alarm ), getString( R.string.desc_alarm ), R.drawable.stat_notify ) );
		
		arListItem.add( new ST_LISTITEM( _TIMEBOOK, getString( R.string.title_timebook ), getString( R.string.desc_timebook ), R.drawable.stat_notify_alarm ) );

		arListItem.add( new ST_LISTITEM( _ICON_SETTING, getString( R.string.title_icon_setting ), getString( R.string.desc_icon_setting ), 0 ) );
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString( R.string.title_etc )) );
		arListItem.add( new ST_LISTITEM( _ETC, getString( R.string.title_etc ), getString( R.string.desc_etc ), 0 ) );
		
		return arListItem;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// The scene is reported to kSceneManager each time this screen resumes.
		kSceneManager.SetScene( kSceneManager._MANUALCONFIG );
		
		if( _listView != null )
		{
			kManualConfigAdapter adapter = (kManualConfigAdapter)_listView.getAdapter();
			if( adapter != null )
			{
				// Redraws the visible rows so each one re-reads the battery save setting, which
				// may have changed while another screen was in front.
				adapter.notifyDataSetChanged();
			}
		}
		
		if( _adView != null )
		{
			_adView.onResume();
		}
	}
}
