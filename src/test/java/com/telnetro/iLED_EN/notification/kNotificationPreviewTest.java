/*
 * Tests the notification preview reached from the main menu's row 4. It fills kNotificationStatus
 * with sample notices and places icons through kIconController. A key press or leaving the screen
 * closes it, and once it is destroyed those statics read cleared. With every feature off, the
 * preview shows a toast and closes. tearDown resets _ISPREVIEW and _nReceivedSubEmailID, since
 * both are static and outlive the activities.
 */
package com.telnetro.iLED_EN.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.mainmenu.kMainMenu;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class kNotificationPreviewTest {
	private ActivityController<kMainMenu> _menu;

	@Before
	public void setUp() {
		// A phone is in touch mode after any finger tap.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The menu is built once per test; openPreview taps its rows and tearDown destroys it.
		_menu = Robolectric.buildActivity(kMainMenu.class).setup();
	}

	@After
	public void tearDown() {
		_menu.pause().stop().destroy();
		kNotificationStatus._ISPREVIEW = false;
		kNotificationStatus._nReceivedSubEmailID = DEFINE._ICON_MISSED_GMAIL;
	}

	/** Taps the main menu's preview row, builds the preview it starts, lets it place its icons and draws it. */
	private ActivityController<kNotificationPreview> openPreview() {
		ListView rows = _menu.get().findViewById(R.id.listview);
		kScreenRows.tap(rows, 4);
		Intent started = shadowOf(_menu.get()).getNextStartedActivity();
		assertEquals(kNotificationPreview.class.getName(), started.getComponent().getClassName());
		// The preview is built from the intent the menu started, so it gets whatever extras the
		// menu put in.
		ActivityController<kNotificationPreview> preview = Robolectric.buildActivity(kNotificationPreview.class, started).setup();
		// Before layout the preview retries placing its icons every 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Drawing the content view once runs its drawing code before the asserts read the statuses
		// and icon rects.
		draw(screen(preview.get()));
		return preview;
	}

	private static View screen(Activity preview) {
		return ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void draw(View view) {
		// createBitmap rejects a zero width or height, so this also fails if the view was never
		// laid out.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/**
	 * One string holds the missed-call status and count, the SMS status and count, the
	 * battery-full status and the preview flag, e.g. "true 6, true 3, true, true" while the
	 * preview is showing.
	 */
	private static String shown() {
		return kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_CALL) + " " + kNotificationStatus._missedCallNotificationCount + ", "
				+ kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_SMS) + " " + kNotificationStatus._missedTextMessageNotificationCount + ", "
				+ kNotificationStatus.GetStatus(DEFINE._STATUS_BATTERY_FULL) + ", " + kNotificationPreview.IsPreviewOn();
	}

	@Test
	public void showsTheSampleNoticesAndAnyKeyClosesAndClearsThem() {
		ActivityController<kNotificationPreview> preview = openPreview();
		// The sample shows 6 missed calls, 3 messages, a full battery, and the preview flag on.
		assertEquals("true 6, true 3, true, true", shown());
		// The slot is named in the message, so a failure shows which of the four icons is off.
		for (int slot : new int[] { DEFINE._RECT_MISSED_CALL, DEFINE._RECT_MISSED_SMS, DEFINE._RECT_BATTERYINFO, DEFINE._RECT_CLOCK }) {
			assertTrue("slot " + slot, kIconController.IsIconEnable(slot));
		}
		assertFalse(kIconController.getIconRect(DEFINE._ICON_MISSED_CALL).isEmpty());
		assertFalse(kIconController.getIconRect(DEFINE._ICON_CLOCK).isEmpty());
		assertFalse(preview.get().isFinishing());

		// Volume-up is used as an ordinary key; any key press must finish the preview.
		preview.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(preview.get().isFinishing());
		preview.pause().stop().destroy();
		// Once destroyed, every status reads false, both counts are 0, and the preview flag is
		// off.
		assertEquals("false 0, false 0, false, false", shown());
		assertFalse(kNotificationStatus._ISPREVIEW);
	}

	@Test
	public void leavingThePreviewClosesIt() {
		ActivityController<kNotificationPreview> preview = openPreview();
		// Pausing alone must finish the preview, without any key press.
		preview.pause();
		assertTrue(preview.get().isFinishing());
		preview.stop().destroy();
		assertEquals("false 0, false 0, false, false", shown());
	}

	@Test
	public void withEveryFeatureOffItSaysNothingToShowAndCloses() {
		// All four features are switched off before opening, so the preview has nothing to show.
		kSetting.SetMissedCall(false);
		kSetting.SetTextMessage(false);
		kSetting.SetBatteryInfo(false);
		kSetting.SetClock(false);
		ActivityController<kNotificationPreview> preview = openPreview();
		assertEquals(preview.get().getString(R.string.nothing_preview), ShadowToast.getTextOfLatestToast());
		assertTrue(preview.get().isFinishing());
		preview.pause().stop().destroy();
	}
}
