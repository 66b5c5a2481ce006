/*
 * Shows a black, full-screen list of notification-icon settings, with a banner ad added to the
 * layout's banner container. onCreate inflates the layout, builds the rows with getList and passes
 * that same list to kIconConfigAdapder, which draws every row and handles its clicks. The banner
 * view is resumed, paused and destroyed alongside the activity.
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

public class kIconConfig extends Activity{
	
	///////////////////////////////////
	protected static final int _DIVIDER = 0;
	/**
	 * Row types, used as switch keys by the adapter when drawing and when clicking; _DIVIDER is
	 * shared by all three header rows, so a type does not always identify one row.
	 */
	protected static final int _ICONBRIGHTNESS = 1;
	protected static final int _ICONSIZE = 2;
	///////////////////////////////////
	protected static final int _ICONLINK_MISSEDCALL = 3;
	protected static final int _ICONLINK_MISSEDSMS = 4;
	protected static final int _ICONLINK_GMAIL = 5;
	protected static final int _ICONLINK_ETC_EMAIL = 6;
	protected static final int _ICONLINK_ETC_APP = 7;
	///////////////////////////////////
	protected static final int  _REVIEW = 8;
	///////////////////////////////////
	private View _view = null;
	private kBannerView _adView = null; 
	private ListView _listView = null;
	/**
	 * The adapter reads this same list instance and also stores each row's built view and on/off
	 * flag in its items.
	 */
	private ArrayList<ST_LISTITEM> _arListItem = null; 
	
	@Override
	protected void onDestroy() {
		if( _adView != null )
			_adView.onDestroy();
		_view = null;
		_listView = null;
		_arListItem = null;
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Everything below depends on the inflated view; if inflation gives null, no content view
		// is set.
		_view = View.inflate(this, R.layout.iled_listview, null);
		if( _view != null )
		{
			_view.setBackgroundColor(Color.BLACK);	
			
			LinearLayout bannerLayout = (LinearLayout)_view.findViewById(R.id.banner);
			if( bannerLayout != null )
			{
				// The banner is created only when the layout has a banner container; otherwise
				// _adView stays null and the lifecycle methods skip it.
				_adView = new kBannerView(this, AdSize.SMART_BANNER);
				if( _adView != null )
					bannerLayout.addView(_adView.getView());
			}
			
			_listView = (ListView)_view.findViewById(R.id.listview);
			if( _listView != null )
			{
				// A transparent cache color hint keeps the default scroll cache color from being drawn
				// over the black background.
				_listView.setCacheColorHint(Color.TRANSPARENT);
				// The list is built once, here; onResume only redraws rows from it, so row order
				// and count change only in getList.
				_arListItem = getList();
				
				kIconConfigAdapder adapter = new kIconConfigAdapder(this, _arListItem);
				if( adapter != null )
				{
					_listView.setAdapter(adapter);
					_listView.setOnItemClickListener(adapter.getListener());
				}
			}
			setContentView(_view);	
		}
	}
	
	/**
	 * Builds 11 rows in display order: a header, brightness and size, a header, five link rows, a
	 * header, and the preview row. The value rows pass a null description, and the adapter
	 * replaces their text with the live setting when drawing.
	 */
	private ArrayList<ST_LISTITEM> getList()
	{
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		
		arListItem.add(new ST_LISTITEM(_DIVIDER, (this.getString(R.string.devider_iconsetting))));
		arListItem.add(new ST_LISTITEM(_ICONBRIGHTNESS, (this.getString(R.string.title_icon_brightness)), null , 0));
		arListItem.add(new ST_LISTITEM(_ICONSIZE, (this.getString(R.string.title_icon_size)), null , 0));

		arListItem.add(new ST_LISTITEM(_DIVIDER, (this.getString(R.string.devider_icon_link))));
		arListItem.add(new ST_LISTITEM(_ICONLINK_MISSEDCALL, (this.getString(R.string.title_icon_link_missedcall)), null , 0));
		arListItem.add(new ST_LISTITEM(_ICONLINK_MISSEDSMS, (this.getString(R.string.title_icon_link_sms)), null , 0));
		arListItem.add(new ST_LISTITEM(_ICONLINK_GMAIL, (this.getString(R.string.title_icon_link_gmail)), null , 0));
		arListItem.add(new ST_LISTITEM(_ICONLINK_ETC_EMAIL, (this.getString(R.string.title_icon_link_etcmail)), null , 0));
		arListItem.add(new ST_LISTITEM(_ICONLINK_ETC_APP, (this.getString(R.string.title_icon_link_etcapp)), null , 0));
		
		// This header reuses the preview title string, the same text as the row below it.
		arListItem.add(new ST_LISTITEM(_DIVIDER, (this.getString(R.string.title_noticescreen_preview))));
		
		arListItem.add(new ST_LISTITEM(_REVIEW, (this.getString(R.string.title_noticescreen_preview)), (this.getString(R.string.desc_noticescreen_preview)), 0));
		
		return arListItem;		
	}	
	
	@Override
	protected void onResume() {
		super.onResume();

		kSceneManager.SetScene(kSceneManager._ICON_CONFIG);

		// When the previous scene is not the manual config screen, all rows are redrawn. This
		// makes settings changed in the screens opened from this list show on return.
		if( kSceneManager.GetPreScene() != kSceneManager._MANUALCONFIG )
		{
			if( _listView != null )
			{
				kIconConfigAdapder adapter = (kIconConfigAdapder)_listView.getAdapter();
				if( adapter != null )
					adapter.notifyDataSetChanged();
			}
		}
		
		if( _adView != null )
			_adView.onResume();
	}
	
	@Override
	protected void onPause() {
		// The ad is paused before the activity's own onPause, just as onDestroy destroys it before
		// super.onDestroy.
		if( _adView != null )
			_adView.onPause();		
		super.onPause();	
	}
}
