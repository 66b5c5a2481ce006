/*
 * Draws and toggles the four tap-to-finish options listed by kMiscellaneousConig. Each row's view
 * is built once and cached on its ST_LISTITEM. The checkbox here is visible, and its state is read
 * from kSetting through IsSet on every getView. A click flips the row's _isOn, calls the matching
 * kSetting setter and then calls notifyDataSetChanged, so the redraw reads the stored value back
 * and the checkbox follows it.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Context;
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

public class kMiscellaneousConfigAdapter extends BaseAdapter
{
	private LayoutInflater _inflater			 = null;
	/**
	 * The same list instance the activity built; rows are looked up by ListView position both when
	 * drawing and on click.
	 */
	private ArrayList<ST_LISTITEM> _arListItem   = null;

	public kMiscellaneousConfigAdapter( Activity activity, ArrayList<ST_LISTITEM> arListItem )
	{
		_inflater = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		_arListItem = arListItem;
	}

	@Override
	public int getCount()
	{
		return _arListItem.size();
	}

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
	 * With this false, the ListView checks isEnabled for each position, so each row's _isEnable
	 * controls whether it responds to taps.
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
	 * Row type constants come from kMiscellaneousConig. A row of any other type returns its cached
	 * _view unchanged, which is null if the view was never built.
	 */
	private View CreateListView( int position, ViewGroup parent )
	{
		ST_LISTITEM _listitem = _arListItem.get(position );
		View convertView   = _listitem._view;

		int iListType = _listitem._listType;
		
		switch( iListType )
		{
			case kMiscellaneousConig._DIVIDER:
			{
				if( convertView == null )
				{
					convertView = _inflater.inflate( R.layout.iled_listview_divider, parent, false );
					ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById( R.id.listview_divider_title);

					holder.title.setText( _listitem._mainText );
					holder.title.setSingleLine( true );
					
					convertView.setTag( holder );
					_listitem._view = convertView;
				}
				break;
			}
			case kMiscellaneousConig._BACK_TAPTOFINISH:
			case kMiscellaneousConig._MENU_TAPTOFINISH:
			case kMiscellaneousConig._VOLUME_TAPTOFINISH:
			case kMiscellaneousConig._CLOCK_TAPTOFINISH:
			{
				ST_VIEWHOLDER holder;
				if( convertView == null )
				{
					convertView = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById( R.id.list_onoff_title);
					holder.title.setText( _arListItem.get(position)._mainText );
					// setTextSize with a single argument uses sp units, so the title is 20sp and
					// the description 12sp. The divider row keeps its layout's text size.
					holder.title.setTextSize( 20 );

					holder.desc = (TextView)convertView.findViewById( R.id.list_onoff_desc);
					holder.desc.setText( _arListItem.get(position)._description );
					holder.desc.setTextSize( 12 );
					
					holder.check = (CheckBox)convertView.findViewById( R.id.list_onoff_check );
					holder.check.setVisibility( View.VISIBLE );

					convertView.setTag( holder );
					_listitem._view = convertView;
				}
				else 
				{
					holder = (ST_VIEWHOLDER)convertView.getTag();
				}
				
				// _isOn is re-synced with the stored setting on every draw, which keeps the click
				// toggle below starting from the value kSetting currently holds.
				if( IsSet( _listitem._listType ) == true )
				{
					_listitem._isOn = true;
					holder.check.setChecked( true );
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked( false );
				}
				
				break;
			}
		}
		return convertView;

	}

	/**
	 * Every case follows the same steps. For example, with back-button finish off, a tap sets
	 * _isOn to true and calls SetBackButtonTapToFinish(true). The redraw then gets true from
	 * GetBackButtonTapToFinish and checks the box. The toggle starts from _isOn, as getView last
	 * set it. Divider rows have no case and ignore taps.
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
					case kMiscellaneousConig._BACK_TAPTOFINISH:
					{
						if( _listitem._isOn == true )
						{
							_listitem._isOn = false;
							kSetting.SetBackButtonTapToFinish(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetBackButtonTapToFinish(true);
						}
						notifyDataSetChanged();
						break;
					}
					case kMiscellaneousConig._MENU_TAPTOFINISH:
					{
						if( _listitem._isOn == true )
						{
							_listitem._isOn = false;
							kSetting.SetMenuButtonTapToFinish(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetMenuButtonTapToFinish(true);
						}
						notifyDataSetChanged();
						break;
					}
					case kMiscellaneousConig._VOLUME_TAPTOFINISH:
					{
						if( _listitem._isOn == true )
						{
							_listitem._isOn = false;
							kSetting.SetVolumeButtonTapToFinish(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetVolumeButtonTapToFinish(true);
						}
						notifyDataSetChanged();
						break;
					}
					case kMiscellaneousConig._CLOCK_TAPTOFINISH:
					{
						if( _listitem._isOn == true )
						{
							_listitem._isOn = false;
							kSetting.SetClockTapToFinish(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetClockTapToFinish(true);
						}
						notifyDataSetChanged();
						break;
					}
				}
			}
		};
	}
	
	/**
	 * Maps a row type to its kSetting getter; _DIVIDER and any unknown type return false. It has
	 * no access modifier, so it is package-private.
	 */
	boolean IsSet( int listtype )
	{
		boolean bRes = false;
		
		switch( listtype )
		{
			case kMiscellaneousConig._BACK_TAPTOFINISH:
			{
				bRes = kSetting.GetBackButtonTapToFinish();
				break;
			}
			case kMiscellaneousConig._MENU_TAPTOFINISH:
			{
				bRes = kSetting.GetMenuButtonTapToFinish();
				break;
			}
			case kMiscellaneousConig._VOLUME_TAPTOFINISH:
			{
				bRes = kSetting.GetVolumeButtonTapToFinish();
				break;
			}
			case kMiscellaneousConig._CLOCK_TAPTOFINISH:
			{
				bRes = kSetting.GetClockTapToFinish();
				break;
			}
		}
		
		return bRes;
	}
}
