package com.telnetro.iLED_EN.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kConfigurationStatus;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_SELECTEDAPP;
import structure.ST_SUBEMAIL;

/**
 * Receives the notifications of the apps chosen in kSubEmailConfig and kSubAppConfig, and turns
 * them into the missed-email and sub-app statuses.
 */
public class kAccessibilityService extends AccessibilityService {

	/**
	 * The connected service, or null; SetPackages works only through it.
	 */
	private static kAccessibilityService _service = null;

	/**
	 * Listens to notification events from the saved email apps and other apps only.
	 */
	public static void SetPackages() {
		if(_service == null)
			return;

		ArrayList<String> packages = new ArrayList<String>();
		ArrayList<ST_SUBEMAIL> emails = kSetting.GetSubEmail();
		if(emails != null) {
			for(ST_SUBEMAIL email : emails)
				packages.add(email._appName);
		}
		ArrayList<ST_SELECTEDAPP> apps = kSetting.GetSubApp();
		if(apps != null) {
			for(ST_SELECTEDAPP app : apps)
				packages.add(app.appFactoryName);
		}

		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		info.packageNames = packages.toArray(new String[packages.size()]);
		_service.setServiceInfo(info);
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		kSetting.SetContext(getApplicationContext());
		_service = this;
		kConfigurationStatus.SetAccessibilityService(true);
		SetPackages();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		disconnect();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		disconnect();
		super.onDestroy();
	}

	private void disconnect() {
		_service = null;
		kConfigurationStatus.SetAccessibilityService(false);
	}

	@Override
	public void onInterrupt() { }

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if(!kMainService.IsMainServiceOn() || event.getPackageName() == null)
			return;
		String strPackage = event.getPackageName().toString();
		boolean bReceived = false;

		ArrayList<ST_SUBEMAIL> emails = kSetting.GetSubEmail();
		if(emails != null) {
			for(int i = 0; i < emails.size(); i++) {
				if(strPackage.equals(emails.get(i)._appName)) {
					kNotificationStatus._nReceivedSubEmailID = i;
					kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_EMAIL, true);
					bReceived = true;
					break;
				}
			}
		}
		ArrayList<ST_SELECTEDAPP> apps = kSetting.GetSubApp();
		if(apps != null) {
			for(int j = 0; j < apps.size(); j++) {
				if(strPackage.equals(apps.get(j).appFactoryName)) {
					kNotificationStatus.SetAppsStatus(j, true);
					bReceived = true;
					break;
				}
			}
		}

		// The same condition as kTextMessageReceiver: the screen shows, or was seen turning off.
		if(bReceived && (kNotificationScreen.IsNotificationScreenOn() ||
				(kNotificationStatus._HASBEEN_SCREEN_ONOFF && (kNotificationStatus._SCREEN_ON == false)))) {
			kMainService.SendOniLEDMessage(0);
		}
	}
}
