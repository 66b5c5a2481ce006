/*
 * Draws the icon-settings rows and reacts to taps on them, both by switching on each item's
 * _listType. Each row's view is built once and kept on its list item, and every redraw rereads
 * kSetting, so notifyDataSetChanged refreshes labels and checkboxes after a change. Taps open
 * seek-bar dialogs for brightness and size, start the missed-call and SMS link screens, toggle
 * three boolean link settings, or start the notification preview. The two int fields carry a
 * dialog's pending slider value from when it opens until OK writes it to kSetting.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.notification.kNotificationPreview;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

public class kIconConfigAdapder  extends BaseAdapter
{
	/**
	 * Pending slider value: set from kSetting when the dialog opens, updated as the bar moves, and
	 * saved only on OK.
	 */
	private int _iconBrightness = 0;
	private int _iconSize = 0;
	
	private Activity _activitiy = null;
	private LayoutInflater _inflater = null;
	private ArrayList<ST_LISTITEM> _arListItem = null;

	public kIconConfigAdapder(Activity context, ArrayList<ST_LISTITEM> arListItem)
	{
		_activitiy = context;
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem = arListItem;
	}
	
	public int getCount() {
		return _arListItem.size();
	}

	/**
	 * Returns the position itself, boxed, rather than the row item.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning false makes ListView ask isEnabled per row, so rows whose _isEnable is false
	 * cannot be clicked or selected.
	 */
	public boolean areAllItemsEnabled()
	{ 
		return false;      
	}

	public boolean isEnabled(int position)
	{ 
		return _arListItem.get(position)._isEnable; 
	}
	
	/**
	 * The recycled view passed in is not used; each row keeps its own view, built once in
	 * CreateListView.
	 */
	public  View getView(int position, View convertView, ViewGroup parent)
	{
		return CreateListView(position, parent);
	}

	private View CreateListView(final int position, final ViewGroup parent)
	{
		// An item's view is built on its first draw and stored in _listitem._view; later draws
		// reuse it and refresh only the parts that show live settings.
		ST_LISTITEM _listitem = _arListItem.get(position);
		View convertView = _listitem._view;
		switch( _listitem._listType )
		{
			case kIconConfig._DIVIDER:
			{
				// Header rows are static: their text is set only when first built, so later draws
				// return the cached view as is.
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_divider, parent, false);
					
					ST_VIEWHOLDER holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.listview_divider_title);
					holder.title.setText(_listitem._mainText);
					holder.title.setSingleLine(true);
					
					convertView.setTag(holder);
				      _listitem._view = convertView;
				}
			}
			break;
			case kIconConfig._ICONBRIGHTNESS:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					// Value rows get top and bottom padding since they have no description line;
					// INVISIBLE hides the checkbox but keeps its layout space.
					holder.title.setPadding(12, 12, 0, 12); 
					holder.title.setText(_listitem._mainText + ": " + _listitem._description); 
					holder.title.setTextSize(22);
					holder.title.setTextColor(Color.WHITE);	
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					holder.check.setVisibility(View.INVISIBLE);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				// Reread on every draw, so the redraw after the dialog's OK shows the new value; a
				// stored 70 makes the title end in ': 70%'. This replaces the build-time text,
				// which joined the null description.
				holder.title.setText(_listitem._mainText + ": " + kSetting.GetIconBrightness() + "%"); 					
			}
			break;
			case kIconConfig._ICONSIZE:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 12, 0, 12); 
					holder.title.setText(_listitem._mainText + ": " + _listitem._description); 
					holder.title.setTextSize(22);
					holder.title.setTextColor(Color.WHITE);	
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					holder.check.setVisibility(View.INVISIBLE);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				// Same pattern as the brightness row, reading the stored icon size.
				holder.title.setText(_listitem._mainText +  ": " + kSetting.GetIconSize() + "%"); 		
			}
			break;		
			case kIconConfig._ICONLINK_MISSEDCALL:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0); 
					holder.title.setText(_listitem._mainText); 
					holder.title.setTextSize(22);
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				// The missed-call and SMS rows show checked when a package name is stored and
				// unchecked when it is null; tapping them opens a separate screen instead of
				// toggling.
				String packageName = kSetting.GetIconLinkMissedCall();
				if( packageName != null )
				{
					// _isOn follows the stored setting on every draw.
					_listitem._isOn = true;
					holder.check.setChecked(true);
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}
			}
			break;	
			
			case kIconConfig._ICONLINK_MISSEDSMS:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0); 
					holder.title.setText(_listitem._mainText); 
					holder.title.setTextSize(22);
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				// Same as the missed-call row, reading the text-message link instead.
				String packageName = kSetting.GetIconLinkTextMessage();
				if( packageName != null )
				{
					_listitem._isOn = true;
					holder.check.setChecked(true);
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}				
			}
			break;	
			
			case kIconConfig. _ICONLINK_GMAIL:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0); 
					holder.title.setText(_listitem._mainText); 
					holder.title.setTextSize(22);
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				// The Gmail and two other link rows read boolean settings; _isOn is synced here so
				// the tap handler toggles from the value last drawn.
				boolean bIconLink = kSetting.GetIconLinkGmail();
				if( bIconLink )
				{
					_listitem._isOn = true;
					holder.check.setChecked(true);
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}				
			}
			break;
			
			case kIconConfig. _ICONLINK_ETC_EMAIL:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0); 
					holder.title.setText(_listitem._mainText); 
					holder.title.setTextSize(22);
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
				
				boolean bIconLink = kSetting.GetIconLinkSubEmail();
				if( bIconLink )
				{
					_listitem._isOn = true;
					holder.check.setChecked(true);
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}				
			}
			break;			
			
			case kIconConfig. _ICONLINK_ETC_APP:
			{
				ST_VIEWHOLDER holder;
				if(convertView == null)
				{
					convertView = _inflater.inflate(R.layout.iled_listview_onoff_single, parent, false);
					
					holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_single_title);
					holder.title.setPadding(12, 0, 0, 0); 
					holder.title.setText(_listitem._mainText); 
					holder.title.setTextSize(22);
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_single_check);
					
					convertView.setTag(holder);
				    _listitem._view = convertView;
				}
				else
					holder = (ST_VIEWHOLDER) _listitem._view.getTag();
								
				boolean bIconLink = kSetting.GetIconLinkSubApp();
				if( bIconLink )
				{
					_listitem._isOn = true;
					holder.check.setChecked(true);
				}
				else
				{
					_listitem._isOn = false;
					holder.check.setChecked(false);
				}				
			}
			break;			
			
			case kIconConfig._REVIEW:
			{
				if(convertView == null)
				{
					// The preview row uses the two-line layout with title and description; it is
					// built once and nothing on it is refreshed by later draws.
					convertView = _inflater.inflate(R.layout.iled_listview_onoff, parent, false);
					
					ST_VIEWHOLDER holder =  new ST_VIEWHOLDER();
					holder.title = (TextView)convertView.findViewById(R.id.list_onoff_title);
					holder.title.setText(_listitem._mainText); 
					holder.title.setPadding(12, 8, 0, 0); 
					holder.desc = (TextView)convertView.findViewById(R.id.list_onoff_desc);
					holder.desc.setText(_listitem._description); 
					holder.desc.setPadding(12, 0, 50, 8); 
					holder.check = (CheckBox)convertView.findViewById(R.id.list_onoff_check);
					holder.check.setVisibility(View.INVISIBLE);
					
					convertView.setTag(holder);
					
				    _listitem._view = convertView;
				}
			}
			break;						
		}
		
		// Returns the cached view, or the one just built for this row.
		return convertView;
	}
	
	/**
	 * A new listener each call; it looks the row up by position in the shared list and switches on
	 * its type.
	 */
	public AdapterView.OnItemClickListener getListener()
	{
		return new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				
				final ST_LISTITEM _listitem = _arListItem.get(position);				
				switch( _listitem._listType )
				{
					case kIconConfig._ICONBRIGHTNESS:
					{
						LayoutInflater inflater = (LayoutInflater) _activitiy.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					     
						View viewInDialog = inflater.inflate(R.layout.dialog_batterysave_brightness, null);				
						final AlertDialog iconBrightnessDlg = new AlertDialog.Builder(_activitiy).setView(viewInDialog).create();			
										
						// The title starts with the stored value and is updated as the bar moves.
						iconBrightnessDlg.setTitle( _activitiy.getString(R.string.title_iconbrightness) + " : " + String.valueOf(kSetting.GetIconBrightness()) + " %" );

						iconBrightnessDlg.setButton(AlertDialog.BUTTON_POSITIVE, _activitiy.getString(R.string.ok),
							new DialogInterface.OnClickListener() {					
							public void onClick(DialogInterface dlg, int whichButton) {
								// notifyDataSetChanged makes the brightness row reread kSetting,
								// so its label shows the saved value.
								kSetting.SetIconBrightness(_iconBrightness);
								notifyDataSetChanged();
								iconBrightnessDlg.dismiss();
							}
						});
						// Cancel only dismisses; the setting is unchanged, and the leftover
						// _iconBrightness is reset from kSetting the next time the dialog opens.
						iconBrightnessDlg.setButton(AlertDialog.BUTTON_NEGATIVE, _activitiy.getString(R.string.cancel),											 
							new DialogInterface.OnClickListener() {	
							public void onClick(DialogInterface dlg, int whichButton) {
								iconBrightnessDlg.dismiss();
							}
						});
						iconBrightnessDlg.show();
						
						SeekBar seekBarBrightness = (SeekBar)viewInDialog.findViewById(R.id.SEEKBAR_BIRGHTNESS);
						// setProgress runs before the listener is attached, so this initial value
						// never reaches onProgressChanged.
						seekBarBrightness.setProgress(kSetting.GetIconBrightness());
						// start from the stored value so OK without moving the bar keeps it
						_iconBrightness = kSetting.GetIconBrightness();
						seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

							// Each change updates the title and the pending value; nothing is
							// saved until OK.
							public void onProgressChanged(SeekBar seekBar, int nIconBrightness, boolean fromUser) {
								iconBrightnessDlg.setTitle( _activitiy.getString(R.string.title_iconbrightness) + " : " + nIconBrightness + " %" );
								_iconBrightness = nIconBrightness;
							}
							public void onStartTrackingTouch(SeekBar seekBar) {
							}
							public void onStopTrackingTouch(SeekBar seekBar) {
							}			
						});		
					}
					break;
					// Same flow as the brightness dialog, with its own layout, title, seek bar and
					// the _iconSize field.
					case kIconConfig._ICONSIZE:
					{
						LayoutInflater inflater = (LayoutInflater) _activitiy.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					     
						View viewInDialog = inflater.inflate(R.layout.dialog_batterysave_iconsize, null);				
						final AlertDialog iconSizeDlg = new AlertDialog.Builder(_activitiy).setView(viewInDialog).create();			
										
						iconSizeDlg.setTitle( _activitiy.getString(R.string.title_iconsize) + " : " + String.valueOf(kSetting.GetIconSize()) + " %" );

						iconSizeDlg.setButton(AlertDialog.BUTTON_POSITIVE, _activitiy.getString(R.string.ok),
							new DialogInterface.OnClickListener() {					
							public void onClick(DialogInterface dlg, int whichButton) {
								// Saves the pending size, then redraws so the size row shows it.
								kSetting.SetIconSize(_iconSize);
								notifyDataSetChanged();
								iconSizeDlg.dismiss();
							}
						});
						iconSizeDlg.setButton(AlertDialog.BUTTON_NEGATIVE, _activitiy.getString(R.string.cancel),											 
							new DialogInterface.OnClickListener() {	
							public void onClick(DialogInterface dlg, int whichButton) {
								iconSizeDlg.dismiss();
							}
						});
						iconSizeDlg.show();
						
						SeekBar seekBarIconSize = (SeekBar)viewInDialog.findViewById(R.id.SEEKBAR_SIZE);
						seekBarIconSize.setProgress(kSetting.GetIconSize());
						// start from the stored value so OK without moving the bar keeps it
						_iconSize = kSetting.GetIconSize();
						seekBarIconSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

							public void onProgressChanged(SeekBar seekBar, int nIconSize, boolean fromUser) {
								iconSizeDlg.setTitle( _activitiy.getString(R.string.title_iconsize) + " : " + nIconSize + " %" );
								_iconSize = nIconSize;
							}
							public void onStartTrackingTouch(SeekBar seekBar) {
							}
							public void onStopTrackingTouch(SeekBar seekBar) {
							}			
						});						
					}
					break;
					case kIconConfig._ICONLINK_MISSEDCALL:
					{
						// Opens a separate screen; this row's checkbox shows that screen's result
						// only after the list is redrawn, as kIconConfig.onResume may do.
						_activitiy.startActivity(new Intent(_activitiy, kMissedCallIconLink.class));
					}
					break;
					
					case kIconConfig._ICONLINK_MISSEDSMS:
					{
						_activitiy.startActivity(new Intent(_activitiy, kTextMessageIconLink.class));
					}
					break;					
					
					case kIconConfig._ICONLINK_GMAIL:
					{
						// Flips the cached flag and saves it: a checked row sets _isOn false and
						// stores false, then the redraw rereads kSetting and unchecks the box.
						if( _listitem._isOn )
						{
							_listitem._isOn = false;
							kSetting.SetIconLinkGmail(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetIconLinkGmail(true);
						}
						notifyDataSetChanged();						
					}
					break;
					
					case kIconConfig._ICONLINK_ETC_EMAIL:
					{
						// Same toggle as the Gmail row, for the other-email link.
						if( _listitem._isOn )
						{
							_listitem._isOn = false;
							kSetting.SetIconLinkSubEmail(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetIconLinkSubEmail(true);
						}
						notifyDataSetChanged();						
					}
					break;

					// Same toggle, for the other-app link.
					case kIconConfig. _ICONLINK_ETC_APP:
					{
						if( _listitem._isOn )
						{
							_listitem._isOn = false;
							kSetting.SetIconLinkSubApp(false);
						}
						else
						{
							_listitem._isOn = true;
							kSetting.SetIconLinkSubApp(true);
						}
						notifyDataSetChanged();						
					}
					break;
					
					case kIconConfig._REVIEW:
					{
						// The preview is started only when kNotificationPreview reports none
						// running, and the status flag is set before the activity starts.
						if( !kNotificationPreview.IsPreviewOn())
						{
							kNotificationStatus._ISPREVIEW = true;
							_activitiy.startActivity( new Intent(_activitiy, kNotificationPreview.class));
						}
					}
					break;
				}
			}
		};
	}
}
