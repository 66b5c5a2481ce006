/*
 * Shows the battery-save settings screen: onCreate inflates a black list layout, puts a smart
 * banner ad into its banner slot, and fills the list with six fixed rows from getList. Those rows
 * and all click handling go to kBatterySaveConfigAdapter, which reads and writes kSetting itself.
 * As a result, onResume only sets the current scene and asks the adapter to redraw, which picks up
 * values changed elsewhere. The ad view is paused, resumed and destroyed along with the activity.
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

public class kBatterySaveConfig extends Activity{
	
	/**
	 * Row type codes stored in each ST_LISTITEM and switched on by the adapter. They are not list
	 * positions, and both section headers share _DEVIDER.
	 */
	protected static final int _DEVIDER					= 0;
	protected static final int _ECOMODE_ONOFF			= 1;
	protected static final int _TIMELIMIT				= 2;
	protected static final int _TIMELIMIT_EXCEPTION		= 3;
	protected static final int _LOW_BATTERY				= 4;
	

	private View _view								= null;
	private kBannerView _adView					= null;
	private ListView _listView						= null;
	private ArrayList<ST_LISTITEM> _arListItem	= null;
	
	@Override
	protected void onDestroy() {
		if(_adView != null){
			_adView.onDestroy();
		}
		_view 			= null;
		_listView 		= null;
		_arListItem 	= null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if(_adView != null){
			_adView.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_view = View.inflate(this, R.layout.iled_listview, null);
		if(_view != null){
			_view.setBackgroundColor(Color.BLACK);
			LinearLayout bannerLayout = (LinearLayout)_view.findViewById(R.id.banner);
			if(bannerLayout != null){
				_adView = new kBannerView(this, AdSize.SMART_BANNER);
				if(_adView != null)
					bannerLayout.addView(_adView.getView());
			}
			
			_listView = (ListView) _view.findViewById(R.id.listview);
			if(_listView != null){
	        	_listView.setCacheColorHint(Color.TRANSPARENT); 
				// The same list object goes to the adapter, so this activity and the adapter share
				// row state such as each row's cached view and flags.
				_arListItem = getList();
				kBatterySaveConfigAdapter adapter = new kBatterySaveConfigAdapter(kBatterySaveConfig.this, _arListItem);
				if(adapter != null){
					_listView.setAdapter(adapter);
					_listView.setOnItemClickListener(adapter.getListener());
				}
			}
			setContentView(_view);
		}
	}
	
	/**
	 * Builds the rows in display order: header, eco-mode switch, header, time limit, its
	 * plugged-in exception, then low battery. Only the eco-mode row carries an icon, and a nonzero
	 * icon selects the icon layout in the adapter.
	 */
	private ArrayList<ST_LISTITEM> getList(){
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		
		arListItem.add(new ST_LISTITEM(_DEVIDER,		getString(R.string.divider_battery)));
		arListItem.add(new ST_LISTITEM(_ECOMODE_ONOFF,	getString(R.string.title_batterysave), getString(R.string.desc_batterysave), R.drawable.icon_batterysave));
		arListItem.add(new ST_LISTITEM(_DEVIDER,		getString(R.string.devider_notice_control)));
		arListItem.add(new ST_LISTITEM(_TIMELIMIT,		getString(R.string.title_notice_timecontrol), getString(R.string.desc_notice_timecontrol), 0));
		arListItem.add(new ST_LISTITEM(_TIMELIMIT_EXCEPTION, getString(R.string.title_timelimit_exception), "", 0 ));
		arListItem.add(new ST_LISTITEM(_LOW_BATTERY,	getString(R.string.title_lowbattery), getString(R.string.desc_lowbattery), 0 ));
		
		return arListItem;
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
        kSceneManager.SetScene(kSceneManager._BATTERYSAVE_MODE);
        // Redraws every row so checks, titles and enabled states match the current kSetting values
        // after returning from another screen.
        if(_listView != null){
        	kBatterySaveConfigAdapter adapter = (kBatterySaveConfigAdapter)_listView.getAdapter();
        	if(adapter != null)
        		adapter.notifyDataSetChanged();
        }
        if(_adView != null)
        	_adView.onResume();
	}
}
