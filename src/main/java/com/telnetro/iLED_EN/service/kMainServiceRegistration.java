/*
 * Sets up and tears down the main service's side features: ringer mode from the settings, a Gmail
 * watcher when Gmail accounts are configured, and the proximity sensor in battery-save mode.
 * unregisterServices reverses registerServices, so the Gmail watcher is stopped only if
 * registerServices created it first.
 */
package com.telnetro.iLED_EN.service;

import android.content.ContentResolver;
import android.content.Context;

import com.telnetro.iLED_EN.controller.kRingetModeManager;
import com.telnetro.iLED_EN.mainmenu.kMainMenu;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;
import utility.iLED_UTILITIES_SENSOR;

public class kMainServiceRegistration 
{
	private kGmailService _gMailService = null;
	
	public void terminate( ContentResolver resolver ) { }
	public void registerServices( Context context, ContentResolver resolver ) {
		registerForPro( context, resolver );

		// register gmail service
        int gmailAmount = kSetting.GetGmailAmount();
        // The instance is kept so unregisterServices can stop it.
        if( gmailAmount != 0 ) { _gMailService = new kGmailService( context ); _gMailService.start(); }
        
        boolean bBatterSave = kSetting.GetBatterySaveMode();
        if( bBatterSave ) {
        	iLED_UTILITIES_SENSOR.RegisterOriginalProximitySensor( context );
        	LogSystem.o("---registerServices -> RegisterOriginalProximitySensor = true");
        }
	}
	public void unregisterServices( Context context, ContentResolver resolver ) {
		unregisterForPro( context, resolver );

		if( _gMailService != null ) { _gMailService.stop(); _gMailService = null; }
		
		boolean bBatterSave = kSetting.GetBatterySaveMode();
        if( bBatterSave ) { iLED_UTILITIES_SENSOR.UnregisterOriginalProximitySensor( context ); }
	}
	
	private void registerForPro( Context context, ContentResolver resolver ) {
		// Mute takes precedence over manner mode; at most one is applied.
		if( kSetting.GetMuteMode() ) { kRingetModeManager.Mute( context, true ); }
		else if( kSetting.GetMannerMode() ) { kRingetModeManager.Manner( context, true ); }
		// Refreshes the main menu list after the ringer mode has changed.
		kMainMenu.RefreshListView();
	}
	private void unregisterForPro( Context context, ContentResolver resolver ) {
		// Each undoes only its own mode, if registerForPro set it: the settings may have changed since.
		kRingetModeManager.Mute( context, false );
		kRingetModeManager.Manner( context, false );
		kMainMenu.RefreshListView();
	}
}
