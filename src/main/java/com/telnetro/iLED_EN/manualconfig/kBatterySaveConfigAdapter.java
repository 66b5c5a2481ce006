/*
 * Turns the battery-save rows into views and handles taps on them, reading and writing every value
 * through kSetting instead of keeping its own copy. Each row inflates its view once and caches it
 * in the row's ST_LISTITEM, and every getView call rebinds that view from the current settings.
 * notifyDataSetChanged is therefore how a change to one setting reaches the other rows. Binding
 * also sets each row's _isEnable, which isEnabled reports to the list, so the rows below the
 * eco-mode switch take taps only while battery save is on. Taps either toggle a setting in place
 * or open a dialog: the low-battery dialog here, or the time-limit dialog, which calls back to
 * redraw.
 */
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.notification.kNotificationTimeLimit;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

import utility.iLED_UTILITIES;

public class kBatterySaveConfigAdapter extends BaseAdapter{
	/**
	 * Level picked on the low-battery dialog's seek bar, held until OK stores it. One field is
	 * shared by every opening of that dialog.
	 */
	private int _batteryLevel 								= 0;
	
	private Activity _context								= null;
	private LayoutInflater _inflater 						= null;
	private ArrayList<ST_LISTITEM> _arListItem				= null;
	/**
	 * Created once per adapter and handed this adapter, so its choices can trigger a redraw.
	 */
	private kBatterySaveConfigTimeLimitDialog _kTimeLimitDialog 	= null;
	
	public kBatterySaveConfigAdapter(Activity context, ArrayList<ST_LISTITEM> arListItem){
		_context 	= context;
		_inflater 	= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem	= arListItem;
		_kTimeLimitDialog 	= new kBatterySaveConfigTimeLimitDialog(_context, this);
	}

	@Override
	public int getCount() {
		return _arListItem.size();
	}

	/**
	 * Returns the position, not the row object; code that needs the row reads _arListItem
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
    /**
     * Returning false makes the list ask isEnabled for each row instead of treating all rows as
     * clickable.
     */
    public boolean areAllItemsEnabled(){ 
    	return false; 
    }

    /**
     * Reads the flag that CreateListView last set while binding this row, so it reflects the
     * settings as of the latest redraw.
     */
    public boolean isEnabled(int position){
    	return _arListItem.get(position)._isEnable;
    }

	/**
	 * The recycled convertView passed in is ignored; CreateListView uses the view cached in the
	 * row itself.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return CreateListView(position, parent);
	}
	
	/**
	 * True when the setting behind a switch row is on. Eco mode reads the stored flag, and low
	 * battery counts any nonzero limit as set: a limit of 20 is on, 0 is off. Every other type
	 * gives false.
	 */
	private boolean IsSet(int type){
		boolean result = false;
		switch(type){
			case kBatterySaveConfig._ECOMODE_ONOFF:{
				result = kSetting.GetBatterySaveMode();
				break;
			}
			case kBatterySaveConfig._LOW_BATTERY:{
				int nLimit = kSetting.GetBatterySaveModeLowLimit();
				if(nLimit != 0)
					result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Inflates and configures a row's view only on its first bind, storing the view in the row and
	 * its holder in the tag. Every call then refreshes checks, titles, colors and the enabled flag
	 * from kSetting. Fixed text is set only at inflate time, while text built from settings is
	 * rewritten on every bind.
	 */
	private View CreateListView(int position, ViewGroup parent){
		ST_LISTITEM _listitem 	= _arListItem.get(position);
		View convertView = _listitem._view;
		switch(_listitem._listType){
			case kBatterySaveConfig._DEVIDER:{
				if(convertView == null){
		    		convertView = _inflater.inflate(R.layout.iled_listview_divider, parent, false);
		    		ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
		    		holder.title = (TextView)convertView.findViewById(R.id.listview_divider_title);
		    		holder.title.setText(_listitem._mainText);
		    		holder.title.setSingleLine(true);
		    		convertView.setTag(holder);
		    		_listitem._view = convertView;
		    	}
				break;
			}
			case kBatterySaveConfig._ECOMODE_ONOFF:{
				// A nonzero icon resource picks the layout with an image; otherwise the plain
				// switch layout is used with the same text and check binding.
				if(_listitem._icon != 0){
			    	ST_VIEWHOLDER holder;
					if (convertView == null) {
						convertView = _inflater.inflate(R.layout.iled_listview_onoff_icon, parent, false);
						holder 			= new ST_VIEWHOLDER();
						holder.icon 	= (ImageView)convertView.findViewById(R.id.icon_onoff_icon);
						holder.icon.setImageResource(_listitem._icon);
						holder.title 	= (TextView)convertView.findViewById(R.id.icon_onoff_title);
						holder.title.setText(_arListItem.get(position)._mainText);
						holder.title.setTextSize(20);
						holder.desc		= (TextView)convertView.findViewById(R.id.icon_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
						holder.check 	= (CheckBox)convertView.findViewById(R.id.icon_onoff_check);
						holder.check.setVisibility(View.VISIBLE);
						convertView.setTag(holder);
						_listitem._view = convertView;
					} else {
						holder = (ST_VIEWHOLDER) convertView.getTag();
					}
					// The cached _isOn mirrors the stored setting on every bind, so the click
					// handler toggles from the saved value rather than from stale state.
					if(IsSet(_listitem._listType)){
						_listitem._isOn = true;
						holder.check.setChecked(true);
					}else{
						_listitem._isOn = false;
						holder.check.setChecked(false);
					}
					break;
				}else{
			    	ST_VIEWHOLDER holder;
					if (convertView == null) {
						convertView = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
						holder 			= new ST_VIEWHOLDER();
						holder.title 	= (TextView)convertView.findViewById(R.id.list_onoff_title);
						holder.title.setText(_arListItem.get(position)._mainText);
						holder.title.setTextSize(20);
						holder.desc		= (TextView)convertView.findViewById(R.id.list_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
						holder.check 	= (CheckBox)convertView.findViewById(R.id.list_onoff_check);
						holder.check.setVisibility(View.VISIBLE);
						convertView.setTag(holder);
						_listitem._view = convertView;
					} else {
						holder = (ST_VIEWHOLDER) convertView.getTag();
					}
					if(IsSet(_listitem._listType)){
						_listitem._isOn = true;
						holder.check.setChecked(true);
					}else{
						_listitem._isOn = false;
						holder.check.setChecked(false);
					}
					break;
				}
			}
			case kBatterySaveConfig._TIMELIMIT:{
		    	ST_VIEWHOLDER holder;
				if (convertView == null) {
					convertView = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)convertView.findViewById(R.id.list_onoff_title);
					holder.title.setPadding(12, 2, 0, 0);
					holder.desc		= (TextView)convertView.findViewById(R.id.list_onoff_desc);
					holder.desc.setPadding(12, 0, 0, 2);
					holder.desc.setText(_listitem._description);
					holder.check 	= (CheckBox)convertView.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.INVISIBLE);
					convertView.setTag(holder);
					_listitem._view = convertView;
				} else {
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				}
				// The title becomes the row label, a colon and the stored limit as formatted by
				// the helper. When the helper returns null, the keep-on text is used instead. This
				// runs on every bind, so a new limit shows after a redraw.
				String strTitle = iLED_UTILITIES.getMinuteFromSecond(_context, kSetting.GetBatterySaveMoeTimeLimitSecond());
				if(strTitle == null)
                   	strTitle = _context.getString(R.string.keepon);
				strTitle = _listitem._mainText + ": " + strTitle;
				if(holder.title != null)
					holder.title.setText(strTitle);                        	
				// Rows that depend on eco mode switch _isEnable and their colors together. Turning
				// eco mode off both dims this row and stops it taking taps.
				boolean bBatterySave = kSetting.GetBatterySaveMode();
				if(bBatterySave){
					_listitem._isEnable = true;
					holder.title.setTextColor(Color.WHITE);
					holder.desc.setTextColor(0xFF6E9CBA);
				}else{
					_listitem._isEnable = false;
					holder.title.setTextColor(0xFF696969);
					holder.desc.setTextColor(0xFF696969);
				}
				break;
			}
			case kBatterySaveConfig._TIMELIMIT_EXCEPTION:{
		    	ST_VIEWHOLDER holder;
				if (convertView == null) {
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0);
					holder.title.setText(_listitem._mainText);
					holder.check 	= (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					convertView.setTag(holder);
					_listitem._view = convertView;
				} else {
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				}
               	// The check mirrors the plugged-in exception setting even while hidden, which
               	// keeps _isOn in step for the toggle in the click handler.
               	boolean bOnWhenPlugged = kSetting.GetBatterySaveModeOnWhenPlugged();
               	if(bOnWhenPlugged){
               		_listitem._isOn = true;
               		holder.check.setChecked(true);
               	}else{
               		_listitem._isOn = false;
               		holder.check.setChecked(false);
               	}
               	
               	boolean bBatterySave 	= kSetting.GetBatterySaveMode();
               	int nTimeLimit			= kSetting.GetBatterySaveMoeTimeLimitSecond();
               	// The exception is offered only while eco mode is on and a nonzero time limit is
               	// stored. A limit of 0 seconds hides the check and disables the row even with eco
               	// mode on.
               	if(bBatterySave && nTimeLimit != 0){
               		_listitem._isEnable = true;
               		holder.title.setTextColor(Color.WHITE);
               		holder.check.setVisibility(View.VISIBLE);
               	}else if(bBatterySave && nTimeLimit == 0){
               		_listitem._isEnable = false;
               		holder.title.setTextColor(0xFF696969);
               		holder.check.setVisibility(View.INVISIBLE);
               	}else{
               		_listitem._isEnable = false;
               		holder.title.setTextColor(0xFF696969);
               		holder.check.setVisibility(View.INVISIBLE);
               	}
				break;
			}
			case kBatterySaveConfig._LOW_BATTERY:{
		    	ST_VIEWHOLDER holder;
				if (convertView == null) {
					convertView = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder 			= new ST_VIEWHOLDER();
					holder.title 	= (TextView)convertView.findViewById(R.id.list_onoff_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.title.setTextSize(20);
					holder.desc		= (TextView)convertView.findViewById(R.id.list_onoff_desc);
					holder.desc.setText(_arListItem.get(position)._description);
					holder.desc.setPadding(12, 0, 50, 8);
					holder.check 	= (CheckBox)convertView.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.INVISIBLE);
					convertView.setTag(holder);
					_listitem._view = convertView;
				} else {
					holder = (ST_VIEWHOLDER) convertView.getTag();
				}
				// With a limit of 15, the title reads the label, the under text and 15%. With 0,
				// it is the label followed by the not-configured text.
				if(IsSet(_listitem._listType)){
					String level = String.valueOf(kSetting.GetBatterySaveModeLowLimit()) + "%";
					String lower = _context.getString(R.string.under);
					holder.title.setText(_listitem._mainText + " " + lower + " " + level);
				}else{
					holder.title.setText(_arListItem.get(position)._mainText + _context.getString(R.string.disconfigured));
				}
                boolean bBatterySave 	= kSetting.GetBatterySaveMode();
               	if(bBatterySave){
               		_listitem._isEnable = true;
               		holder.title.setTextColor(Color.WHITE);
               		holder.desc.setTextColor(0xFF6E9CBA);
               	}else{
               		_listitem._isEnable = false;
               		holder.title.setTextColor(0xFF696969);
               		holder.desc.setTextColor(0xFF696969);
               	}
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Returns a new listener on each call, and onCreate attaches one. It finds the tapped row by
	 * position in the shared list, so positions must match the order built in getList.
	 */
	public AdapterView.OnItemClickListener getListener(){
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ST_LISTITEM _listitem = _arListItem.get(position);
				switch(_listitem._listType){
					case kBatterySaveConfig._ECOMODE_ONOFF:{
	                    // Toggles from the cached _isOn, saves the new mode and resets the
	                    // notification timeout in both branches. It then redraws so the dependent
	                    // rows below become enabled or disabled.
	                    if(_listitem._isOn){
	                        _listitem._isOn = false;
	                        kSetting.SetBatterySaveMode(false);
	                        kNotificationTimeLimit.resetTimeout();
	                    }else{
	                    	_listitem._isOn = true;
	                    	kSetting.SetBatterySaveMode(true);
	                    	kNotificationTimeLimit.resetTimeout();
	                    }
	                    notifyDataSetChanged();
	                    break;
	                }
					case kBatterySaveConfig._TIMELIMIT:{
						// The dialog saves its own choice and calls notifyDataSetChanged on this
						// adapter itself.
						_kTimeLimitDialog.ShowTimeLimitDialog();
	                    break;
	                }
					case kBatterySaveConfig._TIMELIMIT_EXCEPTION:{
	                    // Flips the plugged-in exception from its cached state and saves it. This
	                    // row only gets the tap while binding has left it enabled.
	                    if(_listitem._isOn){
	                        _listitem._isOn = false;
	                        kSetting.SetBatterySaveModeOnWhenPlugged(false);
	                    }else{
	                    	_listitem._isOn = true;
	                    	kSetting.SetBatterySaveModeOnWhenPlugged(true);
	                    }
	                    notifyDataSetChanged();
	                    break;
	                }
					case kBatterySaveConfig._LOW_BATTERY:{
						// A fresh dialog view is inflated for each tap, so no seek bar state
						// carries over between openings.
						final View viewInDialog = ((LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_lowbattery_level, null);
						if(viewInDialog != null){
							final AlertDialog lowBatteryDlg = new AlertDialog.Builder(_context).setView(viewInDialog).create();
							String strLevel = String.valueOf(kSetting.GetBatterySaveModeLowLimit()) + " %";
							String strTitle = _context.getString(R.string.title_lowbattery) + " ";
							String lower = _context.getString(R.string.under);
							strTitle += lower + " " + strLevel;
							lowBatteryDlg.setTitle(strTitle);
							// OK saves whatever _batteryLevel holds and redraws, so the
							// low-battery row title shows the new level. Cancel leaves kSetting
							// unchanged.
							lowBatteryDlg.setButton(DialogInterface.BUTTON_POSITIVE, _context.getString(R.string.ok), new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dlg, int whichButton){
                                	kSetting.SetBatterySaveModeLowLimit(_batteryLevel);
                                	notifyDataSetChanged();
                                	lowBatteryDlg.dismiss();
                                }
							});                   
							lowBatteryDlg.setButton(DialogInterface.BUTTON_NEGATIVE, _context.getString(R.string.cancel), new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dlg, int whichButton){
                                	lowBatteryDlg.dismiss();
                                }
							}); 
							lowBatteryDlg.show();

				            SeekBar seekBarBatteryLevel = (SeekBar)viewInDialog.findViewById(R.id.SEEKBAR_BATTERYLEVEL);
				            // Progress is set before the listener is attached, so _batteryLevel
				            // has to be seeded here. Pressing OK without dragging stores the
				            // current limit back unchanged.
				            seekBarBatteryLevel.setProgress(kSetting.GetBatterySaveModeLowLimit());
				            _batteryLevel = kSetting.GetBatterySaveModeLowLimit();
				            //OnSeekbar Change Event Delegate
				            seekBarBatteryLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
								public void onStopTrackingTouch(SeekBar seekBar) {
									// ZERO CODE
								}
								public void onStartTrackingTouch(SeekBar seekBar) {
									// ZERO CODE
								}
								// Each drag step retitles the dialog with the new level and
								// records it for OK. For example, moving to 30 shows the label,
								// the under text and 30%.
								public void onProgressChanged(SeekBar seekBar, int nBatteryLevel, boolean fromUser)	{
									String strTitle = _context.getString(R.string.title_lowbattery) + " ";
									String lower = _context.getString(R.string.under);
 									strTitle += lower + " " + nBatteryLevel + "%";
									lowBatteryDlg.setTitle(strTitle);
									_batteryLevel = nBatteryLevel;
								}
				            });
						}
	                    break;
	                }
	            }
			}
		};
	}
}
