package com.telnetro.iLED_EN.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.service.kAlramReceiver;
import com.telnetro.iLED_EN.service.kServiceHost;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = kServiceHost.ShadowRegisteredReceiver.class)
public class kNotificationScreenTest {
	private final kServiceHost host = new kServiceHost();

	@After
	public void tearDown() { host.close(); }

	/** Test helper: a canvas that keeps what was drawn on it (each bitmap followed by its rect). */
	public static class kSeenCanvas extends Canvas {
		public final ArrayList<Object> drawn = new ArrayList<Object>();
		@Override public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) { drawn.add(bitmap); drawn.add(new Rect(dst)); }
		@Override public void drawText(String text, float x, float y, Paint paint) { drawn.add(text); }
	}

	/**
	 * With a missed call, the service lights the screen while the phone's screen is off; the
	 * phone's screen then comes on (resume, pause, resume), and the screen is laid out and drawn.
	 */
	private ActivityController<kNotificationScreen> showMissedCall(kSeenCanvas canvas) {
		host.start(null);
		kNotificationStatus.SetStatus(0, true);
		kNotificationStatus._missedCallNotificationCount = 2;
		host.send(Intent.ACTION_SCREEN_OFF);
		ActivityController<kNotificationScreen> screen = host.screen().start().resume().visible();
		screen.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		view(screen).draw(canvas);
		return screen;
	}

	private View view(ActivityController<kNotificationScreen> screen) {
		return ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The notice screen shows the missed call and its count, opens the linked app, and Back closes it. */
	@Test
	public void noticeScreenShowsTheMissedCallOpensItsLinkedAppAndBackClosesIt() throws Exception {
		ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Main");
		shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(dialer);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(dialer, launcher);
		kSetting.SetIconLinkMissedCall(dialer.getPackageName());

		kSeenCanvas canvas = new kSeenCanvas();
		ActivityController<kNotificationScreen> screen = showMissedCall(canvas);
		Rect icon = kIconController.getIconRect(0);
		assertTrue(canvas.drawn.contains(kIconController.getIconBitmap(0)));
		assertTrue(canvas.drawn.contains(icon));
		assertTrue(canvas.drawn.contains("2"));

		view(screen).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
		assertEquals(dialer, shadowOf(host.app).getNextStartedActivity().getComponent());
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();

		kNotificationStatus.SetStatus(0, true);
		host.send(Intent.ACTION_SCREEN_OFF);
		screen = host.screen();
		view(screen).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.get().isFinishing());
	}

	/** The count badge sits on the missed-call icon's corner and leaves the rest of the icon visible. */
	@Test
	public void countBadgeCoversOnlyACornerOfTheIcon() {
		kSeenCanvas canvas = new kSeenCanvas();
		showMissedCall(canvas);
		Rect icon = kIconController.getIconRect(DEFINE._ICON_MISSED_CALL);
		Rect badge = (Rect) canvas.drawn.get(canvas.drawn.indexOf(kIconController.getIconBitmap(DEFINE._ICON_COUNTER_CALL)) + 1);
		assertTrue(icon.contains(badge));
		assertTrue(badge.width() < icon.width() && badge.height() < icon.height());
	}

	/** A shown notice vibrates, repeats vibration and sound every 30 s, plays the ringtone; closing cancels. */
	@Test
	public void shownNoticeVibratesPlaysTheRingtoneAndRepeatsUntilClosed() {
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		kSetting.SetVibrationAlram(true);
		kSetting.SetSoundAlram(true);
		kSetting.SetAlramInterval(30);
		kSetting.SetRingtonePath(ringtone.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		showMissedCall(new kSeenCanvas());
		assertEquals(500, shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
		ArrayList<String> repeated = new ArrayList<String>();
		for(ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			assertEquals(30000, alarm.getIntervalMs());
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(kAlramReceiver.class.getName(), intent.getComponent().getClassName());
			repeated.add(intent.getAction());
		}
		assertEquals(2, repeated.size());
		assertTrue(repeated.containsAll(Arrays.asList("NOTIFICATION_VIBRATION", "NOTIFICATION_SOUND")));

		host.send(Intent.ACTION_USER_PRESENT);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}
}
