/*
 * Backs a settings list of alert options (a divider, mute, manner, vibration, sound, sound choice
 * and alarm interval) and turns taps on it into kSetting changes. Each row's view is built once
 * and cached in its ST_LISTITEM, and getView always hands back that cached view. Check marks and
 * enabled states are read again from kSetting on every draw. Click handling comes from the
 * listener that getListener returns, which writes kSetting, clears modes that conflict and calls
 * notifyDataSetChanged so every row re-reads its state. The sound row starts the system ringtone
 * picker through the activity, and the interval row opens one dialog or two.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

import utility.iLED_UTILITIES;

public class kNoticeAlramConfigAdapter extends BaseAdapter
{
	/**
	 * Used to load strings, build the dialogs and start the ringtone picker.
	 */
	private Activity _activity = null;
	
	private LayoutInflater _inflater = null;
	/**
	 * Held by reference to the caller's list, so each row's cached view and its _isOn and
	 * _isEnable values are written back into the caller's items.
	 */
	private ArrayList<ST_LISTITEM> _arListItem = null;
	
	
	public kNoticeAlramConfigAdapter( Activity context, ArrayList<ST_LISTITEM> arListItem )
	{
		_activity = context;
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem = arListItem;
	}
	
	@Override
	public int getCount()
	{
		return _arListItem.size();
	}

	@Override
	public Object getItem( int position )
	{
		// Returns the position, not the ST_LISTITEM, so callers that need the item must index
		// _arListItem themselves.
		return position;
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes ListView ask isEnabled for each row, so a disabled row takes no
		// click.
		return false;
	}

	@Override
	public boolean isEnabled( int position )
	{
		// For the sound choice and interval rows, _isEnable is set during CreateListView, so the
		// enabled state follows the row's most recent draw.
		return _arListItem.get(position)._isEnable;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		// convertView is ignored because every position owns its cached view, so a view recycled
		// from another position is never shown with the wrong content.
		convertView = CreateListView( position, parent );
		return convertView;
	}

	
	/**
	 * Builds or reuses the row for each list type; any other type returns the cached view,
	 * which may be null. Text and padding are set only when the row is first inflated.
	 */
	private View CreateListView( int position, ViewGroup parent )
	{
		ST_LISTITEM _listitem = _arListItem.get(position);
		View _view = _listitem._view;
		switch( _listitem._listType )
		{
		// Divider rows only show their label and take no state from kSetting.
		case kNoticeAlramConfig._DEVIDER:
			if( _view == null )
			{
				_view = _inflater.inflate( R.layout.iled_listview_divider, parent, false );
				
				ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
				holder.title = (TextView)_view.findViewById( R.id.listview_divider_title );
				holder.title.setText( _listitem._mainText );
				holder.title.setSingleLine( true );
				_view.setTag( holder );
				_listitem._view = _view;
			}
			break;
		case kNoticeAlramConfig._MUTEMODE:
		case kNoticeAlramConfig._MANNERMODE:
		case kNoticeAlramConfig._VIBRATE_NOTICE:
		case kNoticeAlramConfig._SOUND_NOTICE:
		{
			ST_VIEWHOLDER holder;
			// A nonzero _icon selects the layout that has an icon. A cached row gets its holder
			// back from the view tag.
			if( _listitem._icon != 0 )
			{
				if( _view == null )
				{
					_view = _inflater.inflate( R.layout.iled_listview_onoff_icon, parent, false );
					
					holder = new ST_VIEWHOLDER();
					holder.icon = (ImageView)_view.findViewById( R.id.icon_onoff_icon );
					holder.icon.setImageResource( _listitem._icon );
					holder.title = (TextView)_view.findViewById( R.id.icon_onoff_title );
					holder.title.setText( _arListItem.get(position)._mainText );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.desc = (TextView)_view.findViewById( R.id.icon_onoff_desc );
					holder.desc.setText( _arListItem.get(position)._description );
					holder.desc.setPadding( 12, 0, 50, 8 );
					holder.check = (CheckBox)_view.findViewById( R.id.icon_onoff_check );
					holder.check.setVisibility( View.VISIBLE );
					_view.setTag( holder );
					_listitem._view = _view;
				}
				else
				{
					holder = (ST_VIEWHOLDER)_view.getTag();
				}
			}
			else
			{
				if( _view == null )
				{
					_view = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
					
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)_view.findViewById( R.id.list_onoff_title );
					holder.title.setText( _arListItem.get(position)._mainText );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.desc = (TextView)_view.findViewById( R.id.list_onoff_desc );
					holder.desc.setText( _arListItem.get(position)._description );
					holder.desc.setPadding( 12, 0, 50, 8 );
					holder.check = (CheckBox)_view.findViewById( R.id.list_onoff_check );
					holder.check.setVisibility( View.VISIBLE );
					_view.setTag( holder );
					_listitem._view = _view;
				}
				else
				{
					holder = (ST_VIEWHOLDER)_view.getTag();
				}
			}
			
			// The check mark and _isOn are read again from kSetting on every draw, so a change
			// made by another row's click, such as mute clearing sound, shows up after
			// notifyDataSetChanged.
			if( IsSet(_listitem._listType) == true )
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
		case kNoticeAlramConfig._PICK_SOUND:
		{
			ST_VIEWHOLDER holder;
			// In the icon form this case breaks after the check mark is set, so that form is never
			// greyed out. Only the form without an icon follows the sound setting further down.
			if( _listitem._icon != 0 )
			{
				if( _view == null )
				{
					_view = _inflater.inflate( R.layout.iled_listview_onoff_icon, parent, false );
					
					holder = new ST_VIEWHOLDER();
					holder.icon = (ImageView)_view.findViewById( R.id.icon_onoff_icon );
					holder.icon.setImageResource( _listitem._icon );
					holder.title = (TextView)_view.findViewById( R.id.icon_onoff_title );
					holder.title.setText( _arListItem.get(position)._mainText );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.desc = (TextView)_view.findViewById( R.id.icon_onoff_desc );
					holder.desc.setText( _arListItem.get(position)._description );
					holder.desc.setPadding( 12, 0, 50, 8 );
					holder.check = (CheckBox)_view.findViewById( R.id.icon_onoff_check );
					holder.check.setVisibility( View.VISIBLE );
					_view.setTag( holder );
					_listitem._view = _view;
				}
				else
				{
					holder = (ST_VIEWHOLDER)_view.getTag();
				}
				
				if( IsSet(_listitem._listType) == true )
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
			
			if( _view == null )
			{
				_view = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
				
				holder = new ST_VIEWHOLDER();
				holder.title = (TextView)_view.findViewById( R.id.list_onoff_title );
				holder.title.setText( _arListItem.get(position)._mainText );
				holder.title.setPadding( 12, 0, 0, 0 );
				holder.desc = (TextView)_view.findViewById( R.id.list_onoff_desc );
				holder.desc.setText( _arListItem.get(position)._description );
				holder.desc.setPadding( 12, 0, 50, 8 );
				holder.check = (CheckBox)_view.findViewById( R.id.list_onoff_check );
				holder.check.setVisibility( View.VISIBLE );
				_view.setTag( holder );
				_listitem._view = _view;
			}
			else
			{
				holder = (ST_VIEWHOLDER)_view.getTag();
			}
			
			if( IsSet(_listitem._listType) == true )
			{
				_listitem._isOn = true;
				holder.check.setChecked( true );
			}
			else
			{
				_listitem._isOn = false;
				holder.check.setChecked( false );
			}
			
			// The row is enabled only while the sound alert is on. When sound is off, isEnabled
			// returns false for this row, the text takes the disabled colour and the checkbox is
			// hidden.
			boolean _isSound = kSetting.GetSoundAlram();
			if( _isSound == true )
			{
				_listitem._isEnable = true;
				holder.title.setTextColor( Color.WHITE );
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
		case kNoticeAlramConfig._ALARM_PEROID:
		{
			// In the icon form the row is only inflated, so no interval text and no enabled
			// colours are applied to it.
			if( _listitem._icon != 0 )
			{
				if( _view == null )
				{
					_view = _inflater.inflate( R.layout.iled_listview_onoff_icon, parent, false );
					
					ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
					holder.icon = (ImageView)_view.findViewById( R.id.icon_onoff_icon );
					holder.icon.setImageResource( _listitem._icon );
					holder.title = (TextView)_view.findViewById( R.id.icon_onoff_title );
					holder.title.setText( _arListItem.get(position)._mainText );
					holder.title.setPadding( 12, 0, 0, 0 );
					holder.desc = (TextView)_view.findViewById( R.id.icon_onoff_desc );
					holder.desc.setText( _arListItem.get(position)._description );
					holder.desc.setPadding( 12, 0, 50, 8 );
					holder.check = (CheckBox)_view.findViewById( R.id.icon_onoff_check );
					holder.check.setVisibility( View.VISIBLE );
					_view.setTag( holder );
					_listitem._view = _view;
				}
				break;
			}
			
			ST_VIEWHOLDER holder;
			if( _view == null )
			{
				_view = _inflater.inflate( R.layout.iled_listview_onoff, parent, false );
				
				holder = new ST_VIEWHOLDER();
				holder.title = (TextView)_view.findViewById( R.id.list_onoff_title );
				holder.title.setText( _arListItem.get(position)._mainText );
				holder.title.setPadding( 12, 0, 0, 0 );
				holder.desc = (TextView)_view.findViewById( R.id.list_onoff_desc );
				holder.desc.setText( _arListItem.get(position)._description );
				holder.desc.setPadding( 12, 0, 50, 8 );
				holder.check = (CheckBox)_view.findViewById( R.id.list_onoff_check );
				// The checkbox is hidden because a tap on this row opens a dialog rather than
				// toggling a value.
				holder.check.setVisibility( View.INVISIBLE );
				_view.setTag( holder );
				_listitem._view = _view;
			}
			else
			{
				holder = (ST_VIEWHOLDER)_view.getTag();
			}
			
			// The interval is in seconds. A value of 0 gives "title: " plus the once string, and
			// 120 gives "title: " plus the text that getMinuteFromSecond returns for 120.
			int second = kSetting.GetAlramInterval();
			String strTitle;
			if( second == 0 )
				strTitle = _listitem._mainText + ": " + _activity.getString( R.string.dialog_option_alarm_once );
			else
				strTitle = _listitem._mainText + ": " + iLED_UTILITIES.getMinuteFromSecond( _activity, second );
			
			if( holder.title != null )
				holder.title.setText( strTitle );
			
			boolean _isSound = kSetting.GetSoundAlram();
			boolean _isVibration = kSetting.GetVibrationAlram();
			// The interval row stays enabled while either the sound alert or the vibration alert
			// is on.
			if( _isSound == true || _isVibration == true )
			{
				_listitem._isEnable = true;
				holder.title.setTextColor( Color.WHITE );
				holder.desc.setTextColor( 0xFF6E9CBA );
			}
			else
			{
				_listitem._isEnable = false;
				holder.title.setTextColor( 0xFF696969 );
				holder.desc.setTextColor( 0xFF696969 );
			}
			break;
		}
		default:
			// Any other list type returns the item's cached view, which is null if that view was
			// never built.
			break;
		}
		return _view;
	}
	
	
	public AdapterView.OnItemClickListener getListener()
	{
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				ST_LISTITEM _listitem = _arListItem.get( position );
				switch( _listitem._listType )
				{
				case kNoticeAlramConfig._MUTEMODE:
				{
					// Turning mute on also clears manner, sound and vibration, so mute excludes
					// all of them. Turning it off restores none of them.
					if( _listitem._isOn == true )
					{
						_listitem._isOn = false;
						kSetting.SetMuteMode( false );
					}
					else
					{
						_listitem._isOn = true;
						kSetting.SetMuteMode( true );
						kSetting.SetMannerMode( false );
						kSetting.SetSoundAlram( false );
						kSetting.SetVibrationAlram( false );
					}
					// The redraw makes every row re-read kSetting, so rows cleared above lose
					// their check marks.
					notifyDataSetChanged();
					break;
				}
				case kNoticeAlramConfig._MANNERMODE:
				{
					// Manner follows the same rule as mute: turning it on clears mute, sound and
					// vibration.
					if( _listitem._isOn == true )
					{
						_listitem._isOn = false;
						kSetting.SetMannerMode( false );
					}
					else
					{
						_listitem._isOn = true;
						kSetting.SetMannerMode( true );
						kSetting.SetMuteMode( false );
						kSetting.SetSoundAlram( false );
						kSetting.SetVibrationAlram( false );
					}
					notifyDataSetChanged();
					break;
				}
				case kNoticeAlramConfig._VIBRATE_NOTICE:
				{
					if( _listitem._isOn == true )
					{
						_listitem._isOn = false;
						kSetting.SetVibrationAlram( false );
					}
					else
					{
						// Turning vibration on clears mute and manner but leaves sound alone, so
						// vibration and sound can both be on.
						_listitem._isOn = true;
						kSetting.SetMannerMode( false );
						kSetting.SetMuteMode( false );
						kSetting.SetVibrationAlram( true );
					}
					notifyDataSetChanged();
					break;
				}
				case kNoticeAlramConfig._SOUND_NOTICE:
				{
					if( _listitem._isOn == true )
					{
						_listitem._isOn = false;
						kSetting.SetSoundAlram( false );
					}
					else
					{
						// Turning sound on clears mute and manner but leaves vibration alone.
						_listitem._isOn = true;
						kSetting.SetMannerMode(false);
						kSetting.SetMuteMode( false );
						kSetting.SetSoundAlram( true );
					}
					notifyDataSetChanged();
					break;
				}
				case kNoticeAlramConfig._PICK_SOUND:
				{
					// The picked sound is delivered to the hosting activity's onActivityResult
					// with request code _PICK_SOUND, not to this adapter.
					alarmSoundPick();
					break;
				}
				case kNoticeAlramConfig._ALARM_PEROID:
				{
					// The dialog does not block, so this redraw happens before any choice is made.
					// The dialog handlers save the value and redraw again afterwards.
					InputAlarmInterval();
					notifyDataSetChanged();
					break;
				}
				default:
					break;
				}
			}
		};
		return listener;
	}
	
	
	/**
	 * List types without a backing flag (divider, alarm interval and unknown) read as off.
	 */
	boolean IsSet( int listtype )
	{
		// Any type that no case matches reads as off.
		boolean bRet = false;
		switch( listtype )
		{
		case kNoticeAlramConfig._MUTEMODE:		bRet = kSetting.GetMuteMode();			break;
		case kNoticeAlramConfig._MANNERMODE:		bRet = kSetting.GetMannerMode();		break;
		case kNoticeAlramConfig._VIBRATE_NOTICE:	bRet = kSetting.GetVibrationAlram();	break;
		case kNoticeAlramConfig._SOUND_NOTICE:		bRet = kSetting.GetSoundAlram();		break;
		case kNoticeAlramConfig._PICK_SOUND:		bRet = kSetting.GetRingtone();			break;
		default:
			break;
		}
		return bRet;
	}
	
	private void InputAlarmInterval()
	{
		// Interval in seconds for each entry; index 1 opens direct input
		String[] strTimes = new String[]{ _activity.getString(R.string.dialog_option_alarm_once),
										  _activity.getString(R.string.directinput),
										  10 + _activity.getString( R.string.second ),
										  30 + _activity.getString( R.string.second ),
										  45 + _activity.getString( R.string.second ),
										  1 + _activity.getString( R.string.minute ),
										  2 + _activity.getString( R.string.minute ),
										  3 + _activity.getString( R.string.minute ) };
		// Matches strTimes index by index. The value at index 1 is never stored, because picking
		// index 1 opens the direct input dialog instead.
		int[] intervalValues = new int[]{ 0, 0, 10, 30, 45, 60, 120, 180 };
		
		int selectedIndex = 0;
		int second = kSetting.GetAlramInterval();
		// Keeps the first matching index, so 0 preselects once, not direct input. A custom value
		// such as 90 matches no entry and leaves index 0 preselected.
		for( int i=0; i<intervalValues.length; i++ )
		{
			if( intervalValues[i] == second )
			{
				selectedIndex = i;
				break;
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder( _activity );
		builder.setTitle( _activity.getString(R.string.dialog_title_alarm_interval) );
		builder.setSingleChoiceItems( strTimes, selectedIndex, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						if( which == 1 )	// 직접입력
						{
							DirectInputAlarmInterval();
						}
						else
						{
							// For example, which = 4 stores 45 seconds.
							int second = intervalValues[which];
							kSetting.SetAlramInterval( second );
							notifyDataSetChanged();
						}
						// Closing the list dialog right after the choice means one tap both picks
						// a value and dismisses the dialog.
						dialog.cancel();
					}
				} );
		// The positive button carries the cancel label and no listener, so it only closes the
		// dialog without storing anything.
		builder.setPositiveButton( _activity.getString(R.string.cancel), null );
		builder.setCancelable( true );
		builder.show();
	}

	private void DirectInputAlarmInterval()
	{
		final LinearLayout _linear = (LinearLayout) View.inflate( _activity, R.layout.dialog_timelimit, null );
		final EditText _edit = (EditText) _linear.findViewById( R.id.dialog_timelimit_edit );
		// Requests numeric input, so the value is usually typed as digits.
		_edit.setInputType( InputType.TYPE_CLASS_NUMBER );
		
		AlertDialog.Builder builder = new AlertDialog.Builder( _activity);
		builder.setTitle( _activity.getString(R.string.dialog_title_alarm_interval) );
		builder.setMessage( null );
		builder.setView( _linear );
		builder.setPositiveButton( _activity.getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				String strNum = _edit.getText().toString();
				// Empty input, or a number beyond the int range, leaves the stored interval unchanged.
				if( strNum.length() != 0 )
				{
					try
					{
						// For example, "90" stores 90 seconds, which matches no preset, and "0"
						// stores 0, which the row then shows as once.
						int second = Integer.parseInt( strNum );
						kSetting.SetAlramInterval( second );
						notifyDataSetChanged();
					}
					catch( NumberFormatException e ) { }
				}
			}
		} );
		builder.setNeutralButton( null, null );
		// The cancel button and a tap outside the dialog both close it without storing anything.
		builder.setNegativeButton( _activity.getString(R.string.cancel), null );
		builder.setCancelable( true );
		builder.show();
	}
	
	private void alarmSoundPick()
	{
		// Opens the system picker for notification sounds. A null existing URI means no current
		// sound is preselected.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, _activity.getString( R.string.dialog_title_select_alarmsound ) );
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable)null );
		// The request code is the list type of the sound-selection row.
		_activity.startActivityForResult( intent, kNoticeAlramConfig._PICK_SOUND );
	}
	
}
