/*
 * Main menu activity. On creation it marks the app as open in kNotificationStatus, starts logging
 * and gives kSetting the application context. It also starts kMainService if the saved setting
 * asks for it and the service is not running. It then inflates a list layout with an ad banner and
 * binds the list to kMainMenuAdapter. The list view is held in a static field so the static
 * RefreshListView can rebuild the menu while the app is open; onDestroy clears that field and the
 * open flag. Resume, pause and destroy are passed on to the banner.
 */
package com.telnetro.iLED_EN.mainmenu;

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
import com.telnetro.iLED_EN.service.kMainService;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;

public class kMainMenu extends Activity {
	
	/**
	 * Row types stored in each ST_LISTITEM's _listType; kMainMenuAdapterViews and
	 * kMainMenuAdapterOnClick switch on these values. _DIVIDER rows are section headers.
	 */
	protected static 	final int 	_DIVIDER = 0;
	protected static 	final int 	_SERVICESTARTEND = 1;
	protected static 	final int 	_MANUALCONFIG = 2;
	protected static 	final int 	_PREVIEW = 3;
	
	private 	View 								_view = null;
	private 	static ListView 					_listView = null;
	private 	kBannerView							_adView = null;
	
	/**
	 * Works without a reference to the activity. It does nothing unless the app is marked open and
	 * the list exists. Refresh rebuilds the items, so every row is inflated anew.
	 */
	public static void RefreshListView(){
		
		if ( kNotificationStatus._APPLICATION_ON_NOW ) {
			
			if ( _listView != null ) {
				
				kMainMenuAdapter adapter = ( kMainMenuAdapter ) _listView.getAdapter();
				
				if ( adapter != null ) {
					
					adapter.Refresh();
					
				}
				
			}
			
		}
		
	}
	
	@Override
	protected void onStart(){
		
		super.onStart();
		
	}
    
    @Override
    protected void onResume(){
    	
    	super.onResume();
    	
    	// Recorded on each return to the front, so kSceneManager's previous scene then holds the
    	// screen just left.
    	kSceneManager.SetScene(kSceneManager._MAINMENU);
    	
        if ( _adView != null ) _adView.onResume();
    	
    }
    
    @Override
    protected void onPause(){
    	
        if ( _adView != null ) _adView.onPause();
    	
    	super.onPause();
    	
    }
    
    @Override
    protected void onStop(){
    	
    	super.onStop();
    	
    }
    
    @Override
    protected void onRestart(){
    	
    	super.onRestart();
    	
    	// Coming back from another screen, a redraw reuses each item's cached view. The service
    	// checkbox re-reads the live service state in the process.
    	if ( _listView != null ) {
			
			kMainMenuAdapter adapter = ( kMainMenuAdapter ) _listView.getAdapter();
			
			if ( adapter != null ) {
				
				adapter.notifyDataSetChanged();
				
			}
			
		}
    	
    }
    
    @Override
    protected void onDestroy(){
    	
    	if ( _adView!= null ) _adView.onDestroy();
    	
    	LogSystem.end();
    	
    	_view = null;
    	_listView = null;
    	
    	// Cleared so that RefreshListView calls made after the activity is gone are ignored.
    	kNotificationStatus._APPLICATION_ON_NOW = false;
    	
    	super.onDestroy();
    	
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	
    	super.onCreate(savedInstanceState);
    	
    	// Set before the list exists; RefreshListView also waits for _listView, which is assigned
    	// further down.
    	kNotificationStatus._APPLICATION_ON_NOW = true;
    	
    	// start up
    	LogSystem.start(this);
    	// The application context, unlike the activity, outlives onDestroy.
    	kSetting.SetContext(getApplicationContext());
    	
    	// 서비스 시작하기.
    	if ( kMainService.IsMainServiceOn() == false ) {
    		
    		boolean bOnService = kSetting.GetMainService();
    		
    		if ( bOnService ) startService(new Intent(this, kMainService.class));
        		
    	}
    	
    	_view = View.inflate(this, R.layout.iled_listview, null);
    	if ( _view != null ) {
    		
    		_view.setBackgroundColor(Color.BLACK);
    		
    		LinearLayout bannerLayout = ( LinearLayout ) _view.findViewById(R.id.banner);
    		if ( bannerLayout != null ) {
    			
    			_adView = new kBannerView(this, AdSize.SMART_BANNER);
    			if ( _adView != null ) bannerLayout.addView(_adView.getView());
    			
    		}
    		
    		_listView = ( ListView ) _view.findViewById(R.id.listview);
    		
    		if ( _listView != null ) {
    			
    			// A transparent hint means scrolling draws no solid fill behind the rows.
    			_listView.setCacheColorHint(Color.TRANSPARENT);
    			
    			kMainMenuAdapter adapder = new kMainMenuAdapter(this);
    			
    			if ( adapder != null ) {
    				
    				_listView.setAdapter(adapder);
            		// The same adapter supplies the click listener, so clicks reach the same item
            		// list that built the rows.
            		_listView.setOnItemClickListener(adapder.getListener());
    				
    			}
    			
    		}
    		
    		// Runs only if inflation gave a view.
    		setContentView(_view);
    		
    	}
    	
    }
	
}
