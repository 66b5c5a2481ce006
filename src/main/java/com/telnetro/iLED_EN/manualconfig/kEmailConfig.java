/*
 * Activity for the email notification settings. It lists the device's Google accounts, then a row
 * for choosing other email apps and a row showing the apps already chosen. It uses the same banner
 * and list setup as the clock screen, with kEmailConfigAdapter drawing the rows and handling
 * clicks. The chosen-app text is built from kSetting.GetSubEmail in getList and rebuilt in
 * onResume after a return from the sub-email screen, which relies on that summary row being last
 * in the list.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_SUBEMAIL;

public class kEmailConfig extends Activity
{
	/**
	 * Row types that kEmailConfigAdapter switches on; the values overlap with kClockConfig's but
	 * are compared only within this screen.
	 */
	protected static final int _DIVIDER				= 0x00;
	protected static final int _GMAIL				= 0x01;
	protected static final int _SUBEMAIL			= 0x02;
	protected static final int _SUBEMAIL_DESC		= 0x03;
	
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
		
        // Unlike kClockConfig, this screen sets its content view only once, after the banner and
        // list are wired.
        _view = View.inflate( this, R.layout.iled_listview, null );
    	if ( _view != null )
    	{
    		_view.setBackgroundColor( Color.BLACK );
    				
    		LinearLayout bannerLayout = (LinearLayout)_view.findViewById( R.id.banner );
        	if ( bannerLayout != null )
        	{
        		//	create admob bannerview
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
    			kEmailConfigAdapter adapter = new kEmailConfigAdapter( this, _arListItem );
    			if ( adapter != null )
    			{
    				//	set array adapter
    				_listView.setAdapter( adapter );
    				_listView.setOnItemClickListener( adapter.getListener() );
    			}
    		}
    		
    		setContentView( _view );
    	}
	}

	private ArrayList<ST_LISTITEM> getList()
	{
		//	set item
		ArrayList<ST_LISTITEM> arListItem = new ArrayList<ST_LISTITEM>();
		
		//	set divider
		arListItem.add( new ST_LISTITEM( _DIVIDER,
					getString( R.string.devider_gmail_notice )) );

		//	get account list
		int 		gmailCount 	= 0;
		// Every Google account on the device becomes a _GMAIL row labelled with the account name.
		// When there are none, a single _GMAIL row with a not-found message is added instead, so
		// the group never shows up empty.
		Account[] 	accts 		= AccountManager.get ( this ).getAccountsByType( "com.google" );
		for ( int nLn = 0; nLn < accts.length; nLn ++ )
		{ 
			//	append account
			arListItem.add( new ST_LISTITEM( _GMAIL, accts[nLn].name, null, 0 ) );

			gmailCount ++;
		}
		if ( gmailCount == 0 )
		{
			//	add onoff list
			arListItem.add( new ST_LISTITEM( _GMAIL,
						getString( R.string.title_gmail_not_found ), null, 0 ) );
		}
		
		//	set divider
		arListItem.add( new ST_LISTITEM( _DIVIDER,
					getString( R.string.devider_etcemail_notice )) );
		
		//	sub email
		arListItem.add( new ST_LISTITEM( _SUBEMAIL,
					getString( R.string.title_select_etc_email ),
					getString( R.string.desc_select_etc_email ),
					0));
		
		String strEmail;
		strEmail = "";
		
		//	get selected email list
		ArrayList<ST_SUBEMAIL> list = kSetting.GetSubEmail();
		if ( list != null )
		{
			for ( int nLn = 0; nLn < list.size(); nLn ++ )
			{
				if ( nLn != 0 )
				{
					strEmail += "\n";
				}
				strEmail += " - ";
				strEmail += list.get( nLn )._appLabel;
			}
		}
		if ( strEmail.length() == 0 )
		{
			strEmail += " -  ";
			strEmail += getString( R.string.nothing );
		}

		//	set selected email
		arListItem.add( new ST_LISTITEM( _SUBEMAIL_DESC,
					getString( R.string.selected_email ),
					strEmail,
					0 ));
		
		return arListItem;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		//	set scene
		kSceneManager.SetScene( kSceneManager._EMAIL_CONFIG );

		//	refresh selected email list when coming back from the sub email screen
		if ( kSceneManager.GetPreScene() == kSceneManager._SELECT_SUBEMAIL )
		{
			String strEmail;
			strEmail = "";
			
			//	get selected email list
			ArrayList<ST_SUBEMAIL> list = kSetting.GetSubEmail();
			if ( list != null )
			{
				for ( int nLn = 0; nLn < list.size(); nLn ++ )
				{
					if ( nLn != 0 )
					{
						strEmail += "\n";
					}
					strEmail += " - ";
					strEmail += list.get( nLn )._appLabel;
				}
			}
			if ( strEmail.length() == 0 )
			{
				strEmail += " -  ";
				strEmail += getString( R.string.nothing );
			}

			//	set selected email to last list item
			int nLn = _arListItem.size() - 1;
			_arListItem.get( nLn )._description = strEmail;
		}

		//	re-draw list
		if ( _listView != null )
		{
			// The list is redrawn on every resume, not only after returning from the sub email
			// screen.
			kEmailConfigAdapter adapter = (kEmailConfigAdapter)_listView.getAdapter();
			if ( adapter != null )
			{
				// The redraw picks up any description rewritten above.
				adapter.notifyDataSetChanged();
			}
		}
		
		//	push resume admob bannerview
		if ( _adView != null )
		{
			_adView.onResume();
		}
	}
}
