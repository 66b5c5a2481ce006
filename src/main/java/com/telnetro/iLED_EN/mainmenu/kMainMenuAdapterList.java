/*
 * Builds and holds the main menu rows in display order: a divider, the service on/off row, the
 * manual config row, a second divider and the preview row, five items in all. Titles and
 * descriptions are read from string resources through the stored context.
 */
package com.telnetro.iLED_EN.mainmenu;

import android.content.Context;

import com.telnetro.iLED_EN.R;

import java.util.ArrayList;

import structure.ST_LISTITEM;

public class kMainMenuAdapterList {
	
	private ArrayList<ST_LISTITEM>							_arListItem = null;
	private Context 										_context = null;
	
	
	protected kMainMenuAdapterList(Context context){
		
		// Must be set before init, because createList reads strings through _context.
		_context = context;
		
		init(context);
		
	}
	
	protected void terminate(){
		
		if ( _arListItem != null ) {
			
			_arListItem.clear();
			_arListItem = null;
			
		}
		
	}
	
	protected ArrayList<ST_LISTITEM> getList() {
		
		return _arListItem;
		
	}
	
	protected ST_LISTITEM getItem(int position){
		
		int nSize = getCount();
		// A position past the end gives null instead of throwing.
		if ( position >= nSize ) return null;
		return _arListItem.get(position);
		
	}
	
	private void init(Context context){
		
		createList();
		
	}
	
	public void createList(){
		
		// A new list replaces the old one rather than clearing it. Views cached in the old items'
		// _view are dropped, and the adapter inflates fresh rows.
		_arListItem = new ArrayList<ST_LISTITEM>();
		
		// Divider items get only a title; the other rows also get a description.
		_arListItem.add(new ST_LISTITEM(kMainMenu._DIVIDER, _context.getString(R.string.divider_config)));
		
		// 실행 중지
		ST_LISTITEM service = new ST_LISTITEM(kMainMenu._SERVICESTARTEND, _context.getString(R.string.title_startservice),
				_context.getString(R.string.desc_startservice));
		_arListItem.add(service);
		
		// 수동설정
		ST_LISTITEM menual = new ST_LISTITEM(kMainMenu._MANUALCONFIG, _context.getString(R.string.title_manualconfig),
				_context.getString(R.string.desc_manualconfig));
		_arListItem.add(menual);
		
		_arListItem.add(new ST_LISTITEM(kMainMenu._DIVIDER, _context.getString(R.string.divider_config_review)));
	
		ST_LISTITEM review = new ST_LISTITEM(kMainMenu._PREVIEW, _context.getString(R.string.title_noticescreen_preview),
				_context.getString(R.string.desc_noticescreen_preview));
		_arListItem.add(review);
		
	}
	
	protected int getCount(){
		
		return ( _arListItem == null ) ? 0 : _arListItem.size();
		
	}
	
	protected boolean isEnabled(int position){
		
		int nSize = getCount();
		// Positions past the end report disabled.
		if ( position >= nSize ) return false;
		return _arListItem.get(position)._isEnable;
		
	}

}
