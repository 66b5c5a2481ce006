/*
 * Acts on a tapped main menu row according to its _listType. The service row toggles the main
 * service and its saved setting, the manual config row opens kManualConfig, and the preview row
 * opens kNotificationPreview unless a preview is already showing. Divider rows match no case and
 * do nothing.
 */
package com.telnetro.iLED_EN.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.manualconfig.kManualConfig;
import com.telnetro.iLED_EN.notification.kNotificationPreview;
import com.telnetro.iLED_EN.service.kMainService;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import structure.ST_LISTITEM;

public class kMainMenuAdapterOnClick {

	private Activity		_activity = null;
	
	public kMainMenuAdapterOnClick(Activity context){
		
		init(context);
		
	}
	
	public void terminate(){
		
		_activity = null;
		
	}
	
	private void init(Activity context){
		
		_activity = context;
		
	}
	
	private void onSeviceStartEnd( ST_LISTITEM  listItem){
		
		// Skipped until the row's view has been built. The toggle flips the item's _isOn rather
		// than reading the live service state, and sets the row's checkbox directly instead of
		// waiting for a redraw.
		if ( listItem._view != null ) {
			
			if ( listItem._isOn ) {
				 
				listItem._isOn = false;
				CheckBox	check = ( CheckBox ) listItem._view.findViewById(R.id.list_onoff_check);
				if ( check != null ) check.setChecked(false);
				
				// 설정에 저장하기.
				kSetting.SetMainService(false);
				
				// service 중지시키기
				if ( _activity != null ) _activity.stopService(new Intent(_activity, kMainService.class));
				
			}else{
				
				listItem._isOn = true;
				CheckBox	check = ( CheckBox ) listItem._view.findViewById(R.id.list_onoff_check);
				if ( check != null ) check.setChecked(true);
				
				// 설정에 저장하기.
				kSetting.SetMainService(true);
				
				if ( _activity != null ) _activity.startService(new Intent(_activity, kMainService.class));
				
			}
			
		}
		
	}
	
	public boolean onItemClick(ST_LISTITEM listItem) {
		
		switch( listItem._listType ){
			case 	kMainMenu._SERVICESTARTEND: onSeviceStartEnd(listItem); break;
			case 	kMainMenu._MANUALCONFIG: if ( _activity != null ) _activity.startActivity(new Intent(_activity, kManualConfig.class)); break;
			case 	kMainMenu._PREVIEW: {
				
				if ( kNotificationPreview.IsPreviewOn() == false ) {
					
					// Set before the preview starts, so the flag is already true when that screen
					// is created.
					kNotificationStatus._ISPREVIEW = true;
					
					if ( _activity != null ) _activity.startActivity(new Intent(_activity, kNotificationPreview.class));
					
				}
				
			} break;
		}
		
		// False for every row; each case updates its own view or opens another screen.
		return false;
		
	}
	
}
