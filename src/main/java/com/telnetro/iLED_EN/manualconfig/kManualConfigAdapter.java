/*
 * Draws and handles clicks for the settings menu rows built by kManualConfig. Each row's view is
 * created once and stored on its ST_LISTITEM in _view, with an ST_VIEWHOLDER as its tag. Later
 * getView calls return that stored view, so the ListView's convertView argument goes unused. Entry
 * rows pick one of two layouts depending on whether an icon resource is set. The click listener
 * maps each entry type to the activity it starts, and divider rows have no click action.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kManualConfigAdapter extends BaseAdapter
{
	/**
	 * Used only to start sub-screens from the click listener, which skips the start when this is
	 * null.
	 */
	private Context _context					 = null;
	private LayoutInflater _inflater			 = null;
	private ArrayList<ST_LISTITEM> _arListItem   = null;

	public kManualConfigAdapter( Context context, ArrayList<ST_LISTITEM> arListItem )
	{
		_context = context;
		_inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		_arListItem = arListItem;
	}
	
	public ArrayList<ST_LISTITEM> getList() 
	{
		return _arListItem;
	}

	@Override
	public int getCount()
	{
		return _arListItem.size();
	}

	/**
	 * Returns the boxed position, not the ST_LISTITEM; code that needs the row data uses getList
	 * instead.
	 */
	@Override
	public Object getItem( int position)
	{
		return position;
	}

	@Override
	public long getItemId( int position)
	{
		return position;
	}
	
	/**
	 * Returning false makes the ListView ask isEnabled for each row, so each row's _isEnable
	 * decides whether it can be selected and clicked.
	 */
	@Override
	public boolean areAllItemsEnabled() 
  	{
		return false;
  	}

	@Override
	public boolean isEnabled( int position)
	{
		return _arListItem.get(position)._isEnable;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent)
	{
		return CreateListView( position, parent );
	}
	
	/**
	 * Works from the view cached in the item. When _view is null, it inflates the layout for the
	 * row type, fills in the texts once and caches the result; after that, only the checkbox state
	 * is refreshed. A type outside the switch returns whatever _view holds, which is null for an
	 * item that has never been drawn.
	 */
	private View CreateListView( int position, ViewGroup parent )
	{
		ST_LISTITEM _listitem = _arListItem.get(position );
		View convertView   = _listitem._view;

		int iListType = _listitem._listType;
		
		boolean bBatterSave = false;

		switch( iListType )
		{
			case kManualConfig._DIVIDER:
			{
				// Divider text is set only when the view is created, so changing _mainText later
				// does not update a view that is already cached.
				if( convertView == null )
				{
					convertView = _inflater.inflate( R.layout.iled_listview_divider, parent, false );
					ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById( R.id.listview_divider_title);

					holder.title.setText( _arListItem.get(position)._mainText );
					holder.title.setSingleLine( true );
					holder.title.setPadding(12, 0, 0, 0);

					convertView.setTag( holder );
					_listitem._view = convertView;
				}
				break;
			}
			case kManualConfig._BATTERY_SAVE:
			case kManualConfig._NOTICE_ITEMS:
			case kManualConfig._ALARM:
			case kManualConfig._TIMEBOOK:
			case kManualConfig._ICON_SETTING:
			case kManualConfig._ETC:
			{
				// A nonzero _icon selects iled_listview_onoff_icon. For example, the battery save
				// row passes R.drawable.icon_batterysave and gets this layout. The notice, icon
				// setting and etc rows pass 0 and fall through to the plain layout.
				if( _listitem._icon != 0 )
				{
					ST_VIEWHOLDER holder;
					if( convertView == null )
					{
						convertView = _inflater.inflate( R.layout.iled_listview_onoff_icon, parent, false );
						holder = new ST_VIEWHOLDER();
						holder.icon  = (ImageView)convertView.findViewById( R.id.icon_onoff_icon );
						holder.icon.setImageResource( _listitem._icon );

						holder.title = (TextView)convertView.findViewById( R.id.icon_onoff_title);
						holder.title.setText( _arListItem.get(position)._mainText );
						holder.title.setPadding(12, 0, 0, 0);

						holder.desc = (TextView)convertView.findViewById( R.id.icon_onoff_desc);
						holder.desc.setText( _arListItem.get(position)._description );
						holder.desc.setPadding(12, 0, 0, 0);

						holder.check = (CheckBox)convertView.findViewById( R.id.icon_onoff_check );
						// The checkbox stays in the layout but is hidden; the holder still keeps
						// it because its checked state is set below on every call.
						holder.check.setVisibility( View.INVISIBLE );

						convertView.setTag( holder );
						_listitem._view = convertView;
					}
					else 
					{
						holder = (ST_VIEWHOLDER)convertView.getTag();
					}
					
					// Every entry row, whatever its type, takes its _isOn and checkbox state from
					// the battery save mode, re-read on each getView.
					bBatterSave = kSetting.GetBatterySaveMode();
					_listitem._isOn = bBatterSave;
					
					holder.check.setChecked( bBatterSave );
				}
				else
				{
					ST_VIEWHOLDER holder;
					if( convertView == null )
					{
						convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
						holder = new ST_VIEWHOLDER();
						holder.title = (TextView)convertView.findViewById( R.id.list_onoff_title);
						holder.title.setText( _arListItem.get(position)._mainText );
						holder.title.setPadding(12, 0, 0, 0);

						holder.desc = (TextView)convertView.findViewById( R.id.list_onoff_desc);
						holder.desc.setText( _arListItem.get(position)._description );
						holder.desc.setPadding(12, 0, 50, 8);
						
						holder.check = (CheckBox)convertView.findViewById( R.id.list_onoff_check );
						holder.check.setVisibility( View.INVISIBLE );

						convertView.setTag( holder );
						_listitem._view = convertView;
					}
					else 
					{
						holder = (ST_VIEWHOLDER)convertView.getTag();
					}
					
					bBatterSave = kSetting.GetBatterySaveMode();
					_listitem._isOn = bBatterSave;
					
					holder.check.setChecked( bBatterSave );
				}
			}
		}
		return convertView;

	}

	/**
	 * Returns a new listener on each call. It reads the row type at the clicked position from the
	 * same _arListItem, so the list's order and types decide which activity opens. Types without a
	 * case, such as _DIVIDER, do nothing.
	 */
	public AdapterView.OnItemClickListener getListener()
	{
		return new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ST_LISTITEM _listitem = _arListItem.get( position );
				switch(_listitem._listType )
				{
					case kManualConfig._BATTERY_SAVE:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kBatterySaveConfig.class ));
						}
						break;
					}
					case kManualConfig._NOTICE_ITEMS:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kNotificationConfig.class ));
						}
						break;
					}
					case kManualConfig._ALARM:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kNoticeAlramConfig.class ));
						}
						break;
					}
					case kManualConfig._ICON_SETTING:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kIconConfig.class ));
						}
						break;
					}
					case kManualConfig._TIMEBOOK:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kTimeBookConfig.class ));
						}
						break;
					}
					case kManualConfig._ETC:
					{
						if( _context != null )
						{
							_context.startActivity( new Intent( _context, kMiscellaneousConig.class ));
						}
						break;
					}
				}
			}
		};
	}
}
