/*
 * Keeps process-wide notification state in static fields and turns it into icon visibility. Status
 * flags are indexed by the status constants; setting one of the four missed-item flags also
 * toggles its rectangle icon, and switching one on redraws the notification screen when the main
 * service and that screen are on. Sub-app indices are tracked in a list, each added once on first
 * enable. InitStatusForNotificationScreen clears state, SetIconEnableFromStatusConditions pushes
 * stored state back into icons, and ReviewConfig fills sample state.
 */
package com.telnetro.iLED_EN.setting;

import android.os.Handler;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.service.kMainService;

import java.util.ArrayList;

import structure.ST_ALARMSTART;

public class kNotificationStatus {
	
	public static boolean _APPLICATION_ON_NOW = false;
	public static boolean _SCREEN_ON = false;
	public static boolean _HASBEEN_SCREEN_ONOFF = false;
	public static boolean _WASITPHONECALL = false;
	public static boolean _ISPICKEDUP = false;
	public static boolean _ISPREVIEW = false;
	public static boolean _TURN_SCREEN_ON = false;
	public static Handler _billingHandler;
	
	/**
	 * Indexed by the status constants; an index outside 0 to 6 throws before any icon changes.
	 */
	private static boolean[] _status = new boolean[DEFINE._MAX_STATUS];
	
	static boolean _gmailStatus = false;
	public static int _nReceivedSubEmailID = DEFINE._ICON_MISSED_GMAIL;
	public static  int _nReceivedSubAppID = 0;

	/**
	 * Sub-app indices in order of first enable, kept free of duplicates by DoesAlreadyHave.
	 */
	private static ArrayList<Integer> _selectedapps_status = new ArrayList<Integer>();	//ICON_ID
	
	public static  int _battery_level = 0;
	
	public static int _gmailNotificationPreCount = 0;
    public static int _gmailNotificationCurCount = 0;
    public static int _missedCallNotificationCount = 0;
    public static int _missedTextMessageNotificationCount = 0;
    public static ST_ALARMSTART _timeScheduleCondition = new ST_ALARMSTART();
    
    public static boolean GetStatus(int index)
    {
    	return _status[index];
    }

    private static void refreshIcons()
	{
		boolean bNotiOn = kMainService.IsMainServiceOn();
		if(bNotiOn && kNotificationScreen.IsNotificationScreenOn()){
			kNotificationScreen.refreshRelocatingIcons();
		}
	}
	
	public static void SetStatus(int index, boolean bStatus)
	{
		_status[index] = bStatus;
		
		switch(index)
		{
		case DEFINE._STATUS_MISSED_CALL:
			kIconController.SetIconEnable(DEFINE._RECT_MISSED_CALL, bStatus);
			break;
		case DEFINE._STATUS_MISSED_SMS:
			kIconController.SetIconEnable(DEFINE._RECT_MISSED_SMS, bStatus);
			break;
		case DEFINE._STATUS_MISSED_EMAIL:
			kIconController.SetIconEnable(DEFINE._RECT_MISSED_EMAIL, bStatus);
			break;
		case DEFINE._STATUS_MISSED_GMAIL:
			kIconController.SetIconEnable(DEFINE._RECT_MISSED_GMAIL, bStatus);
			break;
		default:
			// Statuses without an icon of their own do not trigger a refresh
			return;
		}
		
		if(bStatus)
			refreshIcons();
	}
	
	public static void InitNoticeCount()
	{
		_gmailNotificationCurCount = 0;
	    _missedCallNotificationCount = 0;
	    _missedTextMessageNotificationCount = 0;
	}
	
	public static void InitStatusForNotificationScreen(boolean bIsPreview)
	{
		// Without preview only the four missed-item flags are cleared; preview clears all seven,
		// the battery ones only in the array since SetStatus returns early for them.
		int max_status = DEFINE._STATUS_BATTERY_FULL;	
		if(bIsPreview)
			max_status = DEFINE._MAX_STATUS; 
		
		for(int i = 0; i < max_status; i++)
		{
			SetStatus(i, false);
		}


		kIconController.ClearAllSubAppIconEnable();
		_selectedapps_status.clear();
		_nReceivedSubEmailID = 0;
	}
	
	/**
	 * Takes a position in the list, not a sub-app index; it throws unless below GetSubAppsSize().
	 */
	public static int GetSubAppsIndex(int index)
	{
		return _selectedapps_status.get(index);
	}
	
	public static int GetSubAppsSize()
	{
		return _selectedapps_status.size();
	}
	
	public static void SetAppsStatus(int index, boolean bStatus)
	{
		// A known entry only has its icon toggled: it stays in the list even when turned off, and
		// no redraw happens.
		if(DoesAlreadyHave(index))
		{
			kIconController.SetSubAppIconEnable(index, bStatus);
		}
		else
		{
			// New entries join only when enabled: SetAppsStatus(2, false) for an unseen 2 just
			// disables its icon, and a later SetAppsStatus(2, true) adds it and redraws.
			if(bStatus)
				_selectedapps_status.add(index);

			kIconController.SetSubAppIconEnable(index, bStatus);

			if(bStatus)
				refreshIcons();
		}
		
	}
	
	private static boolean DoesAlreadyHave(int index)
	{
		if(_selectedapps_status.size() == 0)
			return false;
		
		for(int i = 0; i < _selectedapps_status.size(); i++)
		{
			if(_selectedapps_status.get(i) == index)
				return true;
		}
		
		return false;
	}
	
	public static void SetIconEnableFromStatusConditions()
	{
		for(int i = 0; i < DEFINE._MAX_STATUS; i++)
		{
			// Writing each flag back re-applies its icon and redraws for flags that are on.
			SetStatus(i, _status[i]);
		}

		kIconController.SetIconEnable(DEFINE._RECT_CLOCK, kSetting.GetClock());
		kIconController.SetIconEnable(DEFINE._RECT_BATTERYINFO, kSetting.GetBatteryInfo());

		for(int i = 0; i < _selectedapps_status.size(); i++)
		{
			int index = _selectedapps_status.get(i);
			// Includes sub apps that SetAppsStatus turned off, since they stay in the list.
			kIconController.SetSubAppIconEnable(index, true);
		}
		
	}
	
	public static void ReviewConfig(boolean bStatus)
	{
		if(bStatus)
		{
			_gmailNotificationCurCount = 6;
		    _missedCallNotificationCount = 6;
		    _missedTextMessageNotificationCount = 3;
		}
		else
		{
			_gmailNotificationCurCount = 0;
		    _missedCallNotificationCount = 0;
		    _missedTextMessageNotificationCount = 0;
		}

		//빈값 셋팅은 의미없는 리뷰이므로 넘긴다.

		boolean bMissedCall = kSetting.GetMissedCall();
		// Each category is toggled only if its setting enables it, so disabled features stay
		// untouched.
		if(bMissedCall == true)
		{
			kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_CALL, bStatus);
		}

		boolean bTextMessage = kSetting.GetTextMessage();
		if(bTextMessage == true)
		{
			kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_SMS, bStatus);
		}

		int nGmailAmount = kSetting.GetGmailAmount();
		if(nGmailAmount != 0)
		{
			kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_GMAIL, bStatus);
		}

		int nEmailAmount = kSetting.GetSubEmailAmount();
		if(nEmailAmount != 0)
		{
			kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_EMAIL, bStatus);
		}

		boolean bBatteryInfo = kSetting.GetBatteryInfo();
		if(bBatteryInfo == true)
		{
			// Battery full has no case in SetStatus, so only its flag changes here.
			kNotificationStatus.SetStatus(DEFINE._STATUS_BATTERY_FULL, bStatus);
		}

		int nAppAmount = kSetting.GetSubAppAmount();
		if(nAppAmount == 0)
			return;
		// Sub apps are toggled by position: with 3 configured, indices 0, 1 and 2.
		for(int iAppCount = 0; iAppCount < nAppAmount; iAppCount++)
		{
			kNotificationStatus.SetAppsStatus(iAppCount, bStatus);
		}
	}
	
}
