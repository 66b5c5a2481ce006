package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kNotificationStatus;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

import utility.AdvancedHandler;

/**
 * Adapter for the time-schedule list. Each item keeps its own row view in _view, so the recycled
 * convertView from the list is never used.
 */
public class kTimeBookManualConfigAdapter extends BaseAdapter {
	private Activity _context = null;
	private LayoutInflater _inflater = null;
	private ArrayList<ST_LISTITEM> _arListItem = null;
	private AdvancedHandler _handler = null;
	
	public kTimeBookManualConfigAdapter(Activity context, ArrayList<ST_LISTITEM> arListItem, AdvancedHandler handler) {
		_context = context;
		_handler = handler;
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem = arListItem;
	}
	
	public ArrayList<ST_LISTITEM> getList() {
	    return _arListItem;
	}
	
	public void setList(ArrayList<ST_LISTITEM> list) {
		_arListItem = list;
	}
	
	@Override
	public int getCount() {
		return _arListItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the item. Callers index _arListItem themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// _isEnable for the time and day rows is recomputed only when the row is drawn, so it
		// follows isTimeSet once the list has been redrawn.
		return _arListItem.get(position)._isEnable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return CreateListView(position, parent);
	}
	
	/**
	 * The row view is taken from the item, not from the list's recycler. Any other type
	 * returns whatever view the item already holds, which may be null.
	 */
	private View CreateListView(int position, ViewGroup parent) {
		ST_LISTITEM _listitem = _arListItem.get(position);
		View convertView = _listitem._view;
		ST_VIEWHOLDER holder;
		
		// ScheduleType
		switch (_listitem._listType) {
		case kTimeBookManualConfig._ONOFF:
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
				
				holder = new ST_VIEWHOLDER();
				
				holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
				holder.title.setPadding(12, 0, 0, 0);
				holder.title.setText(_listitem._mainText);
				holder.title.setTextSize(20f);
				
				holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
				convertView.setTag(holder);
				_listitem._view = convertView;
			} else {
				holder = (ST_VIEWHOLDER)_listitem._view.getTag();
			}
			
			// The checkbox and _isOn are derived again from the shared isTimeSet on every draw, so
			// the shared flag wins over the item's own _isOn.
			if (IsSet(_listitem._listType) == true) {
				_listitem._isOn = true;
				holder.check.setChecked(true);
			} else {
				_listitem._isOn = false;
				holder.check.setChecked(false);
			}
			break;
		case kTimeBookManualConfig._TIME_START:
		case kTimeBookManualConfig._TIME_END:
		case kTimeBookManualConfig._TIME_DATE:
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
				
				holder = new ST_VIEWHOLDER();
				
				holder.title = (TextView)convertView.findViewById(R.id.list_onoff_title);
				holder.title.setText(_arListItem.get(position)._mainText);
				holder.title.setPadding(12, 2, 0, 0);
				holder.title.setTextSize(20f);
				
				holder.desc = (TextView)convertView.findViewById(R.id.list_onoff_desc);
				holder.desc.setPadding(12, 0, 0, 2);
				holder.desc.setSingleLine(true);
				
				holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_check);
				// These rows open a setting rather than toggling, so their checkbox is kept
				// hidden.
				holder.check.setVisibility(View.INVISIBLE);
				convertView.setTag(holder);
				
				_listitem._view = convertView;
			} else {
				holder = (ST_VIEWHOLDER)convertView.getTag();
			}
			
			holder.desc.setText(_arListItem.get(position)._description);

			// Need to recalculate the states
			if (kNotificationStatus._timeScheduleCondition.isTimeSet == true) {
				// When no time is set, these rows are greyed out and disabled, so they can't be
				// clicked until the _ONOFF row is switched on.
				_listitem._isEnable = true;
				holder.title.setTextColor(Color.WHITE);
				holder.desc.setTextColor(0xFF6E9CBA);
			} else {
				_listitem._isEnable = false;
				holder.title.setTextColor(0xFF696969);
				holder.desc.setTextColor(0xFF696969);
			}
			break;
		}
		
		return convertView;
	}
	
	public AdapterView.OnItemClickListener getListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ST_LISTITEM _listitem = _arListItem.get(position);
				
				switch (_listitem._listType) {
				case kTimeBookManualConfig._ONOFF:
					if (_listitem._isOn) {
						_listitem._isOn = false;
						kNotificationStatus._timeScheduleCondition.isTimeSet = false;
					} else {
						_listitem._isOn = true;
						kNotificationStatus._timeScheduleCondition.isTimeSet = true;
					}						
					// Redrawing makes the time and day rows pick up the new isTimeSet and update their
					// colour and enabled state.
					notifyDataSetChanged();
					break;
				case kTimeBookManualConfig._TIME_START:
				case kTimeBookManualConfig._TIME_END:
					// The start and end rows are handed to the owner as an empty message whose what is the
					// list type. Without a handler nothing happens.
					if (_handler != null)
						_handler.sendEmptyMessage(_listitem._listType);
					break;
				case kTimeBookManualConfig._TIME_DATE:
					AlertDialog.Builder builder = new AlertDialog.Builder(_context);
					builder.setTitle(_context.getString(R.string.title_setday));

					// The dialog edits alarmDate in place, with index 0 for Monday through 6 for
					// Sunday, so the array needs seven entries. Each tick is stored immediately,
					// even before OK is pressed.
					builder.setMultiChoiceItems(
						new String[] {
							_context.getString(R.string.monday),
							_context.getString(R.string.tuesday),
							_context.getString(R.string.wednesday),
							_context.getString(R.string.thursday),
							_context.getString(R.string.friday),
							_context.getString(R.string.saturday),
							_context.getString(R.string.sunday)
						},
						kNotificationStatus._timeScheduleCondition.alarmDate,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								kNotificationStatus._timeScheduleCondition.alarmDate[which] = isChecked;
							}
						}
					);
					builder.setPositiveButton(_context.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							String[] _strDay = {
								_context.getString(R.string.mon),
								_context.getString(R.string.tue),
								_context.getString(R.string.wed),
								_context.getString(R.string.thur),
								_context.getString(R.string.fri),
								_context.getString(R.string.sat),
								_context.getString(R.string.sun)
							};
							
							String strDay = "";
							
							// Builds the short names of the checked days, in week order, with no
							// separator. It is an empty string when no day is checked.
							for (int i = 0; i < 7; i++) {
								if (kNotificationStatus._timeScheduleCondition.alarmDate[i] == true)
									strDay += _strDay[i];
							}
							
							// Index 3 is fixed. The day row must be the fourth item whatever
							// position was clicked.
							_arListItem.get(3)._description = strDay;
							notifyDataSetChanged();
						}
					});
					
					// Not cancelable and no other button, so OK is the only way to close the
					// dialog.
					builder.setCancelable(false);
					builder.show();
					break;
				}
			}
		};
	}
	
	/**
	 * Only _ONOFF has an on state. Every other type, and _ONOFF with no time set, returns false.
	 */
	boolean IsSet(int listtype) {
		switch (listtype) {
		case kTimeBookManualConfig._ONOFF:
			if (kNotificationStatus._timeScheduleCondition.isTimeSet == true)
				return true;
		}
		
		return false;
	}
}
