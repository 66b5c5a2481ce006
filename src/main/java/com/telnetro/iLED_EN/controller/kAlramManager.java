/*
 * Schedules and cancels the daily time-book alarms. set reads the schedule from kSetting and, for
 * each entry flagged as both alarm-set and time-set, registers two daily repeating wake-up
 * broadcasts to kTimeBookReceiver, a START and an END. It records their PendingIntents in a shared
 * static list, and cancel removes only the alarms recorded there.
 */
package com.telnetro.iLED_EN.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.service.kTimeBookReceiver;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Calendar;

import structure.ST_ALARMSTART;

import utility.LogSystem;

public class kAlramManager {
	/**
	 * Start/end pairs recorded by the last set call; cancel empties it.
	 */
	private static ArrayList<kAlramPending> _pendingList  = new ArrayList<kAlramPending>();
	
	
	public static void set(Context context)
	{
		int timebook_amount = kSetting.GetTimebookAmount();
		// With a time-book amount of zero, set returns before clearing the list, so earlier
		// recorded intents stay available to cancel.
		if(timebook_amount == 0) return;
		
		_pendingList.clear();
		
		AlarmManager 	alarm		= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
	    boolean IsAnySet = false;
	    ArrayList<ST_ALARMSTART> timeList = kSetting.GetTimebook();
	    if(timeList == null) return;
	    		
  		for(int i=0; i < timeList.size(); ++i){
  			Calendar date = Calendar.getInstance();
  			
  			boolean IsAlarmSet = timeList.get(i).isAlarmSet;
  			if(IsAlarmSet == false) continue;
  			
  			boolean IsTimeSet  = timeList.get(i).isTimeSet;
  			if(IsTimeSet == false) continue;
  			
  			Calendar calendar_start = (Calendar) date.clone();
  			Calendar calendar_end = (Calendar) date.clone();
  			
  			// Request codes follow list position starting at 1, so skipped entries leave gaps.
  			int requestID = i+1;
  			
  			int hh_start = timeList.get(i).start_hh;
  			int mm_start = timeList.get(i).start_mm;
  		
  			int hh_end = timeList.get(i).end_hh;
  			int mm_end = timeList.get(i).end_mm;
  			
  			Intent intent_start = new Intent(context,kTimeBookReceiver.class);
  			intent_start.setAction("iLED_SERVICE_START");
  			intent_start.putExtra("REQUESTID", requestID);
  			
  			Intent intent_end = new Intent(context,kTimeBookReceiver.class);
  			intent_end.setAction("iLED_SERVICE_END");
  			intent_end.putExtra("REQUESTID", requestID);
  			
  			calendar_start.set(Calendar.HOUR_OF_DAY,  hh_start);
  			calendar_start.set(Calendar.MINUTE, mm_start);
  			calendar_start.set(Calendar.SECOND, 0);
  			calendar_start.set(Calendar.MILLISECOND, 0);
  			// A time at or before now moves to the next day: at 14:30 a 09:00 start becomes 09:00
  			// tomorrow, while an 18:00 end stays today.
  			if(calendar_start.compareTo(date) <= 0)
  			{
  				calendar_start.add(Calendar.DATE, 1);
  			}
  			
  			// FLAG_CANCEL_CURRENT discards an existing matching PendingIntent before creating this
  			// one, so a repeated set replaces that entry's earlier alarm.
  			PendingIntent sender_start = PendingIntent.getBroadcast(context, requestID, intent_start, PendingIntent.FLAG_CANCEL_CURRENT);
  			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar_start.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender_start);
  			
  			calendar_end.set(Calendar.HOUR_OF_DAY, hh_end);
  			calendar_end.set(Calendar.MINUTE, mm_end);
  			calendar_end.set(Calendar.SECOND, 0);
  			calendar_end.set(Calendar.MILLISECOND, 0);
  			if(calendar_end.compareTo(date) <= 0)
  			{
  				calendar_end.add(Calendar.DATE, 1);
  			}
  			
  			// end alarms use request codes offset by 10 from the start alarms
  			PendingIntent sender_end = PendingIntent.getBroadcast(context, requestID + 10, intent_end, PendingIntent.FLAG_CANCEL_CURRENT);
  			alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar_end.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender_end);
  			
  			kAlramPending pend = new kAlramPending(sender_start, sender_end);
  			_pendingList.add(pend);
  			IsAnySet = true;
 		}

	    if(IsAnySet)
		{
			LogSystem.newToast(context.getString(R.string.toast_timeschedule_set));
		}
	}
	
	
	public static void cancel(Context context)
	{
		int size = _pendingList.size();
		if(size == 0)
		{	
			return;
		}
		AlarmManager 	_alarm		= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		for(int i=0; i < size; ++i)
		{
			kAlramPending pendData = _pendingList.get(i);
			
			if(pendData != null)
			{
				PendingIntent start = pendData.getStartPending();
				if(start != null)
				{
					_alarm.cancel(start);
				}
				
				PendingIntent end = pendData.getEndPending();
				if(end != null)
				{
					_alarm.cancel(end);
				}
			}
		}
		// Clearing afterwards keeps a second cancel from acting on the same intents again.
		_pendingList.clear();
	}
}
