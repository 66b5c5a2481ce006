/*
 * Drives a settings list of notification options, where each ST_LISTITEM row is drawn according to
 * its _listType as a divider, an on/off row with or without an icon, a single-line battery
 * sub-option, or a preview row. The view built for a row is stored on the item itself and handed
 * back on later draws. On each draw, toggle rows re-read their checked state from kSetting through
 * IsSet, so the stored settings decide what the box shows. The listener from getListener either
 * flips a kSetting flag and calls notifyDataSetChanged to redraw, or opens a sub-screen with the
 * row's list type as request code. The app row first checks the accessibility service and shows a
 * dialog when it is off.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.notification.kNotificationPreview;
import com.telnetro.iLED_EN.setting.kConfigurationStatus;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_LISTITEM;
import structure.ST_VIEWHOLDER;

import utility.DIALOG;
import utility.DIALOG_BUILDINFO;
import utility.LogSystem;

/**
 * Package-private adapter that writes back into the caller's items: it sets _view, _isOn and
 * _isEnable on the ST_LISTITEM objects it was given.
 */
class kNotificationConfigAdapter extends BaseAdapter
{
	private Activity _activity = null;
	private LayoutInflater _inflater = null;
	/**
	 * Holds the caller's list reference, so any change the caller makes to the list is seen here
	 * on the next getCount or getView.
	 */
	private ArrayList<ST_LISTITEM>	_arListItem = null;
    
	public kNotificationConfigAdapter(Activity activity, ArrayList<ST_LISTITEM> arListItem)
	{
		_activity = activity;
		_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_arListItem = arListItem;
    }
	
	@Override
    public int getCount()
	{
        return _arListItem.size();
    }
 
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself as a boxed Integer, not the ST_LISTITEM, so code that needs
        // the item must index _arListItem.
        return position;
    }
 
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    
    // 모든 항목이 항상 Enable 상태는 아니다.
	// 항목별 클릭 가능 여부는 isEnabled에서 정한다.
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }
    
    /**
     * For the two battery sub-options, _isEnable is rewritten on every draw in CreateListView, so
     * this answer reflects the battery setting as of the last redraw.
     */
    @Override
    public boolean isEnabled(int position)
    {
		// isEnable을 읽어와야 enable값을 제대로 받게 된다.
		return _arListItem.get(position)._isEnable;
    }
 
	// Appends one line(item)
    @Override
    public View getView(final int position, View view, ViewGroup group)
    {
    	// The recycled view passed in by the ListView is ignored, and CreateListView returns the
    	// view cached on the item. Reuse therefore happens per item rather than across rows.
    	return CreateListView(position, group);
    }
    
    
    //=============================================================================================
    // 01. 리스트 뷰 생성
    // 각 항목의 타입에 맞는 뷰를 생성하고, 한번 생성한 뷰는 항목에 저장해 재사용한다.
    private View CreateListView(int position, ViewGroup group)
    {
		final ST_LISTITEM _listitem = _arListItem.get(position);
		// A null _view marks the first draw of this item. In that case the matching layout is
		// inflated below and cached, otherwise the stored view is reused as is.
		View view = _listitem._view;
		
		switch(_listitem._listType)
		{
		
			// LIST_BLANK	 ====================================================
			case kNotificationConfig._DIVIDER:
			{
				if(view == null)
            	{
					// Passing the parent with attachToRoot false gives the view the parent's
					// layout params without attaching it, because the ListView attaches rows
					// itself.
					view = _inflater.inflate(R.layout.iled_listview_divider, group, false);
            	    
					final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
					holder.title = (TextView)view.findViewById(R.id.listview_divider_title);
					holder.title.setText(_listitem._mainText);
					holder.title.setSingleLine(true);
					// The holder saved as the tag is what later draws fetch with getTag, so the
					// check box can be updated without looking it up again.
					view.setTag(holder);
            	    
            	    // 한번 생성한 객체는 계속 사용할 수 있도록 View를 저장해놓는다.
            	    _listitem._view = view;
            	}
			} break;
			
			// LIST_MISSEDCALL	 ====================================================
			// LIST_TEXTMESSAGE	 ====================================================
			// LIST_GMAIL	 ========================================================
			// LIST_APP	  	 ========================================================
			// LIST_BATTERY	 ========================================================
			// LIST_CLOCK	 ========================================================
			case kNotificationConfig._MISSEDCALL:
			case kNotificationConfig._SMS:
			case kNotificationConfig._EMAIL:
			case kNotificationConfig._ETCAPP:
			case kNotificationConfig._BATTERY_INFO:
			case kNotificationConfig._CLOCK:
			{
				// A nonzero _icon selects the layout with an ImageView. Because the view is
				// cached, the layout chosen on the first draw stays for the item's lifetime.
				if(_listitem._icon != 0)
				{
					if(view == null)
					{
						view = _inflater.inflate(R.layout.iled_listview_onoff_icon, group, false);
						final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
						
						holder.icon = (ImageView)view.findViewById(R.id.icon_onoff_icon);
						holder.icon.setImageResource(_listitem._icon);
						holder.title = (TextView)view.findViewById(R.id.icon_onoff_title);
						holder.title.setText(_arListItem.get(position)._mainText);
						// These View.setPadding values are raw pixels, not dp.
						holder.title.setPadding(12, 0, 0, 0);
						holder.desc = (TextView)view.findViewById(R.id.icon_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
						holder.check = (CheckBox)view.findViewById(R.id.icon_onoff_check);
						holder.check.setVisibility(View.VISIBLE);
						view.setTag(holder);
						
						_listitem._view = view;
					}
					
					// Runs on every draw, not only on creation, so after notifyDataSetChanged the
					// box follows kSetting. It also syncs _isOn, which the click listener reads to
					// decide which way to toggle.
					if(IsSet(_listitem._listType) == true)
					{
						_listitem._isOn = true;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(true);
					}
					else
					{
						_listitem._isOn = false;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(false);
					}
				}
				else
				{
					if(view == null)
					{
						view = _inflater.inflate(R.layout.iled_listview_onoff, group, false);
						final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
						
                	    holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
                	    holder.title.setText(_arListItem.get(position)._mainText);
                	    holder.title.setPadding(12, 0, 0, 0);
                	    holder.desc = (TextView)view.findViewById(R.id.list_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
                	    holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
                	    holder.check.setVisibility(View.VISIBLE);
                	    view.setTag(holder);
            	    
						_listitem._view = view;
					}
					
					if(IsSet(_listitem._listType) == true)
					{
						_listitem._isOn = true;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(true);
					}
					else
					{
						_listitem._isOn = false;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(false);
					}
				}
			} break;
			
			// LIST_NOTICOUNTER	 ======================================================
			case kNotificationConfig._COUNT:
			{
				// The counter row is built exactly like the rows above: icon layout when _icon is
				// nonzero, then the check state is refreshed from IsSet.
				if(_listitem._icon != 0)
				{
					if(view == null)
					{
						view = _inflater.inflate(R.layout.iled_listview_onoff_icon, group, false);
						final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
						
						holder.icon = (ImageView)view.findViewById(R.id.icon_onoff_icon);
						holder.icon.setImageResource(_listitem._icon);
						holder.title = (TextView)view.findViewById(R.id.icon_onoff_title);
						holder.title.setText(_arListItem.get(position)._mainText);
						holder.title.setPadding(12, 0, 0, 0);
						holder.desc = (TextView)view.findViewById(R.id.icon_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
						holder.check = (CheckBox)view.findViewById(R.id.icon_onoff_check);
						holder.check.setVisibility(View.VISIBLE);
						view.setTag(holder);
						
						_listitem._view = view;
					}
					
					if(IsSet(_listitem._listType) == true)
					{
						_listitem._isOn = true;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(true);
					}
					else
					{
						_listitem._isOn = false;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(false);
					}
				}
				else
				{
					if(view == null)
					{
						view = _inflater.inflate(R.layout.iled_listview_onoff, group, false);
						final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
						
                	    holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
                	    holder.title.setText(_arListItem.get(position)._mainText);
                	    holder.title.setPadding(12, 0, 0, 0);
                	    holder.desc = (TextView)view.findViewById(R.id.list_onoff_desc);
						holder.desc.setText(_arListItem.get(position)._description);
						holder.desc.setPadding(12, 0, 50, 8);
                	    holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
                	    holder.check.setVisibility(View.VISIBLE);
                	    view.setTag(holder);
            	    
						_listitem._view = view;
					}
					
					if(IsSet(_listitem._listType) == true)
					{
						_listitem._isOn = true;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(true);
					}
					else
					{
						_listitem._isOn = false;
						final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
						holder.check.setChecked(false);
					}
				}
            } break;
            
            // LIST_BATTERY_EXTEND_001	 ========================================================
            // LIST_BATTERY_EXTEND_002	 ========================================================
            case kNotificationConfig._BATTERY_INFO_WITHNOTIFICATION:
            case kNotificationConfig._STOPNOTICE_WHENFULL:
            {
                if(view == null)
                {
                    // The single layout has no description view, so only title and check are bound
                    // here.
                    view = _inflater.inflate(R.layout.iled_listview_onoff_single, group, false);
                    final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
                    
                    holder.title = (TextView)view.findViewById(R.id.list_onoff_single_title);
                    holder.title.setText(_listitem._mainText);
                    // TextView.setTextSize with a plain float is measured in scaled pixels (sp).
                    holder.title.setTextSize(20);
                    holder.title.setPadding(12, 0, 0, 0);
                    holder.check = (CheckBox)view.findViewById(R.id.list_onoff_single_check);
                    view.setTag(holder);
                    
                    _listitem._view = view;
                }
                
                if(IsSet(_listitem._listType) == true)
                {
                    _listitem._isOn = true;
                    final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
                    holder.check.setChecked(true);
                }
                else
                {
                    _listitem._isOn = false;
                    final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
                    holder.check.setChecked(false);
                }
                
                // 배터리 상태 표시를 on 하였을 때만 활성화 Enable 처리
                boolean bBatteryInfo = kSetting.GetBatteryInfo();
                // These rows depend on the main battery flag. For example, after the battery row
                // is switched off, its click calls notifyDataSetChanged and this redraw sets
                // _isEnable false, greys the title and hides the check. isEnabled then returns
                // false, so the row cannot be clicked, while its own stored value is kept.
                if(bBatteryInfo == true)
                {
                    _listitem._isEnable = true;

                    final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
                    holder.title.setTextColor(Color.WHITE);
                    holder.check.setVisibility(View.VISIBLE);
                }
                else
                {
                    _listitem._isEnable = false;

                    final ST_VIEWHOLDER holder = (ST_VIEWHOLDER)view.getTag();
                    holder.title.setTextColor(0xFF696969);
                    holder.check.setVisibility(View.INVISIBLE);
                }
            } break;
            
			// LIST_PREVIEW ========================================================
			case kNotificationConfig._REVIEW_CONFIG:
			{
				if(view == null)
				{
					view = _inflater.inflate(R.layout.iled_listview_onoff, group, false);
					final ST_VIEWHOLDER holder = new ST_VIEWHOLDER();
				
					holder.title = (TextView)view.findViewById(R.id.list_onoff_title);
					holder.title.setText(_listitem._mainText);
					holder.title.setPadding(12, 0, 0, 0);
					holder.desc = (TextView)view.findViewById(R.id.list_onoff_desc);
					holder.desc.setText(_listitem._description);
					holder.desc.setPadding(12, 0, 50, 8);
					holder.check = (CheckBox)view.findViewById(R.id.list_onoff_check);
					// The preview row is an action rather than a toggle, so its check box is
					// hidden and it gets no state refresh.
					holder.check.setVisibility(View.INVISIBLE);
					view.setTag(holder);

					// 한번 생성한 객체는 계속 사용할 수 있도록 View를 저장해놓는다.
					_listitem._view = view;
				}
			} break;
				
			// Other types return whatever view is already cached on the item.
			default: break;
		}
		
		return view;
	}
    
    
    //=============================================================================================
    // 02. 리스트 클릭 리스너
    // 토글 항목은 설정 bool 값을 반전시켜 저장하고, 나머지 항목은 해당 설정 화면을 연다.
    public AdapterView.OnItemClickListener getListener()
    {
    	// Each call builds a new listener that works on this adapter's list and activity.
    	return new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                final ST_LISTITEM _listitem = _arListItem.get(position);

                switch(_listitem._listType)
				{
					// 01. 부재중 전화 정보 표시 항목
					case kNotificationConfig._MISSEDCALL:
					{
						// The new value is taken from _isOn, which the last draw synced from
						// kSetting. For example, _isOn true becomes false, SetMissedCall(false) is
						// stored, and the redraw reads false through IsSet, so the box shows
						// unchecked.
						if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetMissedCall(false); }
						else							{ _listitem._isOn = true;	kSetting.SetMissedCall(true); }
						notifyDataSetChanged();
					} break;
					
					// 02. SMS 수신 확인 정보 표시 항목
					case kNotificationConfig._SMS:
					{
						if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetTextMessage(false); }
						else							{ _listitem._isOn = true;	kSetting.SetTextMessage(true); }
						notifyDataSetChanged();
					} break;

					// 03. 이메일 정보 표시 항목
					case kNotificationConfig._EMAIL:
					{
						// The list type doubles as the request code, so the activity's result
						// callback receives the same constant that identifies this row.
						if(_activity != null)
						{
							_activity.startActivityForResult(new Intent(_activity, kEmailConfig.class), kNotificationConfig._EMAIL);
						}
					} break;
											
					// 04. 어플 알림 설정 표시 항목
					case kNotificationConfig._ETCAPP:
					{
						// 접근성 서비스가 켜져있는지?
						boolean bAccessibility = kConfigurationStatus.IsAccessibilityServiceOn();
						// Without the accessibility service, the dialog explaining it is shown
						// instead of the app list screen.
						if(!bAccessibility)
						{
							openAccessibilityService();
						}
						else
						{
							if(_activity != null)
							{
								_activity.startActivityForResult(new Intent(_activity, kSubAppConfig.class), kNotificationConfig._ETCAPP);
							}
						}
					} break;
					
					// 05. 알림 개수 표시 정보 항목
					case kNotificationConfig._COUNT:
					{
						// Same toggle pattern as the missed-call row, applied to the notification
						// counter setting.
						if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetNotificationCounter(false); }
						else							{ _listitem._isOn = true;	kSetting.SetNotificationCounter(true); }
						notifyDataSetChanged();
					} break;
						
					// 06. 배터리 정보 표시 정보 항목
					case kNotificationConfig._BATTERY_INFO:
					{
						// The redraw triggered here also re-evaluates the two battery sub-option
						// rows, enabling or disabling them.
						if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetBatteryInfo(false); }
						else							{ _listitem._isOn = true;	kSetting.SetBatteryInfo(true); }
						notifyDataSetChanged();
					} break;
                        
                    // 06_01. 배터리 정보 표시 정보 항목 - 알림 표시 확장
                    case kNotificationConfig._BATTERY_INFO_WITHNOTIFICATION:
                    {
                        // This can only be reached while the battery flag is on, because otherwise
                        // isEnabled reports the row as disabled.
                        if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetBatteryInfoWithNotice(false); }
                        else							{ _listitem._isOn = true;	kSetting.SetBatteryInfoWithNotice(true); }
                        notifyDataSetChanged();
                    } break;

                    // 06_02. 배터리 정보 표시 정보 항목 - 배터리 충전 완료 시
                    case kNotificationConfig._STOPNOTICE_WHENFULL:
                    {
                        if(_listitem._isOn == true)		{ _listitem._isOn = false;	kSetting.SetBatteryInfoOffWhenFull(false); }
                        else							{ _listitem._isOn = true;	kSetting.SetBatteryInfoOffWhenFull(true); }
                        notifyDataSetChanged();
                    } break;
					
					// 07. 시계 정보 표시 항목
					case kNotificationConfig._CLOCK:
					{
						// The clock row's check comes from kSetting.GetClock, but tapping it opens
						// the clock screen rather than toggling.
						if(_activity != null)
						{
							_activity.startActivityForResult(new Intent(_activity, kClockConfig.class), kNotificationConfig._CLOCK);
						}
					} break;
					
					// 08. 미리보기
					case kNotificationConfig._REVIEW_CONFIG:
					{
						// 미리보기 설정 아직 수행하지 않음
						if(!kNotificationPreview.IsPreviewOn())
						{
							// The flag is set before the preview screen starts. The IsPreviewOn
							// check means a tap while a preview is already on does nothing.
							kNotificationStatus._ISPREVIEW = true;
							
							if(_activity != null)
							{
								_activity.startActivity(new Intent(_activity, kNotificationPreview.class));
							}
						}
					} break;
						
					default: break;
				}
			}
		};
    }

	//=============================================================================================
	// 03. 해당 항목이 설정되었는지 리턴
	boolean IsSet(int listtype)
	{
		// Maps a row type to its stored state, and unlisted types such as _DIVIDER and
		// _REVIEW_CONFIG fall through to false. The email row counts as set if either account
		// count is nonzero: for example, a gmail count of 0 with a sub-email count of 2 gives
		// true.
		switch(listtype)
		{
			case kNotificationConfig._MISSEDCALL:
				return kSetting.GetMissedCall();			// 부재중 전화 정보
			case kNotificationConfig._SMS:
				return kSetting.GetTextMessage();			// 부재중 문자 정보
			case kNotificationConfig._EMAIL:
			{
				int gmailCount = kSetting.GetGmailAmount();
				
				// gmail 또는 추가 이메일 계정 중 하나라도 설정되어 있으면 설정된 것으로 본다.
				if(gmailCount != 0)
				{
					return true;
				}
				else
				{
					int emailCount = kSetting.GetSubEmailAmount();
					if(emailCount != 0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
			
			// The app row is set when at least one sub-app is stored, not by a separate on/off
			// flag.
			case kNotificationConfig._ETCAPP:
			{
				int appCount = kSetting.GetSubAppAmount();
				
				if(appCount != 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			case kNotificationConfig._COUNT:
				return kSetting.GetNotificationCounter();	// 전체 알림 개수
			case kNotificationConfig._BATTERY_INFO:
				return kSetting.GetBatteryInfo();			// 배터리 정보
			case kNotificationConfig._BATTERY_INFO_WITHNOTIFICATION:
				return kSetting.GetBatteryInfoWithNotice();	// 배터리 정보 - 알람 표시
			case kNotificationConfig._STOPNOTICE_WHENFULL:
				return kSetting.GetBatteryInfoOffWhenFull();// 배터리 정보 - 충전완료 시
			case kNotificationConfig._CLOCK:
				return kSetting.GetClock();					// 시계 정보
		}
		
		return false;
	}
	
	private void openAccessibilityService() 
	{
		// Inflated with a null root because the layout is handed to the dialog as its content view
		// rather than added to a parent.
		LinearLayout _linear = (LinearLayout)View.inflate(_activity, R.layout.dialog_accessibility, null);
		TextView _text = (TextView) _linear.findViewById(R.id.dialog_accessibility_text);
		_text.setText(_activity.getString(R.string.dialog_accessibility_email));

		DIALOG_BUILDINFO _info = new DIALOG_BUILDINFO();
		_info._icon = R.drawable.config;
		_info._strTitle = _activity.getString(R.string.dialog_accessibility_title);
		// The message is left null so the dialog body comes only from the inflated view.
		_info._strMessage = null;
		_info._view = _linear;
		_info._strPositive = _activity.getString(R.string.ok);
		_info._pos_listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichbutton)
			{
				// At API level 18 (JELLY_BEAN_MR2) and above, OK only shows a long toast. Only
				// below that level does it open the system accessibility settings.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
					LogSystem.newLongToast(_activity.getString(R.string.toast_download_higher_version));
				}
                else
                {
					Intent _intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					_activity.startActivity(_intent);
					// The scene is set to the accessibility step after the settings screen is
					// launched and before the dialog closes, so the scene manager knows where the
					// user was sent.
					kSceneManager.SetScene(kSceneManager._ACCESSIBILITY_SERVICE);
					dialog.dismiss();
				}
			}
		};
		_info._strNeutral = null;
		_info._neu_listener = null;
		_info._strNegative = _activity.getString(R.string.cancel);
		_info._neg_listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichbutton)
			{
				// Cancel only closes the dialog, leaving the app list unopened and no setting
				// changed.
				dialog.dismiss();
			}
		};
		// The cancelable flag, the listeners and the view are all carried in DIALOG_BUILDINFO and
		// applied by DIALOG.ShowDialog.
		_info._cancelable = true;
		DIALOG.ShowDialog(_activity, _info);
	}

}
