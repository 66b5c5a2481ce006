/*
 * List adapter for the main menu that hands work to three helpers: kMainMenuAdapterList holds the
 * row items, kMainMenuAdapterViews builds each row's view, and kMainMenuAdapterOnClick acts on a
 * tap. Positions index straight into the item list, and the item itself is passed to the view and
 * click helpers. After terminate all three helpers are null, so getCount reports 0, no views are
 * built and clicks are ignored.
 */
package com.telnetro.iLED_EN.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public class kMainMenuAdapter extends BaseAdapter {
	
	private 	Context									_context = null;
		
	private		kMainMenuAdapterList					_itemList = null;
	private		kMainMenuAdapterViews					_viewList = null;
	private 	kMainMenuAdapterOnClick					_clickList = null;
	
	public kMainMenuAdapter(Activity context){
		
		// set activity
		_context = context;
		
		// init list
		_itemList = new kMainMenuAdapterList(context);
		
		// init views
		_viewList = new kMainMenuAdapterViews(context);
		
		// init onclick
		_clickList = new kMainMenuAdapterOnClick(context);
		
	}
	
	public void terminate(){
		
		_context = null;
		
		if ( _itemList != null ) {
			
			_itemList.terminate();
			_itemList = null;
			
		}
		
		if ( _viewList != null ) {
			
			_viewList.terminate();
			_viewList = null;
			
		}
		
		if ( _clickList != null ) {
			
			_clickList.terminate();
			_clickList = null;
			
		}
		
	}
	
	/**
	 * Rebuilds the item list, so the new items have no cached views and every row is inflated
	 * again. A plain notifyDataSetChanged would reuse each item's view instead.
	 */
	public void Refresh(){
		
		if ( _itemList != null ) {
			
			_itemList.createList();
			
		}
		
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount(){
		
		return ( _itemList == null ) ? 0 : _itemList.getCount();
		
	}
	
	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the ST_LISTITEM.
		return position;
		
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
		
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		
		// False, so the list asks isEnabled for each row, which reads that item's _isEnable.
		return false;
		
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		return ( _itemList == null ) ? false : _itemList.isEnabled(position);
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The list's convertView is ignored; each item keeps its own view in _view, and the view
		// helper reuses that.
		return CreateListView(position, parent);
		
	}
	
	private View CreateListView(int position, ViewGroup parent){
		
		View view = null;
		
		if ( _itemList != null && _viewList != null ) {
			
			view = _viewList.CreateListView(_context, parent, _itemList.getItem(position));
			
		}
		
		return view;
		
	}
	
	public AdapterView.OnItemClickListener getListener(){
		
		return new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if ( _itemList != null && _clickList != null ) {
					
					// kMainMenuAdapterOnClick returns false in every case, so this redraw does not
					// run; the service row updates its own checkbox.
					boolean bRefresh = _clickList.onItemClick(_itemList.getItem(position));
					
					if ( bRefresh ) {
						
						notifyDataSetChanged();
						
					}
					
				}
				
			}
			
		};
		
	}

}
