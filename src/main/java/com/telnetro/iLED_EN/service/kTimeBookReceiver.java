/*
 * Starts or stops kMainService from boot and scheduled alarm broadcasts. At boot the service
 * starts if it is enabled in the settings. Otherwise the intent falls through to the schedule
 * checks, where a boot intent without REQUESTID stops. Start and end alarms act only when a
 * schedule exists, the ID is nonzero and that schedule is on for today.
 */
package com.telnetro.iLED_EN.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Calendar;

import structure.ST_ALARMSTART;

import utility.LogSystem;

public class kTimeBookReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive( Context context, Intent intent ) 
	{	
		LogSystem.start( context );
		// kSetting needs the context before any read below.
		kSetting.SetContext( context );
		
		String strAction = intent.getAction();
		
		if( strAction.equals( Intent.ACTION_BOOT_COMPLETED ) ) {
			boolean bOnSerivce = kSetting.GetMainService();
			if( bOnSerivce ) {
				final Intent _intent = new Intent( context, kMainService.class );
	        	context.startService( _intent ); 
				return;
			}				
		}
		
		// for service on/off timebook
		int timebookAmount = kSetting.GetTimebookAmount();
		if( timebookAmount == 0 ) { return; }
		
		int requestUID = intent.getIntExtra("REQUESTID", 0 );
		// An ID of 0 means the intent carries no schedule.
		if( requestUID == 0 ) { return; }
		
		// Calendar numbers days from 1 for Sunday to 7 for Saturday.
		int day = Calendar.getInstance().get( Calendar.DAY_OF_WEEK );
		
		if( strAction.equals( "iLED_SERVICE_START" ) || strAction.equals( "iLED_SERVICE_END" ) ) {
			ArrayList<ST_ALARMSTART> shedules = kSetting.GetTimebook();
			// With a null list the day check is skipped and the start or stop still happens.
			// Example: with two schedules, ID 3 returns and ID 2 reads index 1.
			if( shedules != null ) {
				// REQUESTID is the alarm's schedule index + 1 (kAlramManager.set). Only that schedule
				// must report today as on; one past the list's end (a deleted schedule) does nothing.
				if( requestUID > shedules.size() ) { return; }
				ST_ALARMSTART alramStart = shedules.get( requestUID - 1 );
	        	if( alramStart.IsTheDayTimeScheduleOn( day ) == false ) { return; }
			}
		}
    	
    	// Any other action reaching here does nothing.
    	if( strAction.equals( "iLED_SERVICE_START" ) ) {
    		final Intent _intent = new Intent( context, kMainService.class );
        	context.startService( _intent );
    	} else if( strAction.equals( "iLED_SERVICE_END" ) ) {
    		final Intent _intent = new Intent( context, kMainService.class );
    		context.stopService( _intent );
    	}			
	}

}
