/*
 * Draws the clock settings rows built by kClockConfig and handles clicks on them. Each row's view
 * is created once and cached in its ST_LISTITEM. Every getView call re-reads kSetting to set check
 * state, text and enabled colour, so the list follows the stored settings. A click writes the new
 * value to kSetting and calls notifyDataSetChanged, which redraws every row; turning the clock off
 * this way dims and disables the rows that depend on it. The plugged-in row opens
 * kClockOptionDialog, which is given this adapter so it can trigger the same redraw after a
 * choice.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kClockConfigAdapter extends BaseAdapter
{ 
	private Context					_context		= null;
	private LayoutInflater 			_inflater 		= null;
	private ArrayList<ST_LISTITEM> 	_arListItem 	= null;
	/**
	 * Created once per adapter and reused for every click on the plugged-in row.
	 */
	private kClockOptionDialog		_optionDialog	= null;
	public kClockConfigAdapter( Context context, ArrayList<ST_LISTITEM> arListItem )
	{
		_context 	= context;
		_inflater 		= (LayoutInflater)_context.getSystemService
							( Context.LAYOUT_INFLATER_SERVICE );
		_arListItem 	= arListItem;
		_optionDialog	= new kClockOptionDialog( context, this );
	} 

	/**
	 * Must be the last call on the adapter: afterwards the item list is null, and getCount and the
	 * other methods read it.
	 */
	public void terminate()
	{
		_context 		= null;
		_inflater 		= null;
		_arListItem 	= null;

		if ( _optionDialog != null )
		{
			_optionDialog.terminate();
			_optionDialog	= null;
		}
	}
	 
	@Override 
	public int getCount() 
	{ 
		return _arListItem.size(); 
	} 
	
	/**
	 * Returns the boxed position, not the row; the click handler reads rows from _arListItem
	 * instead.
	 */
	@Override 
	public Object getItem(int position) 
	{ 
		return position; 
	} 
	
	@Override 
	public long getItemId(int position) 
	{ 
		return position; 
	} 
 
	/**
	 * Returning false makes ListView ask isEnabled for each row, so rows it reports as disabled do
	 * not receive clicks.
	 */
	@Override
	public boolean areAllItemsEnabled()
	{ 
		return false;
	} 
	
	@Override
	public boolean isEnabled(int position)
	{
		// Reads the flag that createListView last wrote for this row, so a row's enabled state
		// follows kSetting.GetClock only once the row has been drawn.
		return _arListItem.get( position )._isEnable;
	} 
	
	/**
	 * The recycled view argument is ignored; each row keeps its own cached view in
	 * ST_LISTITEM._view, so a row is always drawn into the same view object.
	 */
	@Override 
	public View getView(int position, View view, ViewGroup parent) 
	{ 
		//	create list
		return createListView( position, parent ); 
	} 
	 
	/**
	 * Each case follows the same order: inflate and fill an ST_VIEWHOLDER only when the row has no
	 * cached view, otherwise recover the holder from the view's tag, then refresh the check and
	 * colours from kSetting.
	 */
	private View createListView(int position , ViewGroup parent)
	{
		//	set item
		ST_LISTITEM _listitem = _arListItem.get( position );
		
		//	create view
		View view 		= _listitem._view;
		
		//	get type
		int listtype 	= _listitem._listType;
		switch ( listtype )
		{
			case kClockConfig._DIVIDER : 

				// Divider text never changes, so a cached divider view is returned without any
				// refresh.
				if ( view == null )
				{
					//	set divider
					view = _inflater.inflate( R.layout.iled_listview_divider, parent, false );
					ST_VIEWHOLDER holder;
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)view.findViewById( R.id.listview_divider_title );
					holder.title.setText( _listitem._mainText );
					holder.title.setSingleLine( true );
					
					view.setTag( holder );
					
					//	save view
					_listitem._view = view;
				} 
				break;
				
			case kClockConfig._ONOFF :
				
				ST_VIEWHOLDER holder;

				if ( view == null )
				{
					//	set singleline list
					view = _inflater.inflate( R.layout.iled_listview_onoff_single, parent, false );

					//	set view holder
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)view.findViewById( R.id.list_onoff_single_title );
					// Padding is in pixels; 12 on the left indents the title.
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.title.setText( _arListItem.get( position )._mainText );
					holder.check 	= (CheckBox)view.findViewById( R.id.list_onoff_single_check );
					holder.check.setVisibility( View.VISIBLE );

					//	save view holder
					view.setTag( holder );
					
					//	save view
					_listitem._view = view;
				}
				else
				{
					//	get tag
					holder = (ST_VIEWHOLDER)view.getTag();
				}
				
				//	set status
				if ( IsSet( _listitem._listType ) )
				{
					// _isOn is stored so the click handler can flip it from the value last shown.
					_listitem._isOn = true;
					holder.check.setChecked( true );
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked( false );
				}
				break;
				
			case kClockConfig._WHEN_PLUGGED :

				if ( view == null )
				{
					//	set singleline list
					view = _inflater.inflate( R.layout.iled_listview_onoff_single, parent, false );

					//	set view holder
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)view.findViewById( R.id.list_onoff_single_title );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.title.setTextSize( 20.0f );
					holder.check 	= (CheckBox)view.findViewById( R.id.list_onoff_single_check );
					// This row shows no checkbox; its state is given by the status text built
					// below.
					holder.check.setVisibility( View.INVISIBLE );

					//	save view holder
					view.setTag( holder );
					
					//	save view
					_listitem._view = view;
				}
				else
				{
					//	get tag
					holder = (ST_VIEWHOLDER)_listitem._view.getTag();
				}
				
				//	set status string
				String string;
				// For example, with both the notice and charging bits set, the title reads the
				// status label, then ": ", then the combined notice-and-charge string.
				string = _context.getString( R.string.title_option_clock_status );
				string += ": ";
				string += getClockOptionString();
				holder.title.setText( string );
				
				boolean bClock;
				bClock = kSetting.GetClock();
				// The clock switch gates this row: when it is off, the row is dimmed and isEnabled
				// returns false, so clicks on it are not delivered.
				if ( bClock )
				{
					_listitem._isEnable = true;
					holder.title.setTextColor( Color.WHITE );
				}
				else
				{
					_listitem._isEnable = false;
					// Opaque ARGB colour used for all disabled text on this screen.
					holder.title.setTextColor( 0xFF696969 );
				}
				break;
				
			case kClockConfig._24FORMAT :

				if ( view == null )
				{
					//	set singleline list
					view = _inflater.inflate( R.layout.iled_listview_onoff_single, parent, false );

					//	set view holder
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)view.findViewById( R.id.list_onoff_single_title );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.title.setText( _listitem._mainText );
					holder.title.setTextSize( 20.0f );
					holder.check 	= (CheckBox)view.findViewById( R.id.list_onoff_single_check );

					//	save view holder
					view.setTag( holder );
					
					//	save view
					_listitem._view = view;
				}
				else
				{
					//	get tag
					holder = (ST_VIEWHOLDER)_listitem._view.getTag();
				}
				
				//	set status
				boolean b24Hour;
				// Reads the setting directly instead of going through IsSet; both give the same
				// value.
				b24Hour = kSetting.GetClock24HourFormat();
				if ( b24Hour )
				{
					_listitem._isOn = true;
					holder.check.setChecked( true );
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked( false );
				}
				
				// Same gate as the plugged-in row, and the checkbox is also hidden while the clock
				// is off.
				bClock = kSetting.GetClock();
				if ( bClock )
				{
					_listitem._isEnable = true;
					holder.title.setTextColor( Color.WHITE );
					holder.check.setVisibility( View.VISIBLE );
				}
				else
				{
					_listitem._isEnable = false;
					holder.title.setTextColor( 0xFF696969 );
					holder.check.setVisibility( View.INVISIBLE );
				}
				break;
				
			case kClockConfig._TOUCH_CLOCK_TOFINISH :

				if ( view == null )
				{
					//	set desc list
					view = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );

					//	set view holder
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)view.findViewById( R.id.list_onoff_title );
					holder.title.setText( _arListItem.get( position )._mainText );
					holder.title.setTextSize( 20.0f );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.desc = (TextView)view.findViewById( R.id.list_onoff_desc );
					holder.desc.setText( _arListItem.get( position )._description );
					holder.desc.setPadding( 12, 0, 50, 8 );
					holder.check 	= (CheckBox)view.findViewById( R.id.list_onoff_check );
					holder.check.setVisibility( View.VISIBLE );
					
					//	save view holder
					view.setTag( holder );

					//	save view 
					_listitem._view = view;
				}
				else
				{
					//	get view holder
					holder = (ST_VIEWHOLDER)	view.getTag();
				}
				
				//	set status
				if ( IsSet( _listitem._listType ) )
				{
					_listitem._isOn = true;
					holder.check.setChecked( true );
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked( false );
				}
				
				bClock = kSetting.GetClock();
				if ( bClock )
				{
					_listitem._isEnable = true;
					holder.title.setTextColor( Color.WHITE );
					// While the row is enabled the description keeps its own accent colour; when
					// disabled it falls back to the shared dimmed colour.
					holder.desc.setTextColor( 0xFF6E9CBA );
					holder.check.setVisibility( View.VISIBLE );
				}
				else
				{
					_listitem._isEnable = false;
					holder.title.setTextColor( 0xFF696969 );
					holder.desc.setTextColor( 0xFF696969 );
					holder.check.setVisibility( View.INVISIBLE );
				}
				break;
		}
		
		return view; 
	} 
	 
	//	when clicked
	public AdapterView.OnItemClickListener getListener()
	{
		return new AdapterView.OnItemClickListener()
		{ 
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				//	get item
				ST_LISTITEM _listitem = _arListItem.get( position );
				
				//	get type
				int listType = _listitem._listType;
				switch ( listType )
				{
				case kClockConfig._DIVIDER 	: break;
				case kClockConfig._ONOFF 	:

					//	get on-off status 
					if ( _listitem._isOn )
					{
						//	set off
						_listitem._isOn = false;
						
						kSetting.SetClock( false );
					}
					else
					{
						//	set on
						_listitem._isOn = true;
						
						kSetting.SetClock( true );
					}
					
					//	notify
					notifyDataSetChanged();
					
					break;
					
				case kClockConfig._WHEN_PLUGGED				: 

					//------------------------------------------------------------------------
					//	when plugged
					//------------------------------------------------------------------------

					if ( _optionDialog != null )
					{
						// The dialog stores the choice and refreshes the list itself, so nothing
						// more happens here.
						_optionDialog.showClockOption();
					}
					break;
					
				case kClockConfig._24FORMAT					: 

					//------------------------------------------------------------------------
					//	24 hour style
					//------------------------------------------------------------------------

					//	get checkbox
					CheckBox _check;
					// view is the clicked row's cached single-line view, hence that layout's
					// checkbox id. The checkbox is set at once here and again by the redraw that
					// follows.
					_check = (CheckBox)view.findViewById( R.id.list_onoff_single_check );
	
					//	get on-off status 
					if ( _listitem._isOn )
					{
						//	set off
						_listitem._isOn = false;
						_check.setChecked( false );
						
						kSetting.SetClock24HourFormat( false );
					}
					else
					{
						//	set on
						_listitem._isOn = true;
						_check.setChecked( true );
						
						kSetting.SetClock24HourFormat( true );
					}
					
					//	notify
					notifyDataSetChanged();
					
					break;
					
				case kClockConfig._TOUCH_CLOCK_TOFINISH		: 

					//------------------------------------------------------------------------
					//	touch clock to finish
					//------------------------------------------------------------------------

					//	get checkbox
					_check = (CheckBox)view.findViewById( R.id.list_onoff_check );
	
					//	get on-off status 
					if ( _listitem._isOn )
					{
						//	set off
						_listitem._isOn = false;
						_check.setChecked( false );
						
						kSetting.SetClockTapToFinish( false );
					}
					else
					{
						//	set on
						_listitem._isOn = true;
						_check.setChecked( true );
						
						kSetting.SetClockTapToFinish( true );
					}
					
					//	notify
					notifyDataSetChanged();
					break;
				}
			}
		};
	}

	/**
	 * Returns the stored on/off value for a row type. Dividers, the plugged-in row and any unknown
	 * type give false.
	 */
	boolean IsSet(int listtype)
	{
		boolean isSet = false;
		
		switch ( listtype )
		{
		case kClockConfig._DIVIDER 	:
		case kClockConfig._WHEN_PLUGGED	:
			isSet = false;
			break;
			
		case kClockConfig._ONOFF : 
			
			//	if clock is on
			isSet = kSetting.GetClock();
			break;
			
		case kClockConfig._24FORMAT :
			
			//	if 24 format style
			isSet = kSetting.GetClock24HourFormat();
			break;
			
		case kClockConfig._TOUCH_CLOCK_TOFINISH :
			
			//	touch clock to finish
			isSet = kSetting.GetClockTapToFinish();
			break;
		}
		
		return isSet;
	}
	
	/**
	 * Decodes the stored option bits into a label, testing the combined flags first. For example,
	 * option 3 gives the notice-and-charge string and 1 gives the notice string. Option 5 also
	 * gives the notice string, because notice is tested before always, and 0 returns an empty
	 * string. The test order matches the label order in kClockOptionDialog.
	 */
	private String getClockOptionString()
	{
		String strTime = "";
		
		int option = kSetting.GetClockOption();
		if ( ( option & ( kClockConfig._OPTION_NOTICE | kClockConfig._OPTION_CHARGING ) )
			== ( kClockConfig._OPTION_NOTICE | kClockConfig._OPTION_CHARGING ) )
		{
			strTime = _context.getString( R.string.option_clock_notice_charge );
		}
		else if ( ( option & kClockConfig._OPTION_NOTICE ) == kClockConfig._OPTION_NOTICE )
		{
			strTime = _context.getString( R.string.option_clock_notice );
		}
		else if ( ( option & kClockConfig._OPTION_CHARGING ) == kClockConfig._OPTION_CHARGING )
		{
			strTime = _context.getString( R.string.option_clock_charge );
		}
		else if ( ( option & kClockConfig._OPTION_ALWAYS ) == kClockConfig._OPTION_ALWAYS )
		{
			strTime = _context.getString( R.string.option_clock_always );
		}
		
		return strTime;
	}
}
