/*
 * Backs the screen that lists saved time schedules. Each row is an ST_LISTITEM whose _listType
 * picks one of three layouts. Rows from index 3 onward map one-to-one onto the stored timebook
 * entries, so the row at position p stands for schedule p-3. getView builds a row once, caches it
 * in the item, and on every draw re-reads the stored timebook to set each schedule's checkbox. A
 * click opens the add screen or flips a schedule's alarm flag in storage; a long click deletes a
 * schedule after confirmation, removing both the row and the stored entry so they stay aligned.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_ALARMSTART;
import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kTimeBookConfigAdapter extends BaseAdapter {
	/***************************************************
	 * Variables
	 ***************************************************
	 */
	private Activity						_context			= null;		// Context
	private LayoutInflater					_inflater			= null;		// Layout
	/**
	 * Row data, shared by reference with the activity that built it. The first three entries are
	 * the divider, add item and divider rows, so the schedule offset of 3 used below depends on
	 * that layout.
	 */
	private ArrayList<ST_LISTITEM>			_arListItem			= null;		// Arraylist
	
	

	/*
	 ***********************************************************************
	 * Base adapter override methods
	 ***********************************************************************
	 */
	/*
	 * Constructor
	 */
	public kTimeBookConfigAdapter( Activity context, ArrayList<ST_LISTITEM> arListItem ) {
		_context       =  context;
		_inflater      =  (LayoutInflater) _context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// The list is kept as given, not copied, so rows the activity appends later show after
		// notifyDataSetChanged.
		_arListItem    =  arListItem;
	}
	

	/*
	 * Getters & setters
	 */
	public ArrayList<ST_LISTITEM> getList() {
		return _arListItem;
	}

	public void setList( ArrayList<ST_LISTITEM> arListItem ) {
		// Replaces the whole row list. A new list has items with no cached _view, so every row is
		// inflated again on the next draw.
		_arListItem = arListItem;
	}

	
	/*
	 * BaseAdapter override methods
	 */
	// Item amount
    public int getCount() {
        return _arListItem.size();
    }

    // Get item given position
    public Object getItem( int position ) {
        return position;
    }

    // Get item id
    public long getItemId( int position ) {
        return position;
    }
	
    // Not all items are enabled
    public boolean areAllItemsEnabled () {
    	return false;
    }
    
    // Set enable items
    public boolean isEnabled( int position ) {
    	// Each row decides on its own whether it can be clicked, through the item's _isEnable
    	// flag.
    	return _arListItem.get(position)._isEnable;
    }

    // Create view and call CreateListView
    public View getView( int position, View convertView, ViewGroup parent ){
    	// The recycled convertView from the ListView is ignored. Each item keeps and returns its
    	// own view instead, so a row is never reused for a different item.
    	return CreateListView( position, parent );
    }

    
	/*
	 ***********************************************************************
	 * Private methods
	 ***********************************************************************
	 */
    /*
	 * Select type of view
	 */
	private View CreateListView( int position, ViewGroup parent ) {
		/*
		 * Variables
		 */
	    ST_VIEWHOLDER 		_viewHolder 	= null;			// View holder
	    
	    /*
	     * Get item
	     */
		ST_LISTITEM _listitem = _arListItem.get( position );
		
	    /*
	     * Get view
	     */
		View convertView = _listitem._view;
		
		/*
	     * Build views
	     */
		switch ( _listitem._listType ) {
		    // A divider is inflated and its text set only on first draw. Later draws return the
		    // cached view as it is, so a changed _mainText on the same item would not show.
		    case kTimeBookConfig._DIVIDER :
		    	if ( convertView == null ) {
			    	// Get view
		    		convertView = _inflater.inflate( R.layout.iled_listview_divider, parent, false );
					_viewHolder = new ST_VIEWHOLDER();
					if ( _viewHolder != null ) {
			    		_viewHolder.title  = (TextView) convertView.findViewById(R.id.listview_divider_title);
			            _viewHolder.title.setText( _listitem._mainText );
			            _viewHolder.title.setSingleLine(true);
			    		convertView.setTag(_viewHolder);

		                // Save view
			            _listitem._view = convertView; 
					}
		    	}
		        break;

		    // The add row uses the icon layout when _icon is non-zero, otherwise the plain on/off
		    // layout. In both cases the checkbox is hidden because this row has no state.
		    case kTimeBookConfig._ADD_ITEM :
		    	if ( _listitem._icon != 0 )	{
			    	// Icon title description 
		    		if ( convertView == null ) {
		    			// Get view
		    			convertView = _inflater.inflate( R.layout.iled_listview_onoff_icon, parent, false );
		    			_viewHolder = new ST_VIEWHOLDER();
			    		if ( _viewHolder != null ) {
						    _viewHolder.icon   = (ImageView) convertView.findViewById(R.id.icon_onoff_icon);
						    _viewHolder.icon.setImageResource( _listitem._icon);
					        
		                    _viewHolder.title  = (TextView) convertView.findViewById(R.id.icon_onoff_title);
		                    _viewHolder.title.setText( _arListItem.get(position)._mainText );
		                    _viewHolder.title.setPadding( 12, 0, 0, 0 );

		                    _viewHolder.desc  = (TextView) convertView.findViewById(R.id.icon_onoff_desc);
		                    _viewHolder.desc.setText( _arListItem.get(position)._description );
		                    _viewHolder.desc.setPadding( 12, 0, 0, 0 );
		
		                    _viewHolder.check  = (CheckBox) convertView.findViewById(R.id.icon_onoff_check);
			            	_viewHolder.check.setVisibility(View.INVISIBLE);

			                convertView.setTag(_viewHolder);

			                // Save view  
			                _listitem._view = convertView; 
			    		}
		    		}
		    		else {
		    			// Reached only when the view was cached by an earlier draw. The holder is
		    			// fetched but nothing is updated, since this row has no changing values.
		    			_viewHolder = (ST_VIEWHOLDER)convertView.getTag();
			    	}
		    	}
		    	else {
		    		if ( convertView == null ) {
		    			// Get view
		    			convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
		    			_viewHolder = new ST_VIEWHOLDER();
			    		if ( _viewHolder != null ) {
		                    _viewHolder.title  = (TextView) convertView.findViewById(R.id.list_onoff_title);
		                    _viewHolder.title.setText( _arListItem.get(position)._mainText );
		
		                    _viewHolder.desc  = (TextView) convertView.findViewById(R.id.list_onoff_desc);
		                    _viewHolder.desc.setText( _arListItem.get(position)._description );
		                    _viewHolder.desc.setPadding( 12, 0, 50, 8 );
		
		                    _viewHolder.check  = (CheckBox) convertView.findViewById(R.id.list_onoff_check);
			            	_viewHolder.check.setVisibility(View.INVISIBLE);
			            	
			                convertView.setTag(_viewHolder);

			                // Save view  
			                _listitem._view = convertView; 
			    		}
		    		}
		    		else {
		    			_viewHolder = (ST_VIEWHOLDER)convertView.getTag();
			    	}
		    	}
		    	break;

		    case kTimeBookConfig._ITEM_LIST :

	    		// A schedule row shows its checkbox. Title and description are written only when
	    		// the view is first built.
	    		if(  convertView == null ) {
	    			// Get view
	    			convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
	    			_viewHolder = new ST_VIEWHOLDER();
		    		if ( _viewHolder != null ) {
	                    _viewHolder.title  = (TextView) convertView.findViewById(R.id.list_onoff_title);
	                    _viewHolder.title.setText( _arListItem.get(position)._mainText );
	
	                    _viewHolder.desc  = (TextView) convertView.findViewById(R.id.list_onoff_desc);
	                    _viewHolder.desc.setText( _arListItem.get(position)._description );
	                    _viewHolder.desc.setPadding( 12, 0, 50, 8 );
	
	                    _viewHolder.check  = (CheckBox) convertView.findViewById(R.id.list_onoff_check);
		            	_viewHolder.check.setVisibility(View.VISIBLE);
		            	
	                    convertView.setTag(_viewHolder);

		            	// Save view  
		                _listitem._view = convertView; 
	    			}
	    		}
	    		else {
	    			_viewHolder = (ST_VIEWHOLDER)convertView.getTag();
		    	}
	    		
	    		// Set value
	    		ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
				// Runs on every draw, cached or not. The checkbox and _isOn are copied from the
				// stored isAlarmSet of schedule position-3 (row 3 maps to schedule 0, row 5 to
				// schedule 2). Keeping _isOn in step with storage lets the click listener toggle
				// from the real stored state.
				if( timeLocation != null )
					if( timeLocation.get(position-3).isAlarmSet )
					{
						_listitem._isOn = true;
						_viewHolder.check.setChecked( true );
					}
					else
					{
						_listitem._isOn = false;
						_viewHolder.check.setChecked( false );
					}
		    	break;
		    	
		    default:
		    	break;
		}
		
	    /*
	     * Return view
	     */
		return convertView;
	}
		
	
	/*
	 ***********************************************************************
	 * Listeners
	 ***********************************************************************
	 */
	/*
	 * Action when single click
	 */
	public AdapterView.OnItemClickListener getListener() {
        // The listener is created fresh on each call and reads _arListItem at click time, so it
        // sees whatever list setList last installed.
        return new AdapterView.OnItemClickListener() {

        	public void onItemClick( AdapterView<?> parent, View view, int position, long id ){
        		// Get current item
        		ST_LISTITEM _listitem = _arListItem.get( position );
        		
            	// Switch category
        		switch ( _listitem._listType ) {
	    			// Divider rows do nothing when clicked.
	    			case kTimeBookConfig._DIVIDER :
				        break;
				        
				    // A new schedule can be added only while fewer than 5 are stored. At 5 or more
				    // a toast is shown instead of opening the editor. The list screen rebuilds its
				    // rows in onResume when the editor returns.
				    case kTimeBookConfig._ADD_ITEM :
				    	// Timebook
				    	if ( kSetting.GetTimebookAmount() < 5 )
				    	{
				    		
				    		if ( _context != null ) {
								Intent intent = new Intent( _context, kTimeBookManualConfig.class);					    			
								_context.startActivityForResult( intent, 1 );
				    		}
				    	}
				    	else
				    	{
				    		Toast.makeText( _context, _context.getString( R.string.selectalarm_max), Toast.LENGTH_SHORT).show();
				    	}
				        break;
				        
				    case kTimeBookConfig._ITEM_LIST :
				    	// Flips the row's on/off state and writes the new isAlarmSet into stored
				    	// schedule position-3. Example: a click on row 4 when it is on sets
				    	// schedule 1 to off and saves the whole list back.
				    	if( _listitem._isOn )
				    	{
				    		_listitem._isOn = false;
				    		
				    		ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
					
							if( timeLocation != null )
							{
								timeLocation.get(position-3).isAlarmSet = false;
								kSetting.SetTimebook( timeLocation );
							}
				    	}
				    	else
				    	{
				    		_listitem._isOn = true;
				    		
				    		ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
				
							if( timeLocation != null )
							{
								timeLocation.get(position-3).isAlarmSet = true;
								kSetting.SetTimebook( timeLocation );
							}
	            		}

			        	// The redraw re-reads storage in CreateListView, so the checkbox follows
			        	// the value just saved.
			        	notifyDataSetChanged();
				        break;
				        
				    default:
				    	break;
        		}
        	}
        };
	}
	
	// Show days
	public String getDateString( boolean[] date )
	{
		/*
		 * Variables
		 */
		String[] _strDay = new String[]{
												_context.getString( R.string.mon ),
												_context.getString( R.string.tue ),
												_context.getString( R.string.wed ),
												_context.getString( R.string.thur ),
												_context.getString( R.string.fri ),
												_context.getString( R.string.sat ),
												_context.getString( R.string.sun )
								 			   };
													
		String	strDay 		= "";

		// Days run Monday first through Sunday, and the names of the set days are joined with no
		// separator. Example: {true,false,true,false,false,false,false} gives the mon string
		// followed by the wed string. The array needs at least 7 entries.
		for(int i = 0; i < 7; i++ )
		{
			if( date[i] ) {
				strDay += _strDay[i] ;
			}
		}
		
		return strDay;
	}
	
    /*
     * Action when long click on item
     */
    public AdapterView.OnItemLongClickListener getLongListener() {
        return new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id){
                // Position 0-2 is divider and menu item
            	if ( position < 3 ) {
            		// Positions 0 to 2 are the fixed divider, add and divider rows. The long press
            		// is consumed without showing a dialog.
            		return true;
            	}

                AlertDialog.Builder dlg  =  new AlertDialog.Builder( _context );
                dlg.setTitle( _context.getString(R.string.dialog_title_del_alarmlist) );
                dlg.setMessage( _context.getString(R.string.dialog_message_del_alarmlist) );
                dlg.setPositiveButton( _context.getString( R.string.delete ), new DialogInterface.OnClickListener() {
                   	public void onClick( DialogInterface dlg, int whichButton ) {
                   		
                   		// The row at position and the stored schedule at position-3 are removed
                   		// together. This keeps the rule that row p maps to schedule p-3 for every
                   		// row after the deleted one.
                   		_arListItem.remove( position );
                   		// Delete from SP
                   		ArrayList<ST_ALARMSTART> timeLocation = kSetting.GetTimebook();
	                   	if( timeLocation != null )
	            		{
                   			timeLocation.remove( position-3 );
	            			kSetting.SetTimebook( timeLocation );
	            		}
                   		
	                   	// Later rows shift down by one. Their cached views and _isOn are corrected
	                   	// on the next draw, which re-reads storage by the new position.
	                   	notifyDataSetChanged();
                   }
                });
                
                dlg.setNegativeButton( _context.getString( R.string.cancel ), new DialogInterface.OnClickListener() {
                	public void onClick( DialogInterface dlg, int whichButton ) {
                	    // Select cancel
                   }
                });

                dlg.show();

                // Returning true marks the long press as handled.
                return true;
            }
        };		
    }
}
