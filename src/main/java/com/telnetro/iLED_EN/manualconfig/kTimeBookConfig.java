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
import com.telnetro.iLED_EN.controller.kAlramManager;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_ALARMSTART;
import structure.ST_LISTITEM;

/* 
 * This class lists the configured time schedules
 */
public class kTimeBookConfig extends Activity {
	/***************************************************
	 * Variables
	 ***************************************************
	 */
	private View							_view			= null;					// Main view
	private kBannerView						_adView			= null;					// Banner advertisement view
	private ListView						_listView		= null;					// List view
	private ArrayList<ST_LISTITEM>			_arListItem		= null;					// Arraylist
    
    /**
     * Row types stored in ST_LISTITEM. The adapter's getView and click listeners switch on these
     * values.
     */
    protected static final int  _DIVIDER     = 0;
    protected static final int  _ADD_ITEM    = 1;
    protected static final int  _ITEM_LIST   = 2;

	
	/*
	 ***************************************************
	 * Override api's
	 ***************************************************
	 */
    /*
     * Destroy Activity
     */
    @Override
    protected void onDestroy() {
		if ( _adView != null )
			_adView.onDestroy();
		
		// Alarms are registered again when this screen closes, since schedules may have been
		// added, switched or deleted here. cancel always runs, so deleting the last schedule stops
		// its alarms; with zero schedules nothing is set.
		kAlramManager.cancel(this);
		int schedule = kSetting.GetTimebookAmount();
	    if( schedule != 0 )
	    {
	    	kAlramManager.set(this);
	    }
    	
    	super.onDestroy();
    }
	
    
    /*
     * Create Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Get view
    	_view	= View.inflate(this, R.layout.iled_listview, null);
    	if ( _view != null ) {
    		
    		// Set Background
            _view.setBackgroundColor(Color.BLACK);
    
            // Banner advertisement
    		LinearLayout bannerLayout = (LinearLayout)_view.findViewById(R.id.banner);
        	if ( bannerLayout != null ) {
        		_adView = new kBannerView(this, AdSize.SMART_BANNER);
        		if ( _adView != null ) {
        			bannerLayout.addView( _adView.getView() );    
        		}
        	}
        	
        	// Main list view
            _listView = (ListView)_view.findViewById(R.id.listview);
            if ( _listView != null ) {
            	// A transparent cache colour hint lets the black background show through while
            	// scrolling.
            	_listView.setCacheColorHint(Color.TRANSPARENT);
            	
        		// Get list
            	_arListItem = getList();

            	// Create list adapter
        		kTimeBookConfigAdapter adapter = new kTimeBookConfigAdapter( this, _arListItem );
    			if ( adapter != null ) {
    				
    				// Add adapter
            		_listView.setAdapter(adapter);
            		
    				// Set listener
            		_listView.setOnItemClickListener( adapter.getListener() );  
            		_listView.setOnItemLongClickListener( adapter.getLongListener() );  
            		_listView.setLongClickable(true);
            		
    			}

            }

    		// Set content view
        	setContentView(_view);

    	}
    }
    
    
	/*
	 ***********************************************************************
	 * Util methods
	 ***********************************************************************
	 */
	/*
	 * Get list of items
	 */
    private ArrayList<ST_LISTITEM> getList() {
    	// New array list
    	ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();

    	// Divider
    	arListItem.add( new ST_LISTITEM(_DIVIDER, getString( R.string.devider_timelocation_config ) ) );

    	// Icon
    	arListItem.add( new ST_LISTITEM( _ADD_ITEM, getString( R.string.title_add_timelocation ),
								    	  getString( R.string.desc_add_timelocation ),
								    	  R.drawable.ic_menu_add ) );

    	// Divider
    	arListItem.add( new ST_LISTITEM(_DIVIDER, getString( R.string.devider_timelocation_added_list ) ) );

    	return arListItem;
    }
    
	
	/*
	 ***********************************************************************
	 * Life cycle
	 ***********************************************************************
	 */
    /*
     * Rebuild the list when activity resumes
     */
    @Override
    protected void onResume() {
        super.onResume();
        kSceneManager.SetScene( kSceneManager._TIMEBOOK );
    	
        if ( _listView != null ) {
			kTimeBookConfigAdapter adapter = (kTimeBookConfigAdapter)_listView.getAdapter();
			if( adapter != null ) {
				ArrayList<ST_LISTITEM> list = adapter.getList();
				if ( list != null ) {
					list = getList();

					// The first three rows come from getList (divider, add item, divider). Each
					// stored schedule is appended after them in stored order, so schedule i is row
					// i+3. The adapter depends on this offset of three.
					ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
					if( timeLocation == null )
					{
						// With no stored timebook the method returns here, and the adapter keeps
						// the list it already had; the banner still resumes.
						if ( _adView != null )
							_adView.onResume();
						return;
					}
					
					String 	strTmp 		= "";				// Time 
					String	strDesc		= "";				// Date
					// Set title
					for(int i = 0; i< timeLocation.size(); i++)
					{
						// Settled time and date
						strTmp = getAlarmString(
								timeLocation.get(i).start_hh, timeLocation.get(i).start_mm,
								timeLocation.get(i).end_hh, timeLocation.get(i).end_mm,
								timeLocation.get(i).isTimeSet);
						
						strDesc = getDateString(timeLocation.get(i).alarmDate);

						// A schedule without a set time gets no description. getAlarmString also
						// returns an empty title for it.
						if( timeLocation.get(i).isTimeSet )
							list.add(new ST_LISTITEM(_ITEM_LIST, strTmp, strDesc, 0));
						else
							list.add(new ST_LISTITEM(_ITEM_LIST, strTmp, null, 0));
					}

					adapter.setList( list );
					adapter.notifyDataSetChanged();
				}
			}
    	}
        
        if ( _adView != null )
			_adView.onResume();
    }
    
    protected void onPause() {
		if ( _adView != null )
			_adView.onPause();
		
    	super .onPause();
    }
	
    /*
     * Get date and time in string format
     */
	public String getAlarmString( int start_hh, int start_mm, int end_hh, int end_mm, boolean isTimeSet )
	{
		// Builds "HH:MM~HH:MM" with every field padded to two digits. For example, 7, 5, 18, 30
		// gives "07:05~18:30". Returns an empty string when isTimeSet is false.
		String tmp = "";

		if( isTimeSet )
		{
			String 	strTime						= "";				// Time
			String 	strHour						= "";				// Hour
			String 	strMinute					= "";				// Minute
			
			strHour	= String.valueOf( start_hh );
			if ( strHour.length() == 1 ) strHour = "0" + strHour;
			strMinute = String.valueOf( start_mm );
			if ( strMinute.length() == 1 ) strMinute = "0" + strMinute;
			
			strTime += strHour + ":" + strMinute ;


			strHour	= String.valueOf( end_hh );
			if ( strHour.length() == 1 ) strHour = "0" + strHour;
			strMinute = String.valueOf( end_mm );
			if ( strMinute.length() == 1 ) strMinute = "0" + strMinute;
			
			strTime += "~" + strHour + ":" + strMinute ;
			
			tmp = strTime;
		}

		return tmp;
	}
	/*
	 * Get date string
	 */
	public String getDateString( boolean[] _day )
	{
		// Index 0 is Monday through index 6 Sunday, and _day must hold at least seven flags. Names
		// of set days are joined with no separator, so Mon and Fri set gives the mon string
		// followed by the fri string. No flags set gives an empty string.
		String[] _strDay = new String[]{
									getString( R.string.mon ),
									getString( R.string.tue ),
									getString( R.string.wed ),
									getString( R.string.thur ),
									getString( R.string.fri ),
									getString( R.string.sat ),
									getString( R.string.sun )
								 };
		String strDay = "";
		
		for(int i = 0; i < 7; i++ )
		{
			if( _day[i] )
			{
				strDay += _strDay[i] ;
			}
		}
		
		return strDay;
	}
}
