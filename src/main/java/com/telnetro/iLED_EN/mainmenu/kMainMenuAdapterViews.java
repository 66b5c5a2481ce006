/*
 * Builds each main menu row's view, choosing a layout by the item's _listType. The built view is
 * cached in the item's _view, and later calls reuse it in place of the list's convertView.
 * Dividers get a header layout with a title. Manual config and preview rows share the on/off
 * layout with its checkbox hidden, while the service row shows the checkbox. An ST_VIEWHOLDER
 * stored as the view's tag holds the title, description and checkbox, so reused rows skip the view
 * lookups.
 */
package com.telnetro.iLED_EN.mainmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.service.kMainService;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kMainMenuAdapterViews {

	private LayoutInflater		_inflater = null;
	
	public kMainMenuAdapterViews(Context context){
		
		init(context);
		
	}
	
	public void terminate(){
		
		_inflater = null;
		
	}
	
	private void init(Context context){
		
		// Taken from the context given at construction and used for every row.
		_inflater = ( LayoutInflater ) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	/**
	 * The checked state is read from the live service state on every call; on reuse only it is
	 * refreshed, as title and description were set when the view was first inflated.
	 */
	private View CreateCheckBoxView(Context context, View convertView, ViewGroup parent, ST_LISTITEM listItem){
		
		if ( convertView != null ) {
			
			// The tag is read from the item's cached view, which CreateListView passes as
			// convertView. Without a holder, the view is returned as it is.
			ST_VIEWHOLDER holder = ( ST_VIEWHOLDER ) listItem._view.getTag();
			if ( holder == null ) return convertView;
			if ( IsSet(listItem._listType) ) {
				listItem._isOn = true;
				holder.check.setChecked(true);
			}else{
				listItem._isOn = false;
				holder.check.setChecked(false);
			}
			
		 }else{
			 
			// attachToRoot is false because the ListView adds the row itself.
			convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
			
			if ( convertView != null ) {
				
				ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
				
				holder.title = ( TextView ) convertView.findViewById(R.id.list_onoff_title);
				holder.title.setText( listItem._mainText );
				
				holder.desc = ( TextView ) convertView.findViewById(R.id.list_onoff_desc);
				holder.desc.setText( listItem._description );
				
				holder.check = ( CheckBox ) convertView.findViewById(R.id.list_onoff_check);
				holder.check.setVisibility(View.VISIBLE);
				// A row built anew (as after RefreshListView) shows the live service state too.
				listItem._isOn = IsSet(listItem._listType);
				holder.check.setChecked(listItem._isOn);
				
				convertView.setTag(holder);
				
				// Cached so that the next call for this item takes the reuse branch above.
				listItem._view = convertView;
				
			}
			
		 }
		
		return convertView;
		
	}
	
	private View CreateSingleTextView(Context context, View convertView, ViewGroup parent, ST_LISTITEM listItem){
		
		if ( convertView == null ) {
			
			// Title and description are set only here, on first inflation. Later calls for the
			// same item keep the text it had then.
			convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
			
			if ( convertView == null ) return null;
			
			ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
			
			holder.title = ( TextView ) convertView.findViewById(R.id.list_onoff_title);
			holder.title.setText( listItem._mainText );
			
			holder.desc = ( TextView ) convertView.findViewById(R.id.list_onoff_desc);
			holder.desc.setText( listItem._description );
			
			holder.check = ( CheckBox ) convertView.findViewById(R.id.list_onoff_check);
			// INVISIBLE, unlike GONE, keeps the checkbox's space in the layout.
			holder.check.setVisibility(View.INVISIBLE);
			
			convertView.setTag(holder);
			
			listItem._view = convertView;
			
		}
		
		// Reached on both new and reused views, so a disabled row gets the dim text colour every
		// time; nothing sets the colour back for enabled rows.
		ST_VIEWHOLDER holder = ( ST_VIEWHOLDER ) listItem._view.getTag();
		
		if ( listItem._isEnable == false ) {
			
			holder.title.setTextColor(0xFF696969);
			holder.desc.setTextColor(0xFF696969);
			
		}
		
		return convertView;
		
	}
	
	protected View CreateListView(Context context, ViewGroup parent, ST_LISTITEM listItem){
		
		View view = null;
		
		// A type with no case here returns null.
		switch( listItem._listType ){
		case kMainMenu._DIVIDER: view = CreateDividerView(context, listItem._view, parent, listItem); break;
		case kMainMenu._PREVIEW:
		case kMainMenu._MANUALCONFIG: view = CreateSingleTextView(context, listItem._view, parent, listItem); break;
		case kMainMenu._SERVICESTARTEND: view = CreateCheckBoxView(context, listItem._view, parent, listItem); break;
		}
		
		return view;
		
	}
	
	protected View CreateDividerView(Context context, View convertView, ViewGroup parent, ST_LISTITEM listItem){
		
		// Once built, a divider is returned unchanged; its title was set at inflation.
		if ( convertView != null ) {
			
			return convertView;
			
		}
		
		convertView = _inflater.inflate( R.layout.iled_listview_divider, parent, false);
		
		if ( convertView != null ) {
			
			TextView _title = ( TextView ) convertView.findViewById(R.id.listview_divider_title);
			_title.setText( listItem._mainText );
			
		}else{
			
			convertView = null;
			
		}
		
		return convertView;
		
	}
	
	/**
	 * Gives the live on/off state for a row type. Only the service row has a state, taken from
	 * whether kMainService is running; every other type gives false.
	 */
	boolean IsSet( int listtype ){
		
		boolean bResult = false;
		
		switch( listtype ){
		case kMainMenu._SERVICESTARTEND: bResult = kMainService.IsMainServiceOn(); break;
		}
		
		return bResult;
		
	}
	
}
