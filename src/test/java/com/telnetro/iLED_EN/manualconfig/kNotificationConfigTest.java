/*
 * Tests the notification config screen. Rows 1, 2 and 5 toggle their settings, and row 7 toggles
 * battery info and enables or disables rows 8 and 9 along with it. Rows 11, 3 and 13 start the
 * clock, email and preview screens. close() also resets the static kNotificationStatus._ISPREVIEW,
 * because it outlives the activity.
 */
package com.telnetro.iLED_EN.manualconfig;

import static com.telnetro.iLED_EN.manualconfig.kManualConfigTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.notification.kNotificationPreview;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class kNotificationConfigTest {

	// rows: 0 divider, 1 missed call, 2 SMS, 3 email, 4 other apps, 5 counter, 6 divider,
	// 7 battery info, 8 with notices, 9 off when full, 10 divider, 11 clock, 12 divider, 13 preview
	private ActivityController<kNotificationConfig> _screen;
	private ListView _list;

	@Before
	public void open() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		_screen = Robolectric.buildActivity(kNotificationConfig.class).setup();
		_list = _screen.get().findViewById(R.id.listview);
	}

	@After
	public void close() {
		_screen.pause().stop().destroy();
		// Reset here so a later test starts with the preview flag false.
		kNotificationStatus._ISPREVIEW = false;
	}

	/** Toggles save their settings, battery sub-rows follow battery info, rows open screens. */
	@Test
	public void togglesAndOpensNoticeItems() {
		for (int row : new int[] { 1, 2, 5 }) kScreenRows.tap(_list, row);
		// One tap on each row turns its setting off, so all three must read false.
		assertFalse(kSetting.GetMissedCall() || kSetting.GetTextMessage() || kSetting.GetNotificationCounter());

		// The adapter is captured once, and the enabled state of rows 8 and 9 is read from it
		// after each battery toggle.
		ListAdapter adapter = _list.getAdapter();
		kScreenRows.tap(_list, 7);
		assertFalse(kSetting.GetBatteryInfo());
		// texts() walks the rows so their enabled state is current before it is read.
		kScreenRows.texts(_list);
		assertFalse(adapter.isEnabled(8) || adapter.isEnabled(9));
		kScreenRows.tap(_list, 7);
		kScreenRows.texts(_list);
		assertTrue(kSetting.GetBatteryInfo() && adapter.isEnabled(8) && adapter.isEnabled(9));
		kScreenRows.tap(_list, 8);
		kScreenRows.tap(_list, 9);
		assertTrue(kSetting.GetBatteryInfoWithNotice() && kSetting.GetBatteryInfoOffWhenFull());

		// started() consumes one started intent per tap, so each assert sees only the screen that
		// its own tap opened.
		kScreenRows.tap(_list, 11);
		assertEquals(kClockConfig.class.getName(), started(_screen.get()));
		kScreenRows.tap(_list, 3);
		assertEquals(kEmailConfig.class.getName(), started(_screen.get()));
		kScreenRows.tap(_list, 13);
		assertEquals(kNotificationPreview.class.getName(), started(_screen.get()));
	}
}
