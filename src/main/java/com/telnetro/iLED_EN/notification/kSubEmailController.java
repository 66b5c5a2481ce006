/*
 * Draws the missed-email icon and launches the matching email app when it is tapped. Show draws it
 * only when at least one sub-email app is configured and the missed-email status is set. IsTouched
 * also requires icon linking and the icon to be enabled, then launches the app at the index stored
 * in kNotificationStatus._nReceivedSubEmailID. All work goes through static methods, and the
 * singleton instance is only created lazily.
 */
package com.telnetro.iLED_EN.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_SUBEMAIL;

import utility.iLED_UTILITIES;

public class kSubEmailController extends kNotificationController {
	
	private static kSubEmailController _instance = null;
	
	private kSubEmailController(){}
	
	private static final kSubEmailController getInstance(){
		if(_instance == null)
		{
			_instance = new kSubEmailController();
		}
		return _instance;
	}
		
	public static void Set(int nIconSize){
		
		if(_instance == null)
			getInstance();
		
		SetAdapter(nIconSize);
	}
	
	public static final boolean Show(Canvas canvas)
	{
		if(_instance == null)
			getInstance();
		
		boolean bResult = false;
		
		// With no sub-email apps configured, the icon is never drawn, even when the missed-email
		// status is set.
		int emailAmount = kSetting.GetSubEmailAmount();
		
		if(emailAmount != 0)
		{
			if(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL))
			{
				ShowNotice(canvas, DEFINE._ICON_MISSED_EMAIL);
				bResult = true;
			}
		}
		
		return bResult;
	}
	
	public static final boolean IsTouched(Context context, int nX, int nY)
	{
		if(_instance == null)
			getInstance();
		
		boolean bResult = false;
		
		boolean linked = kSetting.GetIconLinkSubEmail();
		if(linked)
		{		
			int emailAmount = kSetting.GetSubEmailAmount();
			
			if(emailAmount != 0)
			{
				// A tap needs both the status and the icon's enabled flag; Show checks only the
				// status.
				if(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL) && kIconController.IsIconEnable(DEFINE._RECT_MISSED_EMAIL))
				{			
					Rect rect = kIconController.getIconRect(DEFINE._ICON_MISSED_EMAIL);
					if(rect.contains(nX, nY))
					{
						// _nReceivedSubEmailID picks which configured app to open, so it must fit
						// the list returned by kSetting.GetSubEmail.
						LaunchSubEmail(context,kNotificationStatus._nReceivedSubEmailID);
						// The tap counts as handled whenever the rectangle is hit, even if the
						// launch found no activity, so the caller still closes the screen.
						bResult = true;
					}
				}
			}
			
		}
		
		return bResult;
	}
	
	private static void LaunchSubEmail(Context context, int index)
	{
		ComponentName _component = null;
		Intent intent = null;
		
		// Only indexes 0 to 4 pass, as kSubEmailConfig saves up to 5 apps; a negative index, or a
		// list shorter than index plus one, makes get throw.
		if (index < 5){
			ArrayList<ST_SUBEMAIL> tempSubEmail = kSetting.GetSubEmail();
			if(tempSubEmail != null)
			{
				// _appName is the package; its launcher activity is the class to start.
				String strPackageName = tempSubEmail.get(index)._appName;
				String strClassName = iLED_UTILITIES.getClassName(context.getPackageManager(), strPackageName);
				try{
					_component = new ComponentName(strPackageName, strClassName);
					// A component that is not installed throws NameNotFoundException, and the
					// catch then skips the launch.
					context.getPackageManager().getActivityInfo(_component, 0);
					
					// Uses the same start rule as kSubAppController: ACTION_MAIN for this prefix,
					// ACTION_RUN otherwise.
					if(strClassName.startsWith("com.google.android.talk"))
						intent = new Intent(Intent.ACTION_MAIN);
					else
						intent = new Intent(Intent.ACTION_RUN);
					
					intent.setComponent(_component);
					context.startActivity(intent);
					
				}catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
	}
	


}
