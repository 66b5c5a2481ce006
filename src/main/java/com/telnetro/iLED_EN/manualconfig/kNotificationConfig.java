/*
 * Shows the notification settings screen: it builds a list of section dividers and option rows and
 * passes it to kNotificationConfigAdapter, whose click listener handles the taps. A banner ad is
 * placed in the layout and receives this activity's pause, resume and destroy calls. Each time the
 * screen resumes it registers itself as the current scene with kSceneManager, and after a return
 * from certain screens it refreshes its rows. The list-type constants also serve as request codes,
 * and onActivityResult matches them to decide when to redraw the list.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.controller.kSceneManager;

import java.util.ArrayList;

import structure.ST_LISTITEM;

import utility.LogSystem;

public class kNotificationConfig extends Activity
{
	/**
	 * _DIVIDER marks section header rows. _EMAIL, _ETCAPP and _CLOCK are also matched as request
	 * codes in onActivityResult.
	 */
	protected static final int _DIVIDER		= 0;
	protected static final int _MISSEDCALL	= 1;
	protected static final int _SMS				= 2;
	protected static final int _EMAIL				= 3;
	protected static final int _ETCAPP			= 4;
	protected static final int _COUNT				= 5;
	protected static final int _BATTERY_INFO		= 6;
	protected static final int _BATTERY_INFO_WITHNOTIFICATION		= 7;
	protected static final int _STOPNOTICE_WHENFULL	= 8;
	protected static final int _CLOCK = 9;
	protected static final int _REVIEW_CONFIG = 10;
	
	private View _view = null;
	private kBannerView _adView = null;
	private ListView _listView = null;
	private ArrayList<ST_LISTITEM> _arListItem = null;
	
	
	@Override
	protected void onDestroy()
	{
		// The ad gets its destroy call first, and the references are dropped before the base class
		// finishes tearing down.
		if( _adView != null )
			_adView.onDestroy();
		
		_view = null;
		_listView = null;
		_arListItem = null;
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause()
	{
		if( _adView != null )
			_adView.onPause();
		
		super.onPause();
	}
	
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Inflated without a parent. If inflation returns null, no content view is ever set.
		_view = View.inflate( this, R.layout.iled_listview, null );
		
		if( _view != null )
		{
			_view.setBackgroundColor( Color.BLACK );
			
			LinearLayout bannerLayout = (LinearLayout)_view.findViewById( R.id.banner );
			// The banner is added only when the layout has a banner container.
			if( bannerLayout != null )
			{
				_adView = new kBannerView( this, AdSize.SMART_BANNER );
				if( _adView != null )
					bannerLayout.addView( _adView.getView() );
			}
			
			_listView = (ListView)_view.findViewById( R.id.listview );
			if( _listView != null )
			{
				// A transparent cache color hint keeps the black background visible while the list
				// scrolls.
				_listView.setCacheColorHint( Color.TRANSPARENT );
				// The list is kept in a field, so the activity and the adapter share the same
				// items.
				_arListItem = getList();
				kNotificationConfigAdapter adapter = new kNotificationConfigAdapter( this, _arListItem );
				if( adapter != null )
				{
					_listView.setAdapter( adapter );
					// The adapter supplies its own click listener, so all row taps are handled
					// there.
					AdapterView.OnItemClickListener listener = adapter.getListener();
					_listView.setOnItemClickListener( listener );
				}
			}
			
			setContentView( _view );
		}
	}
	
	
	private ArrayList<ST_LISTITEM> getList()
	{
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		
		// Divider rows take only a type and a label. Option rows also take a description and an
		// icon resource, where 0 means no icon.
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString(R.string.divider_notice) ) );
		
		// 알림을 설정할 항목
		arListItem.add( new ST_LISTITEM( _MISSEDCALL, getString(R.string.title_missedcall), getString(R.string.desc_missedcall), R.drawable.stat_notify_missed_call ) );
		arListItem.add( new ST_LISTITEM( _SMS, getString(R.string.title_missedsms), getString(R.string.desc_missedsms), R.drawable.stat_notify_sms ) );
		arListItem.add( new ST_LISTITEM( _EMAIL, getString(R.string.title_missedemail), getString(R.string.desc_missedemail), R.drawable.stat_notify_email_generic ) );
		arListItem.add( new ST_LISTITEM( _ETCAPP, getString(R.string.title_newnotice_add), getString(R.string.desc_newnotice_add), 0 ) );
		// 카운팅
		arListItem.add( new ST_LISTITEM( _COUNT, getString(R.string.title_notice_count), getString(R.string.desc_notice_count), 0 ) );
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString(R.string.devider_battery_info) ) );
		// 배터리 정보 표시
		arListItem.add( new ST_LISTITEM( _BATTERY_INFO, getString(R.string.title_showbattery_info), getString(R.string.desc_showbattery_info), R.drawable.icon_batterysave ) );
		// This row and the next have a null description and no icon.
		arListItem.add( new ST_LISTITEM( _BATTERY_INFO_WITHNOTIFICATION, getString(R.string.title_showbattery_info_with_notifications), null, 0 ) );
		
		// 배터리 full일 때 숨기기
		arListItem.add( new ST_LISTITEM( _STOPNOTICE_WHENFULL, getString(R.string.title_hidebattery_whenfull), null, 0 ) );
		
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString(R.string.title_timeinfo) ) );
		// 시간 정보 표시
		arListItem.add( new ST_LISTITEM( _CLOCK, getString(R.string.title_main_show_clock), getString(R.string.desc_main_show_clock), R.drawable.stat_notify_clock ) );
		
		
		arListItem.add( new ST_LISTITEM( _DIVIDER, getString(R.string.title_noticescreen_preview) ) );
		arListItem.add( new ST_LISTITEM( _REVIEW_CONFIG, getString(R.string.title_noticescreen_preview), getString(R.string.desc_noticescreen_preview), 0 ) );
		
		
		return arListItem;
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Registers this scene before reading the previous scene, so other screens see this one as
		// current.
		kSceneManager.SetScene( kSceneManager._NOTIFICATION_CONFIG );
		int _pre_scene = kSceneManager.GetPreScene();
		// Only returns from the email and sub app screens refresh the rows. Other returns keep the existing views.
		switch( _pre_scene )
		{
		case kSceneManager._EMAIL_CONFIG:
		case kSceneManager._SELECT_SUBAPP:
			if( _listView != null )
			{
				// The cast relies on onCreate having installed a kNotificationConfigAdapter on
				// this list.
				kNotificationConfigAdapter adapter = (kNotificationConfigAdapter)_listView.getAdapter();
				if( adapter != null )
					adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		
		if( _adView != null )
			_adView.onResume();
	}
	
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// The list is redrawn only for the email, sub app and clock requests, and only when the result is
		// RESULT_OK with data. Cancelled results leave it untouched.
		switch( requestCode )
		{
		case _EMAIL:
		{
			if( resultCode == Activity.RESULT_OK && data != null )
			{
				// invalidateViews redraws the rows that are already shown without telling the
				// adapter that its data changed.
				if( _listView != null )
					_listView.invalidateViews();
				LogSystem.o( "onActivityResult - OK: " + requestCode );
			}
			break;
		}
		case _ETCAPP:
		{
			if( resultCode == Activity.RESULT_OK && data != null )
			{
				if( _listView != null )
					_listView.invalidateViews();
				LogSystem.o( "onActivityResult - OK: " + requestCode );
			}
			break;
		}
		case _CLOCK:
		{
			if( resultCode == Activity.RESULT_OK && data != null )
			{
				if( _listView != null )
					_listView.invalidateViews();
				LogSystem.o( "onActivityResult - OK: " + requestCode );
			}
			break;
		}
		
		default:
			break;
		}
	}
	
}
