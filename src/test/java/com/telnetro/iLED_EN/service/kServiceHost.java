package com.telnetro.iLED_EN.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.notification.kNotificationTimeLimit;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import utility.iLED_UTILITIES_SENSOR;
import utility.iLED_UTILITIES_WAKELOCK;

/**
 * Test helper: plays the phone's part around the service (broadcasts, building what it starts)
 * and leaves the app's static state clean afterwards.
 */
public class kServiceHost {
	public final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<kMainService> _service = null;
	private final ArrayList<ActivityController<?>> _activities = new ArrayList<ActivityController<?>>();

	public kServiceHost() { kSetting.SetContext(app); }

	/** Builds the service as the system does after startService. */
	public void start(Intent intent) { _service = Robolectric.buildService(kMainService.class, intent).create(); }

	public void stop() {
		if(_service != null) { _service.destroy(); _service = null; }
	}

	/** A system broadcast, delivered and handled; screens it finished are then destroyed. */
	public void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		for(ActivityController<?> controller : _activities)
			if(controller.get().isFinishing() && !controller.get().isDestroyed()) controller.destroy();
	}

	public void send(String action) { send(new Intent(action)); }

	/** The activity the app asked for, as the system builds it. */
	public <T extends android.app.Activity> ActivityController<T> build(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		_activities.add(controller);
		return controller;
	}

	/** The notice screen the service asked for last, created as the system does. */
	public ActivityController<kNotificationScreen> screen() {
		Intent asked = shadowOf(app).getNextStartedActivity();
		assertNotNull("no notice screen asked for", asked);
		assertEquals(kNotificationScreen.class.getName(), asked.getComponent().getClassName());
		ActivityController<kNotificationScreen> screen = build(kNotificationScreen.class, asked).create();
		for(ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
			if(wrapper.intentFilter.hasAction(kNotificationScreen.RECEIVERNAME))
				((ShadowRegisteredReceiver) Shadow.extract(wrapper.broadcastReceiver))._registrant = screen.get();
		return screen;
	}

	/**
	 * Android hands a registered receiver the context that registered it (the screen's finish
	 * receiver casts it to its activity); Robolectric hands it the sender's context instead.
	 */
	@Implements(BroadcastReceiver.class)
	public static class ShadowRegisteredReceiver extends ShadowBroadcastReceiver {
		Context _registrant = null;

		@Override
		public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
			super.onReceive(_registrant != null ? _registrant : context, intent, abort);
		}
	}

	public void close() {
		for(ActivityController<?> controller : _activities)
			if(!controller.get().isDestroyed()) controller.destroy();
		stop();
		kNotificationStatus.InitStatusForNotificationScreen(true);
		kNotificationStatus.InitNoticeCount();
		kNotificationStatus._SCREEN_ON = false;
		kNotificationStatus._HASBEEN_SCREEN_ONOFF = false;
		kNotificationStatus._WASITPHONECALL = false;
		kNotificationStatus._ISPICKEDUP = false;
		kNotificationStatus._ISPREVIEW = false;
		kNotificationStatus._battery_level = 0;
		kNotificationStatus._APPLICATION_ON_NOW = false;
		kNotificationTimeLimit.resetTimeout();
		iLED_UTILITIES_SENSOR._IS_INPOCKET = false;
		iLED_UTILITIES_SENSOR._TURN_ON_SCREEN = false;
		iLED_UTILITIES_WAKELOCK.ReleaseLock();
	}
}
