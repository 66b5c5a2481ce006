/*
 * Edits one schedule held in the shared kNotificationStatus._timeScheduleCondition and appends it
 * to the stored timebook when OK is pressed. The list has four fixed rows whose positions equal
 * _ONOFF, _TIME_START, _TIME_END and _TIME_DATE. _handler, which is passed to the adapter, opens
 * the start or end time picker when it receives a message with the matching code. Each picker
 * writes the chosen hour and minute into the shared condition and updates that row's description,
 * and onResume rebuilds all four rows from the shared condition. Cancel closes the screen without
 * saving anything.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_ALARMSTART;
import structure.ST_LISTITEM;

import utility.AdvancedHandler;
import utility.iLED_UTILITIES;

public class kTimeBookManualConfig extends Activity implements View.OnClickListener{
	/***************************************************
	 * Variables
	 ***************************************************
	 */
	private Button btn[] = {null,null};	// Button
	private View							_view			= null;					// Main view
	private kBannerView						_adView			= null;					// Banner advertisement view
	private ListView						_listView		= null;					// List view
	private ArrayList<ST_LISTITEM>			_arListItem		= null;					// Arraylist
    
    /**
     * These codes are both row indexes in getList and message codes for _handler, so the row order
     * and the constants must stay in step.
     */
    protected static final int  _ONOFF           	= 0;
    protected static final int  _TIME_START       	= 1;
    protected static final int  _TIME_END      		= 2;
    protected static final int  _TIME_DATE      	= 3;
    
    // Handler
    public AdvancedHandler		_handler			= null;					// Advanced handler
	
	/*
	 ***************************************************
	 * Implements
	 ***************************************************
	 */
	private TimePickerDialog.OnTimeSetListener mStartTimeListener =
	        new TimePickerDialog.OnTimeSetListener() {
	            public void onTimeSet( TimePicker view, int hourOfDay, int minute ){
	            	// The chosen start time goes into the shared condition first, so getList and
	            	// OK read it later. Only the description of row _TIME_START is then refreshed,
	            	// for example to the am/pm text of 9:05.
	            	kNotificationStatus._timeScheduleCondition.start_hh = hourOfDay;
	            	kNotificationStatus._timeScheduleCondition.start_mm = minute;
	            	
	    			kTimeBookManualConfigAdapter adapter = (kTimeBookManualConfigAdapter)_listView.getAdapter();
	    			if ( adapter != null ) {
	    				ArrayList<ST_LISTITEM> list = adapter.getList();
	    				if ( list != null ) {
	                        ST_LISTITEM item = list.get(_TIME_START);
	                        if ( item != null ) {
	                			item._description = iLED_UTILITIES.getTime(hourOfDay, minute,
	                					getString( R.string.am ), getString( R.string.pm ));
	                        }
	    				}
	    				adapter.setList( list );
	    				adapter.notifyDataSetChanged();
	    			}
	            }
	        };
		
		/**
		 * Mirrors the start listener for the end time, writing end_hh/end_mm and the description
		 * of row _TIME_END.
		 */
		private TimePickerDialog.OnTimeSetListener mEndTimeListener =
		        new TimePickerDialog.OnTimeSetListener() {
		            public void onTimeSet( TimePicker view, int hourOfDay, int minute ){
		            	kNotificationStatus._timeScheduleCondition.end_hh = hourOfDay;
		            	kNotificationStatus._timeScheduleCondition.end_mm = minute;
		            	
		    			kTimeBookManualConfigAdapter adapter = (kTimeBookManualConfigAdapter)_listView.getAdapter();
		    			if ( adapter != null ) {
		    				ArrayList<ST_LISTITEM> list = adapter.getList();
		    				if ( list != null ) {
		                        ST_LISTITEM item = list.get(_TIME_END);
		                        if ( item != null ) {
		                			item._description = iLED_UTILITIES.getTime(hourOfDay, minute,
		                					getString( R.string.am ), getString( R.string.pm ));
		                        }
		    				}
		    				adapter.notifyDataSetChanged();
		    			}
		            }
		        };
	
	/*
	 * Private methods
	 */
	private void openStartTimeDialog(){
		 TimePickerDialog dialog =
	        	new TimePickerDialog( this, mStartTimeListener, 0, 0, false );
		 // The dialog is created at 0:00 in 12-hour mode, then moved to the time stored in the
		 // shared condition, so it opens on the current value.
		 dialog.updateTime(kNotificationStatus._timeScheduleCondition.start_hh, kNotificationStatus._timeScheduleCondition.start_mm);
		 dialog.show();
	}
	
	private void openEndTimeDialog(){
		TimePickerDialog dialog =
	        	new TimePickerDialog( this, mEndTimeListener, 0, 0, false );
		dialog.updateTime(kNotificationStatus._timeScheduleCondition.end_hh, kNotificationStatus._timeScheduleCondition.end_mm);
		dialog.show();
	}
	
	/*
	 ***********************************************************************
	 * Override api's
	 ***********************************************************************
	 */
	/*
	 * Destroy Activity
	 */
	@Override
	protected void onDestroy() {
		if ( _adView != null )
			_adView.onDestroy();
		// Pending messages are dropped so a queued request cannot open a picker on a destroyed
		// activity.
		if ( _handler != null )
			_handler.removeAllMessages();
		_view			= null;									// Main view
		_adView			= null;									// Banner advertisement view
		_listView		= null;									// List view
		_arListItem		= null;									// Arraylist
		_handler		= null;
		super.onDestroy();
	}
	
	/*
	 * Create Activity
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
	    super.onCreate( savedInstanceState );

        // Create handler
        _handler = new AdvancedHandler() {
            @Override
            public void handleMessage( Message msg ) {
                // Message remove check
                if ( !hasAnyMessage( msg.what ) ) {
                    // A message is acted on only when hasAnyMessage reports false for its code.
                    // _TIME_START and _TIME_END open the matching picker, and any other code is
                    // ignored.
                    switch ( msg.what ) {
                    case _TIME_START:
                    	openStartTimeDialog();
                        break;
                    case _TIME_END:
                    	openEndTimeDialog();
                        break;
                    default:
                        break;
                    }
                }
            }
        };
            
	    // Get view
	    _view   = View.inflate( this, R.layout.iled_listview_upperbutton, null );
	    if ( _view != null ) {
    
    		// Set background
	        _view.setBackgroundColor( Color.BLACK );
	
	        // Banner advertisement
    		LinearLayout bannerLayout = (LinearLayout)_view.findViewById(R.id.banner);
        	if ( bannerLayout != null ) {
        		_adView = new kBannerView( this, AdSize.SMART_BANNER );
        		if ( _adView != null ) {
        			bannerLayout.addView( _adView.getView() );    
        		}
        	}
        	
        	// Both buttons route to this activity's onClick, which tells them apart by view id.
        	btn[0] = (Button)_view.findViewById(R.id.ok);
        	btn[1] = (Button)_view.findViewById(R.id.cancel);
    
			btn[0].setOnClickListener(this);
			btn[1].setOnClickListener(this);
			
        	// Main list view
	        _listView = (ListView)_view.findViewById(R.id.listview);
	        if ( _listView != null ) {
	            _listView.setCacheColorHint(Color.TRANSPARENT);
	                        
				// Get list
			    _arListItem = getList();
			
			    // Create list adapter
			    kTimeBookManualConfigAdapter adapter = new kTimeBookManualConfigAdapter( this, _arListItem, _handler );
				// Only item clicks are wired; this screen sets no long-click handler.
				if ( adapter != null ) {
				    
					// Add adapter
			        _listView.setAdapter(adapter);
			        
				    // Listener
			        _listView.setOnItemClickListener( adapter.getListener() );
				}
	        }

	        // Set content view
	        setContentView( _view );
	
	    }
	}
	
	
	/*
	 * Rebuild the list when activity resumes
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // Records the current scene before rebuilding, so other parts of the app that read it see
	    // the detail screen.
	    kSceneManager.SetScene( kSceneManager._TIMEBOOK_DETAIL );
	    
		if ( _listView != null ) {
			kTimeBookManualConfigAdapter adapter = (kTimeBookManualConfigAdapter)_listView.getAdapter();
			if( adapter != null ) {
				ArrayList<ST_LISTITEM> list = adapter.getList();
				if ( list != null ) {
					// Rows are rebuilt from the shared condition instead of reused, so changes
					// made while the screen was paused, including the selected days, are shown.
					list = getList();
				}
				adapter.setList( list );
				adapter.notifyDataSetChanged();
			}
		}
		
	    if ( _adView != null )
			_adView.onResume();
	};
	
    protected void onPause() {
		if ( _adView != null )
			_adView.onPause();
		
    	super .onPause();
    }
	
	/*
	 ***********************************************************************
	 * Util methods
	 ***********************************************************************
	 */
    private ArrayList<ST_LISTITEM> getList() {
    	// New array list
    	ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
    	
    	// Static item
    	// Panel
    	arListItem.add( new ST_LISTITEM(_ONOFF, getString( R.string.title_sub_timebook_configonoff ), null, 0) );
    	
    	// Time
    	
    	int      hourOfDay      = kNotificationStatus._timeScheduleCondition.start_hh;
    	// Start time comes from the shared condition, so reopening the editor shows the last
    	// values written there, not blank ones.
    	int      minute     	= kNotificationStatus._timeScheduleCondition.start_mm;
    	String	 strTime 		= iLED_UTILITIES.getTime(hourOfDay, minute, getString(R.string.am), getString(R.string.pm));
    	
    	arListItem.add( new ST_LISTITEM(_TIME_START, getString( R.string.title_starttime ), strTime, 0) );
    	
    	// Time
    	
    	hourOfDay      = kNotificationStatus._timeScheduleCondition.end_hh;
    	minute     	= kNotificationStatus._timeScheduleCondition.end_mm;
    	strTime 		= iLED_UTILITIES.getTime(hourOfDay, minute, getString(R.string.am), getString(R.string.pm));
    	
    	arListItem.add( new ST_LISTITEM(_TIME_END, getString( R.string.title_endtime ), strTime, 0) );
    	
    	// Date
    	strTime 		= "";
    	// Day names are Monday first, matching alarmDate indexes 0 to 6.
    	String[] _strDay = new String[]{
				getString( R.string.mon ),
				getString( R.string.tue ),
				getString( R.string.wed ),
				getString( R.string.thur ),
				getString( R.string.fri ),
				getString( R.string.sat ),
				getString( R.string.sun )
			 };
    	
    	// Selected day names are joined with no separator. Example: alarmDate[5] and [6] true
    	// gives the sat string followed by the sun string. With no day set, the row's description
    	// is an empty string.
    	for( int i = 0; i < 7; i++ )
    	{
			if( kNotificationStatus._timeScheduleCondition.alarmDate[i] )
			{
				strTime += _strDay[i] ;
			}
    	}
        
        arListItem.add( new ST_LISTITEM(_TIME_DATE, getString( R.string.title_setday ), strTime, 0 ));
    	
    	return arListItem;
    }
     
    /**
     * OK saves and closes only when the shared condition has isTimeSet. Otherwise a toast is shown
     * and the screen stays open. Cancel always closes without saving.
     */
    public void onClick( View v ) {
    	if( v.getId() == R.id.ok )
    	{
    		if( !kNotificationStatus._timeScheduleCondition.isTimeSet )
    		{
    			Toast.makeText( this, getString( R.string.no_config), Toast.LENGTH_SHORT).show();
    		}
    		else
    		{
				// If no timebook is stored yet, a new list is started, so the first schedule can
				// still be saved.
				ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
				if( timeLocation == null )
					timeLocation = new ArrayList<ST_ALARMSTART>();
				
				// A new ST_ALARMSTART is built from the shared condition and appended, so the
				// stored list grows by exactly one entry per OK.
				timeLocation.add( new ST_ALARMSTART( kNotificationStatus._timeScheduleCondition ) );
	    		
	    		kSetting.SetTimebook( timeLocation );
	
	        	// Closing returns to the schedule list, whose onResume reads the stored timebook
	        	// again and shows the new row.
	        	finish();
    		}
    	}
    		
    	if( v.getId() == R.id.cancel )
    	{
        	finish();
    	}
	}
}
