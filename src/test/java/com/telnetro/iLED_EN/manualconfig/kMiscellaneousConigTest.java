package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.kSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class kMiscellaneousConigTest {

	@Before
	public void context() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		// Battery save off keeps the notice screen from caching this test's sensor manager in
		// iLED_UTILITIES_SENSOR's static fields.
		kSetting.SetBatterySaveMode(false);
	}

	/** Presses a key on a fresh notice screen (the key is always swallowed); returns whether the screen is closing, and closes it. */
	private static boolean closesOn(int keyCode) {
		ActivityController<kNotificationScreen> notice = Robolectric.buildActivity(kNotificationScreen.class).setup();
		assertTrue(notice.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
		boolean finishing = notice.get().isFinishing();
		notice.pause().stop().destroy();
		return finishing;
	}

	/** The four finish rows toggle their settings, and the notice screen obeys volume-finish. */
	@Test
	public void finishRowsToggleAndNoticeScreenObeysThem() {
		// rows: 0 divider, 1 back, 2 menu, 3 volume, 4 clock tap
		ActivityController<kMiscellaneousConig> screen = Robolectric.buildActivity(kMiscellaneousConig.class).setup();
		ListView list = screen.get().findViewById(R.id.listview);
		for (int row = 1; row <= 4; row++) kScreenRows.tap(list, row);
		assertFalse(kSetting.GetBackButtonTapToFinish());
		assertTrue(kSetting.GetMenuButtonTapToFinish());
		assertTrue(kSetting.GetVolumeButtonTapToFinish());
		assertFalse(kSetting.GetClockTapToFinish());

		assertTrue(closesOn(KeyEvent.KEYCODE_VOLUME_DOWN));
		kScreenRows.tap(list, 3);
		assertFalse(closesOn(KeyEvent.KEYCODE_VOLUME_DOWN));
		screen.pause().stop().destroy();
	}
}
