/*
 * Shows the alarm notification settings as a list. getList builds a fixed set of ST_LISTITEM rows
 * grouped under two divider rows and hands them to a kNoticeAlramConfigAdapter, which also
 * supplies the item click listener. On each resume the activity sets its scene in kSceneManager
 * and resumes the banner. When a result comes back with request code _PICK_SOUND, the picked
 * ringtone is saved in kSetting, and after any result the adapter is told to redraw.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;

public class kNoticeAlramConfig extends Activity
{
	/**
	 * Row type codes passed to ST_LISTITEM: _DEVIDER marks both header rows, and each other code
	 * appears once. _PICK_SOUND is also the request code that onActivityResult matches, so the
	 * picker must be started with 5.
	 */
	protected static final int _DEVIDER				= 0;
	protected static final int _MUTEMODE			= 1;
	protected static final int _MANNERMODE			= 2;
	protected static final int _VIBRATE_NOTICE		= 3;
	protected static final int _SOUND_NOTICE		= 4;
	protected static final int _PICK_SOUND			= 5;
	protected static final int _ALARM_PEROID		= 6;

	// ------------------------------------------------------------------------
	// VIEW & LISTVIEW & ADMOB OBJECT & ITEM ARRAYLIST
	// ------------------------------------------------------------------------
	private View _view								= null;
	/**
	 * Kept so the lifecycle methods can forward resume, pause and destroy to the banner.
	 */
	private kBannerView _adView						= null;
	private ListView _listView						= null;
	private ArrayList<ST_LISTITEM> _arListItem		= null;
	
	// ------------------------------------------------------------------------
	// CLEAN UP THIS ACTIVITY
	// ------------------------------------------------------------------------
	protected void onDestroy()
	{
		if( _adView != null )
		{
			_adView.onDestroy();
		}

		super.onDestroy();
	}
	
	// ------------------------------------------------------------------------
	// CREATE THIS ACTIVITY
	// ------------------------------------------------------------------------	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// GET ROOT LAYOUT
		_view				= View.inflate(this, R.layout.iled_listview, null);
		// If inflation gives null, nothing is set up and no content view is set.
		if( _view != null )
		{
			// ROOT LAYOUT SET & ADMOB SET
			_view.setBackgroundColor(Color.BLACK);
			
			// ADD ADMOB BANNERVIEW
			LinearLayout banner					= (LinearLayout)_view.findViewById(R.id.banner);
			// The banner is added only when the layout has a view with the banner id.
			if( banner != null )
			{
				_adView = new kBannerView(this, AdSize.SMART_BANNER);
				if( _adView != null )
				{
					banner.addView(_adView.getView());
				}
			}
			
			// LISTVIEW OBJECT
			_listView		= (ListView)_view.findViewById(R.id.listview);
			if( _listView != null )
			{
				_listView.setCacheColorHint(Color.TRANSPARENT);
				
				// LISTITEM ARRAY LIST GET & CREATE ADAPTER
				_arListItem						= getList();
				kNoticeAlramConfigAdapter adapter		= new kNoticeAlramConfigAdapter(this, _arListItem);
				if( adapter != null )
				{
					_listView.setAdapter(adapter);
					// Row taps go to the listener the adapter provides, so each row's action is
					// handled there.
					_listView.setOnItemClickListener(adapter.getListener());
				}
			}
			
			// SET CONTENT VIEW
			setContentView(_view);
		}
	}
	
	// ------------------------------------------------------------------------
	// GET LIST
	// ------------------------------------------------------------------------	
	private ArrayList<ST_LISTITEM> getList()
	{
		// Rows appear on screen in this order: divider, mute, manner, divider, vibrate, sound,
		// pick sound, alarm period, eight rows in all.
		ArrayList<ST_LISTITEM> arListItem		= new ArrayList<ST_LISTITEM>();
	
		// DEVIDER, MUTE/MANNER MODE
		arListItem.add(new ST_LISTITEM(_DEVIDER, getString(R.string.devider_alarm_pickmode)));
		arListItem.add(new ST_LISTITEM(_MUTEMODE, getString(R.string.title_alarm_pickmode_mute), getString(R.string.desc_alarm_pickmode_mute), R.drawable.stat_sys_ringer_silent));
		arListItem.add(new ST_LISTITEM(_MANNERMODE, getString(R.string.title_alarm_pickmode_manner), getString(R.string.desc_alarm_pickmode_manner), R.drawable.stat_sys_ringer_vibrate));
		
		arListItem.add(new ST_LISTITEM(_DEVIDER, getString(R.string.devider_alarm_userconfig)));
		arListItem.add(new ST_LISTITEM(_VIBRATE_NOTICE, getString(R.string.title_alarm_vibrateonoff), 
			getString(R.string.desc_alarm_vibrateonoff), R.drawable.stat_sys_ringer_vibrate));
		arListItem.add(new ST_LISTITEM(_SOUND_NOTICE, getString(R.string.title_alarm_soundonoff), 
			getString(R.string.desc_alarm_soundonoff), R.drawable.stat_sys_alarm));
		// The last two rows pass 0 instead of a drawable resource id.
		arListItem.add(new ST_LISTITEM(_PICK_SOUND, getString(R.string.title_alarm_picksound), 
			getString(R.string.desc_alarm_picksound), 0));
		arListItem.add(new ST_LISTITEM(_ALARM_PEROID, getString(R.string.title_alarm_alarm_period), 
			getString(R.string.desc_alarm_alarm_period), 0));
		
		return arListItem;
	}

	// ------------------------------------------------------------------------
	// RESUME THIS ACTIVITY
	// ------------------------------------------------------------------------	
	protected void onResume()
	{
		super.onResume();
		
		// Called on every resume, not just on create, so returning from a child screen such as the
		// sound picker sets this scene again.
		kSceneManager.SetScene(kSceneManager._NOTIFICATION_ALRAM);

		// The banner resumes after super.onResume and is paused before super.onPause.
		if( _adView != null )
		{
			_adView.onResume();
		}
	}
	
	// ------------------------------------------------------------------------
	// PAUSE THIS ACTIVITY
	// ------------------------------------------------------------------------	
	protected void onPause()
	{
		if( _adView != null )
		{
			_adView.onPause();
		}
		
		super.onPause();
	}
	
	// ------------------------------------------------------------------------
	// ACT RESULT LIST EVENT
	// ------------------------------------------------------------------------	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is acted on, so a cancelled picker leaves the sound settings as they
		// were.
		if( resultCode == Activity.RESULT_OK )
		{
			switch( requestCode )
			{
			case _PICK_SOUND:
				// RingtoneManager gives a null URI when the silent entry is picked; that turns the
				// ringtone off without touching the saved path.
				Uri uri	= data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if( uri != null )
				{
					// The path is saved first and then the ringtone flag is turned on.
					kSetting.SetRingtonePath(uri.toString());
					kSetting.SetRingtone(true);
				}
				else
				{
					kSetting.SetRingtone(false);
				}
				break;
			default:
				break;
			}
		}
		
		// NOTIFY CHANGES
		if( _listView != null )
		{
			// Runs for every result, cancelled or not, so the list redraws after any return from a
			// child screen.
			kNoticeAlramConfigAdapter adapter = (kNoticeAlramConfigAdapter)_listView.getAdapter();
			if( adapter != null )
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
}
