/*
 * Robolectric tests drive rows 4 and 5 of the icon-settings screen into their app pickers. Each
 * test picks the launcher app installed in setUp and checks the saved link, the row's checkbox,
 * and that the Cancel button clears the link. Settings live in kSetting and kNotificationStatus
 * statics, so setUp binds kSetting to the application before any screen is built. The missed-call
 * test also opens the notice screen and touches the placed icon to confirm that the linked app's
 * main activity starts. Another test closes each picker while a label read is blocked, then
 * releases the picker's loader threads.
 */
package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import utility.LogSystem;

@RunWith(RobolectricTestRunner.class)
public class kIconLinkTest {
	/**
	 * Package of the fake app that setUp installs; picking the "Dialer" row should store exactly
	 * this string as the link.
	 */
	private static final String DIALER = "com.example.dialer";

	/** What the main menu sets up, plus one launcher app installed on the phone, its label styled text. */
	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Settings and logging are bound to the test application here, before any activity under
		// test is built.
		kSetting.SetContext(app);
		LogSystem.start(app);
		install(DIALER, new SpannableString("Dialer"));
	}

	/**
	 * Registers an activity named pkg + ".Main" with a MAIN/LAUNCHER filter, so the package
	 * manager reports it as a launchable app; the picker rows show the given label.
	 */
	private static void install(String pkg, CharSequence label) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The returned ActivityInfo is changed in place, so the label is set without building a
		// separate info object.
		pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
	}

	/** A label that is slow to read, so the test decides when the picker's loader gets past it. */
	private static final class SlowLabel implements CharSequence {
		/**
		 * The count is 1, so every read blocks until the test counts down or 5 seconds pass,
		 * whichever comes first.
		 */
		final CountDownLatch _read = new CountDownLatch(1);

		@Override
		public String toString() {
			// An interrupt is ignored; after the wait ends by release or timeout, the label still
			// reads "Slow".
			try { _read.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
			return "Slow";
		}
		/**
		 * length, charAt and subSequence all go through toString, so any way of reading the label
		 * blocks on the latch.
		 */
		public int length() { return toString().length(); }
		public char charAt(int i) { return toString().charAt(i); }
		public CharSequence subSequence(int start, int end) { return toString().subSequence(start, end); }
	}

	/** Opens the picker the icon-settings row started and waits for its app list to load. */
	private static ListView openPicker(Intent started, Class<? extends Activity> screen) throws InterruptedException {
		// The intent the row started must name the expected picker class, or the test fails before
		// building it.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(screen, started).setup().get();
		ListView apps = picker.findViewById(R.id.autolink_listview);
		// Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper so that a
		// list loaded in the background can be posted as the adapter; the list is returned even if
		// no adapter arrived.
		for (int i = 0; i < 500 && apps.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return apps;
	}

	/**
	 * Builds a fresh row view from the adapter and reads its checkbox, so the result comes from
	 * the adapter's current state, not from a view already on screen.
	 */
	private static boolean checked(ListView rows, int i) {
		return ((CheckBox) rows.getAdapter().getView(i, null, rows).findViewById(R.id.list_onoff_single_check)).isChecked();
	}

	@Test
	public void pickedAppLinksTheMissedCallIconAndNothingClearsIt() throws Exception {
		// Row 4 of this list opens the missed-call picker and row 5 the text-message picker, as
		// the taps and pickers below show.
		ActivityController<kIconConfig> config = Robolectric.buildActivity(kIconConfig.class).setup();
		ListView rows = config.get().findViewById(R.id.listview);
		assertFalse(checked(rows, 4));

		kScreenRows.tap(rows, 4);
		ListView apps = openPicker(shadowOf(config.get()).getNextStartedActivity(), kMissedCallIconLink.class);
		// The row is found by its label text; indexOf gives -1 if "Dialer" is not listed.
		kScreenRows.tap(apps, kScreenRows.texts(apps).indexOf("Dialer"));
		Activity picker = (Activity) apps.getContext();
		assertEquals(DIALER, kSetting.GetIconLinkMissedCall());
		// The toast quotes the picked label, then shows the isselected string after a space.
		assertEquals("'Dialer' " + picker.getString(R.string.isselected), ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
		// The checkbox is read only after a pause/resume cycle, which is when the test expects the
		// list to show the saved link.
		config.pause().resume();
		assertTrue(checked(rows, 4));

		// A missed call on the notice screen (clock off so nothing else sits over the icon); the
		// screen places its icons when it comes back to the front, as after the keyguard.
		kSetting.SetClock(false);
		kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_CALL, true);
		ActivityController<kNotificationScreen> notice = Robolectric.buildActivity(kNotificationScreen.class).setup().pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The test treats icon 0 as the missed-call icon; an empty rect would mean the screen
		// never placed it, and the touch below would miss it.
		Rect icon = kIconController.getIconRect(0);
		assertFalse(icon.isEmpty());
		View screen = ((ViewGroup) notice.get().findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at the icon's centre must be consumed by the screen and must launch
		// the link.
		assertTrue(screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0)));
		// The started component is the launcher activity that install registered for the package.
		assertEquals(new ComponentName(DIALER, DIALER + ".Main"), shadowOf(notice.get()).getNextStartedActivity().getComponent());
		assertTrue(notice.get().isFinishing());
		notice.destroy();
		// Restores the static received-sub-email id to _ICON_MISSED_GMAIL, the same value the
		// preview test's teardown restores.
		kNotificationStatus._nReceivedSubEmailID = DEFINE._ICON_MISSED_GMAIL;

		// "Nothing" (the Cancel button) removes the link, and the row reads unlinked again.
		kScreenRows.tap(rows, 4);
		apps = openPicker(shadowOf(config.get()).getNextStartedActivity(), kMissedCallIconLink.class);
		((Activity) apps.getContext()).findViewById(R.id.autolink_listview_cancel).performClick();
		// Cancel leaves the link null, not an empty package name.
		assertNull(kSetting.GetIconLinkMissedCall());
		config.pause().resume();
		assertFalse(checked(rows, 4));
		config.pause().stop().destroy();
	}

	/** A picker closed while its apps still load ignores the list that arrives afterwards. */
	@Test
	public void pickerClosedWhileItsAppsLoadIgnoresTheLateList() throws Exception {
		// Runs once for each picker class, and each run installs its own slow app, whose package
		// name is built from the class's lower-cased simple name.
		for (Class<? extends Activity> screen : Arrays.asList(kMissedCallIconLink.class, kTextMessageIconLink.class)) {
			SlowLabel label = new SlowLabel();
			install("com.example.slow." + screen.getSimpleName().toLowerCase(), label);
			// The picker is built and destroyed at once, while its loader is still blocked reading
			// the slow label.
			Robolectric.buildActivity(screen).setup().pause().stop().destroy();
			ArrayList<Thread> loaders = new ArrayList<Thread>();
			// Loader threads are recognised by a thread class nested in the picker class, and they
			// are collected before the latch is released.
			for (Thread thread : Thread.getAllStackTraces().keySet())
				if (thread.getClass().getEnclosingClass() == screen) loaders.add(thread);
			// Releasing the latch lets each loader finish after its activity is gone; the join and
			// the idle then run whatever the loader posted to the main looper, and the test passes
			// only if none of it throws.
			label._read.countDown();
			for (Thread loader : loaders) loader.join(5000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void textMessageLinkIsSavedAndNothingClearsIt() throws Exception {
		ActivityController<kIconConfig> config = Robolectric.buildActivity(kIconConfig.class).setup();
		ListView rows = config.get().findViewById(R.id.listview);

		kScreenRows.tap(rows, 5);
		ListView apps = openPicker(shadowOf(config.get()).getNextStartedActivity(), kTextMessageIconLink.class);
		kScreenRows.tap(apps, kScreenRows.texts(apps).indexOf("Dialer"));
		assertEquals(DIALER, kSetting.GetIconLinkTextMessage());
		assertTrue(((Activity) apps.getContext()).isFinishing());
		config.pause().resume();
		assertTrue(checked(rows, 5));

		kScreenRows.tap(rows, 5);
		apps = openPicker(shadowOf(config.get()).getNextStartedActivity(), kTextMessageIconLink.class);
		((Activity) apps.getContext()).findViewById(R.id.autolink_listview_cancel).performClick();
		assertNull(kSetting.GetIconLinkTextMessage());
		config.pause().resume();
		assertFalse(checked(rows, 5));
		config.pause().stop().destroy();
	}
}
