/*
 * Draws and handles taps for per-app notice icons. Show walks the app indexes listed by
 * kNotificationStatus, skips any index not below the configured app amount, and draws each app's
 * bitmap into its rectangle from kIconController. When icon linking is on, IsTouched finds the
 * first listed icon whose rectangle holds the touch and launches that app. The singleton instance
 * is created lazily, but all work goes through static methods.
 */
package com.telnetro.iLED_EN.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.iLED_UTILITIES;

public class kSubAppController extends kNotificationController {

	private static kSubAppController _instance = null;
	
	private kSubAppController(){}
	
	private static final kSubAppController getInstance(){
		if(_instance == null)
		{
			_instance = new kSubAppController();
		}
		return _instance;
	}
	
	/**
	 * nIconSize is passed on to the inherited SetAdapter.
	 */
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
		
		int subAppCount = kNotificationStatus.GetSubAppsSize();
		
		if(subAppCount == 0)
			return bResult;

		// Example: listed indexes 1 and 4 with an app amount of 3 draw only icon 1, and Show still
		// returns true.
		for(int i = 0; i < subAppCount; i++)
		{
			int index = kNotificationStatus.GetSubAppsIndex(i);
			
			int appAmount = kSetting.GetSubAppAmount();
			
			if(index < appAmount)
			{
				Bitmap bitmap = kIconController.getSubAppIconBitmap(index);
				// A missing bitmap or an empty rectangle stops the loop and returns false, even
				// when earlier icons were already drawn.
				if(bitmap == null)
					return bResult;
				Rect rect = kIconController.getSubAppIconRect(index);
				if(rect.isEmpty())
					return bResult;
				
				canvas.drawBitmap(bitmap,null, rect, null);
			}
		}
				
		// Returns true once the list is non-empty and the loop finishes, even if every index was
		// skipped.
		return true;
	}
	
	public static final boolean IsTouched(Context context, int nX, int nY)
	{
		if(_instance == null)
			getInstance();
	
		boolean bResult = false;
		
		boolean linked = kSetting.GetIconLinkSubApp();
		if(linked)
		{		
			int mAppSize = kNotificationStatus.GetSubAppsSize();
		
			if(mAppSize == 0)
				return bResult;
		
			for(int i = 0; i < mAppSize; i++)
			{
				int index = kNotificationStatus.GetSubAppsIndex(i);
			
				int appAmount = kSetting.GetSubAppAmount();
				if(index < appAmount)
				{
					Rect rect = kIconController.getSubAppIconRect(index);
					if(rect.contains(nX, nY))
					{
						LaunchSubApp(context,index);
						bResult = true;
						return bResult;
					}
				}
			}
		}
		
		return bResult;
	}
	
	private static void LaunchSubApp(Context context, int index)
	{

		ComponentName _component = null;
		Intent intent = null;
		
		String strPackageName = kIconController.getAppPackageName(index);
		String strClassName = iLED_UTILITIES.getClassName(context.getPackageManager(), strPackageName);
		
		// An empty package or class name leaves nothing to launch.
		if(strPackageName.length() == 0 || strClassName.length() == 0)
			return;
		
		try{
			_component = new ComponentName(strPackageName, strClassName);
			// getActivityInfo throws NameNotFoundException for a component that is not installed,
			// and the catch below then ends the launch quietly.
			context.getPackageManager().getActivityInfo(_component, 0);
			
			// Class names with this prefix are started with ACTION_MAIN; all others use
			// ACTION_RUN.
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
