/*
 * Robolectric tests drive kMainService through kServiceHost. Each test starts the service, sends
 * system broadcasts for screen off, phone state, text message, battery and unlock, and lets the
 * main looper run. It then checks which activity was asked for, the kNotificationStatus flags and
 * counters, or the AudioManager state. Some tests build the menu and alarm settings screens and
 * tap their rows, to check that the rows write kSetting and start or stop the service. kSetting
 * and kNotificationStatus are static and shared across tests, so tearDown closes the host, which
 * destroys built activities, stops the service and resets those statics.
 */
package com.telnetro.iLED_EN.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.mainmenu.kMainMenu;
import com.telnetro.iLED_EN.manualconfig.kNoticeAlramConfig;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The shadow makes the notice screen's registered receivers get the screen itself as context, so a
 * broadcast can finish that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = kServiceHost.ShadowRegisteredReceiver.class)
public class kMainServiceTest {
	/**
	 * This adapter position is used both for tapping and for reading the row's checkbox.
	 */
	private static final int SERVICE_ROW = 1;	// kMainMenu._SERVICESTARTEND
	private final kServiceHost host = new kServiceHost();

	@After
	public void tearDown() { host.close(); }

	/**
	 * Takes the next queued startService request off the shadow application, so successive calls
	 * consume successive requests.
	 */
	private Intent serviceAsked() {
		Intent asked = shadowOf(host.app).getNextStartedService();
		// Asserting the component name fails the test if some other service was asked for.
		assertEquals(kMainService.class.getName(), asked.getComponent().getClassName());
		return asked;
	}

	private boolean serviceRowChecked(ListView list) {
		// Passing a null convertView makes the adapter build a fresh row, which reflects the state
		// at the time of the call rather than the row as first laid out.
		return ((CheckBox) list.getAdapter().getView(SERVICE_ROW, null, list).findViewById(R.id.list_onoff_check)).isChecked();
	}

	private Intent phone(String state) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
	}

	private Intent battery(int status, int level, int scale) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale);
	}

	/** The menu's service row, the saved setting at app start, and boot. */
	@Test
	public void serviceRowStartsAndStopsTheServiceAndSavedSettingStartsItAgain() {
		ActivityController<kMainMenu> menu = host.build(kMainMenu.class, null).setup();
		ListView list = menu.get().findViewById(R.id.listview);
		assertFalse(serviceRowChecked(list));

		// A tap only saves the setting and asks for the service, so host.start must create it
		// before IsMainServiceOn can be true.
		kScreenRows.tap(list, SERVICE_ROW);
		assertTrue(kSetting.GetMainService());
		host.start(serviceAsked());
		assertTrue(kMainService.IsMainServiceOn());
		assertTrue(serviceRowChecked(list));

		kScreenRows.tap(list, SERVICE_ROW);
		assertFalse(kSetting.GetMainService());
		assertEquals(kMainService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
		// The recorded stop request does not run the service's teardown, so the controller is
		// destroyed here.
		host.stop();
		assertFalse(kMainService.IsMainServiceOn());
		assertFalse(serviceRowChecked(list));
		menu.pause().stop().destroy();

		// With the setting saved on, the menu's startup asks for the service, and the boot
		// broadcast asks for it again; each serviceAsked consumes one request.
		kSetting.SetMainService(true);
		host.build(kMainMenu.class, null).setup();
		serviceAsked();
		host.send(Intent.ACTION_BOOT_COMPLETED);
		serviceAsked();

		// A menu opened while the service already runs shows its row on, as first laid out.
		host.start(null);
		ListView shown = host.build(kMainMenu.class, null).setup().get().findViewById(R.id.listview);
		// getChildAt reads the row as laid out by setup, not a fresh one as serviceRowChecked
		// does.
		assertTrue(((CheckBox) shown.getChildAt(SERVICE_ROW).findViewById(R.id.list_onoff_check)).isChecked());
	}

	/** Screen off lights the notice screen only when there is something to show. */
	@Test
	public void screenOffLightsTheNoticeScreenForAMissedCallOnly() {
		host.start(null);
		// Slot 0 is the flag set by a missed call (see the next test).
		kNotificationStatus.SetStatus(0, true);
		host.send(Intent.ACTION_SCREEN_OFF);
		Intent asked = shadowOf(host.app).getNextStartedActivity();
		assertEquals(kNotificationScreen.class.getName(), asked.getComponent().getClassName());
		// The screen is started from the service's context, so the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((asked.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		kNotificationStatus.SetStatus(0, false);
		// With no missed call and the clock off, a screen-off broadcast should start nothing.
		kSetting.SetClock(false);
		host.send(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(host.app).getNextStartedActivity());
	}

	/** An unanswered ring is a missed call, an answered one is not; ringing closes the screen. */
	@Test
	public void unansweredCallIsMissedAndRingingClosesTheScreen() {
		host.start(null);
		host.send(Intent.ACTION_SCREEN_OFF);
		// Ringing followed by idle, with no off-hook in between, counts as one missed call.
		host.send(phone(TelephonyManager.EXTRA_STATE_RINGING));
		host.send(phone(TelephonyManager.EXTRA_STATE_IDLE));
		assertTrue(kNotificationStatus.GetStatus(0));
		assertEquals(1, kNotificationStatus._missedCallNotificationCount);

		host.send(phone(TelephonyManager.EXTRA_STATE_RINGING));
		// Off-hook between ringing and idle marks the call answered, so the count stays at 1.
		host.send(phone(TelephonyManager.EXTRA_STATE_OFFHOOK));
		host.send(phone(TelephonyManager.EXTRA_STATE_IDLE));
		assertEquals(1, kNotificationStatus._missedCallNotificationCount);

		host.send(Intent.ACTION_SCREEN_OFF);
		// host.screen builds the asked-for notice screen and points its finish receiver at it, so
		// the ringing broadcast can finish it.
		kNotificationScreen screen = host.screen().get();
		host.send(phone(TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(screen.isFinishing());
	}

	/** A text message while the screen is off is counted and lights the notice screen. */
	@Test
	public void textMessageWhileScreenOffLightsTheNoticeScreen() {
		host.start(null);
		host.send(Intent.ACTION_SCREEN_OFF);
		// Screen off alone, with nothing pending, asks for no screen.
		assertNull(shadowOf(host.app).getNextStartedActivity());

		host.send("android.provider.Telephony.SMS_RECEIVED");
		assertTrue(kNotificationStatus.GetStatus(1));
		assertEquals(1, kNotificationStatus._missedTextMessageNotificationCount);
		host.screen().get();
	}

	/** Charging state and level; low level, unplugging and unlocking close the screen. */
	@Test
	public void batteryChargingIsRecordedAndLowLevelUnplugOrUnlockCloseTheScreen() {
		// A limit of 95 puts the 90 percent reading below it, so that reading also counts as low.
		kSetting.SetBatterySaveModeLowLimit(95);
		host.start(null);
		host.send(battery(BatteryManager.BATTERY_STATUS_CHARGING, 45, 50));
		assertTrue(kNotificationStatus.GetStatus(5));
		assertTrue(kNotificationStatus.GetStatus(6));
		// 45 of scale 50 gives 45 * 100 / 50 = 90 percent.
		assertEquals(90, kNotificationStatus._battery_level);

		// The first closer resends the 90 percent reading, which is below the limit; the others
		// are unlock and unplugging.
		Intent[] closers = { battery(BatteryManager.BATTERY_STATUS_CHARGING, 45, 50),
				new Intent(Intent.ACTION_USER_PRESENT), new Intent(Intent.ACTION_POWER_DISCONNECTED) };
		for(Intent closer : closers) {
			host.send(Intent.ACTION_SCREEN_OFF);
			kNotificationScreen screen = host.screen().get();
			host.send(closer);
			// The action is the assert message, so a failure names the closer that did not finish
			// the screen.
			assertTrue(closer.getAction(), screen.isFinishing());
		}
		// Slot 5, set by the charging reading, is clear after the power-disconnected broadcast.
		assertFalse(kNotificationStatus.GetStatus(5));
	}

	/** The handler's holds: in a pocket lighting waits for the proximity sensor; an unlock before lighting drops it. */
	@Test
	public void lightingWaitsOutThePocketAndIsDroppedWhenTheUserUnlocksFirst() {
		SensorManager sensors = (SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);
		host.start(null);
		kNotificationStatus.SetStatus(0, true);

		// A distance of 0 counts as covered, so the screen-off broadcast that follows lights
		// nothing.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 0f }).build());
		host.send(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(host.app).getNextStartedActivity());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] { 5f }).build());
		// The uncovered reading of 5 lets the held lighting run once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(kNotificationScreen.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

		// sendBroadcast without idling leaves screen off queued; host.send then runs it and the
		// unlock in order, and the unlock drops the lighting.
		host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		host.send(Intent.ACTION_USER_PRESENT);
		assertNull(shadowOf(host.app).getNextStartedActivity());
	}

	/** A ringing phone (normal mode, ring 5, alarm 4, music 3) with MuteMode, or else MannerMode, saved on. */
	private AudioManager ringingWithModeOn(boolean mute) {
		// Known volumes of 5, 4 and 3 let assertRingingAgain prove they are given back exactly.
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		audio.setStreamVolume(AudioManager.STREAM_ALARM, 4, 0);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		kSetting.SetMuteMode(mute);
		// Exactly one of the two modes is saved on.
		kSetting.SetMannerMode(!mute);
		return audio;
	}

	private static void assertRingingAgain(AudioManager audio) {
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** With MuteMode (silent) or MannerMode (vibrate) on, the service quiets the ringer and gives it back when it stops. */
	@Test
	public void muteAndMannerModesQuietTheRingerWhileTheServiceRuns() {
		// Both modes run in turn on the same host; host.stop at the end of each pass leaves no
		// service running for the next pass.
		for (boolean mute : new boolean[] { true, false }) {
			AudioManager audio = ringingWithModeOn(mute);
			host.start(null);
			assertEquals(mute ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
			// Ring and music are zeroed while the service runs; alarm is only checked after the
			// service stops.
			assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
			assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

			host.stop();
			assertRingingAgain(audio);
		}
	}

	/** Manner chosen in the notice alarm settings while the muting service runs; stopping it still gives the ringer back. */
	@Test
	public void ringerComesBackWhenTheModeChangesWhileTheServiceRuns() {
		AudioManager audio = ringingWithModeOn(true);
		host.start(null);
		ActivityController<kNoticeAlramConfig> alarms = host.build(kNoticeAlramConfig.class, null).setup();
		// Row 2 of the notice alarm list turns MannerMode on while the service is muting under
		// MuteMode.
		kScreenRows.tap(alarms.get().findViewById(R.id.listview), 2);
		assertTrue(kSetting.GetMannerMode());

		// Although the saved mode changed while the service ran, stopping it still gives back ring
		// 5, alarm 4 and music 3.
		host.stop();
		assertRingingAgain(audio);
	}
}
