package com.telnetro.iLED_EN.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;

/**
 * Background service: while it runs, system broadcasts reach kMainServiceReceiverAdapter, which
 * lights and closes the notification screen.
 */
public class kMainService extends Service {

	/**
	 * Static so receivers and the menu can ask without binding. Set from onCreate until onDestroy.
	 */
	private static boolean _bIsMainServiceOn = false;
	private static kMainServiceReceiverAdapter _kAdapter = null;

	private BroadcastReceiver _receiver = null;
	private kMainServiceRegistration _kRegistration = null;

	public static boolean IsMainServiceOn() { return _bIsMainServiceOn; }

	public static void SendOniLEDMessage(int mode) {
		if(_bIsMainServiceOn && _kAdapter != null)
			_kAdapter.oniLED(mode);
	}

	@Override
	public IBinder onBind(Intent intent) { return null; }

	@Override
	public void onCreate() {
		super.onCreate();
		// The service can start without the menu (boot, alarm, restart), so it sets the context itself.
		kSetting.SetContext(getApplicationContext());

		// Set before registerServices, which refreshes the menu list that reads it.
		_bIsMainServiceOn = true;
		_kAdapter = new kMainServiceReceiverAdapter(this);

		_receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String strAction = intent.getAction();
				if(strAction == null || _kAdapter == null)
					return;
				// The matchers are tried in turn until one takes the action.
				boolean bHandled = _kAdapter.closeSystemDialogs(strAction)
						|| _kAdapter.userPresent(strAction)
						|| _kAdapter.screenOn(strAction)
						|| _kAdapter.screenOff(strAction)
						|| _kAdapter.batteryChanged(strAction, intent)
						|| _kAdapter.powerConnected(strAction)
						|| _kAdapter.powerDisconnected(strAction)
						|| _kAdapter.phoneStatusChanged(strAction, intent);
				if(!bHandled)
					LogSystem.o("---kMainService -> not handled: " + strAction);
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(_receiver, filter);

		_kRegistration = new kMainServiceRegistration();
		_kRegistration.registerServices(this, getContentResolver());
	}

	@Override
	public void onDestroy() {
		_bIsMainServiceOn = false;

		if(_receiver != null) {
			unregisterReceiver(_receiver);
			_receiver = null;
		}
		if(_kAdapter != null) {
			_kAdapter.terminate();
			_kAdapter = null;
		}
		if(_kRegistration != null) {
			_kRegistration.unregisterServices(this, getContentResolver());
			_kRegistration.terminate(getContentResolver());
			_kRegistration = null;
		}
		super.onDestroy();
	}
}
