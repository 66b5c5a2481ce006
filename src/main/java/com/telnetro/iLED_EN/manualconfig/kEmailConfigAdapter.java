package com.telnetro.iLED_EN.manualconfig;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.setting.kConfigurationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_GLABELS;
import structure.ST_LISTITEM;
import structure.ST_SUBEMAIL;
import structure.ST_VIEWHOLDER;

import utility.DIALOG;
import utility.DIALOG_BUILDINFO;
import utility.LogSystem;

public class kEmailConfigAdapter extends BaseAdapter {
	private Context			    _context		= null;
	private	LayoutInflater      _inflater		= null;
	private ArrayList<ST_LISTITEM>  _arListItem  = null;

	/*
	 * Constructor
	 *
	 */
	public kEmailConfigAdapter(Context context, ArrayList<ST_LISTITEM> arListItem) {
		_context       = context;
		_inflater      = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem    = arListItem;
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
		switch(_listitem._listType) {
			default:
				break;
			
			case kEmailConfig._DIVIDER:
				// item type : text view
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_divider, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.listview_divider_title);
					holder.title.setText(_listitem._mainText);
					holder.title.setSingleLine(true);
					view.setTag(holder);
					_listitem._view = view;
				}
				break;
			
			case kEmailConfig._GMAIL:
				// item type : gmail
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.desc  = (TextView)view.findViewById(R.id.list_onoff_desc );
					holder.desc.setText(_arListItem.get(position)._description);
					holder.desc.setPadding(12, 0, 50, 8);
					holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.VISIBLE);
					view.setTag(holder);
					_listitem._view = view;
				} else {
					holder = (ST_VIEWHOLDER)view.getTag();
				}
				
				String str = holder.title.getText().toString();
				boolean isSet = gmailIsSet(str);
				if(isSet == true) {
					_listitem._isOn = true;
					holder.check.setChecked(true);
				} else {
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}
				break;
			
			case kEmailConfig._SUBEMAIL:
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.desc  = (TextView)view.findViewById(R.id.list_onoff_desc );
					holder.desc.setText(_arListItem.get(position)._description);
					holder.desc.setPadding(12, 0, 50, 8);
					holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.VISIBLE);
					view.setTag(holder);
					_listitem._view = view;
				} else {
					holder = (ST_VIEWHOLDER)view.getTag();
				}
				
				int iAmount = kSetting.GetSubEmailAmount();
				if(iAmount != 0) {
					_listitem._isOn = true;
					holder.check.setChecked(true);
				} else {
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}
				break;
				
			case kEmailConfig._SUBEMAIL_DESC:
				if(view == null) {
					view = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
					holder.title.setText(_arListItem.get(position)._mainText);
					holder.title.setPadding(12, 2, 0, 0);
					holder.title.setTextSize(14);
					holder.desc  = (TextView)view.findViewById(R.id.list_onoff_desc );
					holder.desc.setTextSize(14);
					holder.desc.setPadding(12, 0, 0, 2);
					holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.INVISIBLE);
					view.setTag(holder);
					_listitem._view = view;
				} else {
					holder = (ST_VIEWHOLDER)view.getTag();
				}
				
				holder.desc.setText(_arListItem.get(position)._description);
				
				int amount = kSetting.GetSubEmailAmount();
				if(amount != 0) { 	//enable
					_listitem._isEnable = true;
					holder.title.setTextColor(0xffd3d3d3);
					holder.desc.setTextColor(0xff6e9cba);
				} else {			//disable
					_listitem._isEnable = false;
					holder.title.setTextColor(0xff696969);
					holder.desc.setTextColor(0xff696969);
				}
				break;
		}
		
		return view;
	}
	
	/*
	 * Determine Gmail is set or not
	 *
	 * accName	- account name
	 * return	- true		-set
	 *			- false		-not set
	 * 
	 */
	boolean gmailIsSet(String accName) {
		ArrayList<ST_GLABELS> labels = kSetting.GetGmail();
		if(labels != null) {
			for(int i=0; i<labels.size(); i++) {
				if(labels.get(i)._accName.compareTo(accName) == 0) {
					return labels.get(i)._isSet;
				}
			}
		} else {
			return false;
		}
		return false;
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
				boolean bAccessibility = false;
				
				switch(_listitem._listType) {
					default:
						break;
						
					case kEmailConfig._GMAIL:
						Intent intent = new Intent(_context, kGmailLabels.class);
						String str = _arListItem.get(position)._mainText;
						intent.putExtra("ACCNAME", str);
						if(_context != null) {
							_context.startActivity(intent);
						}
						break;
		
					case kEmailConfig._SUBEMAIL:
						if(_isOn == true) {
							_listitem._isOn = false;
							ArrayList<ST_SUBEMAIL> emptyList = new ArrayList<ST_SUBEMAIL>();
							kSetting.SetSubEmail(emptyList);
						} else {
							bAccessibility = kConfigurationStatus.IsAccessibilityServiceOn();
							if(bAccessibility == false) {
								openAccessibilityService();
								return;
							}
							if(_context != null) {
								_context.startActivity(new Intent(_context, kSubEmailConfig.class));
							}
						}
						break;
						
					case kEmailConfig._SUBEMAIL_DESC:
						if(_context != null) {
							_context.startActivity(new Intent(_context, kSubEmailConfig.class));
						}
						break;
				}
				notifyDataSetChanged();
			}
		};
	}
	
	/*
	 * open accessibility service of current activity
	 *
	 */
	private void openAccessibilityService() {
		LinearLayout _linear = (LinearLayout)View.inflate(_context, R.layout.dialog_accessibility , null);
		TextView _text = (TextView) _linear.findViewById(R.id.dialog_accessibility_text);
		_text.setText(_context.getString(R.string.dialog_accessibility_email));
		
		DIALOG_BUILDINFO _info = new DIALOG_BUILDINFO();
		_info._icon				= R.drawable.config;
		_info._strTitle			= _context.getString(R.string.dialog_accessibility_title);							//标题
		_info._strMessage		= null;																				//内容
		_info._view				= _linear;																			//自定义布局
		
		_info._strPositive		= _context.getString(R.string.ok);													//确定按钮
		_info._pos_listener		= new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichbutton) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					LogSystem.newLongToast(_context.getString(R.string.toast_download_higher_version));
				} else {
					Intent _intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					_context.startActivity(_intent);
					kSceneManager.SetScene(kSceneManager._ACCESSIBILITY_SERVICE);
					dialog.dismiss();
				}
			}
		};
		
		_info._strNeutral			= null;																			//中立按钮
		_info._neu_listener			= null;
		
		_info._strNegative			= _context.getString(R.string.cancel);											//否定按钮
		_info._neg_listener			= new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichbutton) {
				dialog.dismiss();
			}
		};
		_info._cancelable	= true;
		DIALOG.ShowDialog(_context, _info);
	}
}
