package com.telnetro.iLED_EN.manualconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;

import java.util.ArrayList;

import structure.ST_GLABELS;
import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kGmailLabelsAdapter extends BaseAdapter {
	private	LayoutInflater      _inflater		= null;
	private ArrayList<ST_LISTITEM>  _arListItem  = null;
	private ArrayList<ST_GLABELS>   _labels      = null;

	/*
	 * Constructor
	 *
	 */
	public kGmailLabelsAdapter(Context context, ArrayList<ST_LISTITEM> arListItem, ArrayList<ST_GLABELS> labels) {
		_inflater      = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem    = arListItem;
		_labels        = labels;
	}
	
	public ArrayList<ST_GLABELS> getLables() {
		return _labels;
	}

	/*
	 * MUST OVERRIDE
	 *
	 */
	
	@Override
	public int getCount()		{ return _arListItem.size();	}
	@Override
	public Object getItem(int position)	{ return position;	}
	@Override
	public long getItemId(int position)	{ return position;	}
	@Override
	public boolean areAllItemsEnabled() { return false; }
	@Override
	public boolean isEnabled(int position) { return _arListItem.get(position)._isEnable; }
	
	/*
	 * Call function
	 *
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return CreateListView(position, parent);
	}

	/*
	 * Create each view of list
	 *
	 * position		- current view's position 
	 * parent		- each view of list's parent view group
	 * return		- each view of list
	 * 
	 */
	private View CreateListView(int position, ViewGroup parent) {
		ST_LISTITEM _listitem = _arListItem.get(position);
		View view = _listitem._view;
		ST_VIEWHOLDER holder = null;
		//
		// Check item type, display correct layout
		//
		switch(_listitem._listType) {
			default:
				break;
					
			case kGmailLabels._DIVIDER:
				// item type : text view
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_divider, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.listview_divider_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.title.setSingleLine(true);
					holder.title.setPadding(12, 0, 0, 0);
					view.setTag(holder);
					_listitem._view = view;
				}
				break;
			
			case kGmailLabels._LABELS:
				// item type : onoff
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.title.setPadding(12, 0, 0, 0);
					holder.desc = (TextView)view.findViewById(R.id.list_onoff_desc );
					holder.desc.setText(_arListItem.get(position)._description);
					holder.desc.setPadding(12, 0, 50, 8);
					holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.VISIBLE);
					view.setTag(holder);
					_listitem._view = view;
				} else {
					holder = (ST_VIEWHOLDER)view.getTag();
				}
				
				boolean isSet = _labels.get(position)._isSet;
				if(isSet == true) {
					_listitem._isOn = true;
					holder.check.setChecked(true);
				} else {
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}
				break;
		}
		return view;
	}
	
	/*
	 * get Listener
	 *
	 */
	public AdapterView.OnItemClickListener getListener() {
		return new AdapterView.OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ST_LISTITEM _listitem = _arListItem.get(position);
				boolean _isOn = _listitem._isOn;
				switch(_listitem._listType) {
					default:
						break;
						
					case kGmailLabels._LABELS:
						if(_isOn == true) {
							_listitem._isOn = false;
							_labels.get(position)._isSet = false;
						} else {
							_listitem._isOn = true;
							_labels.get(position)._isSet = true;
						}
						notifyDataSetChanged();
						break;
				}
			}
		};
	}
}
