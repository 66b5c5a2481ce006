package com.telnetro.iLED_EN.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.telnetro.iLED_EN.setting.kSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class kNotificationScreenKeysTest {

	private ActivityController<kNotificationScreen> _notice;

	@Before
	public void open() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		// Battery save off keeps the screen from caching this test's sensor manager in
		// iLED_UTILITIES_SENSOR's static fields.
		kSetting.SetBatterySaveMode(false);
		kSetting.SetBackButtonTapToFinish(false);
		kSetting.SetVolumeButtonTapToFinish(true);
		// A phone is in touch mode after any finger tap.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		_notice = Robolectric.buildActivity(kNotificationScreen.class).setup();
	}

	@After
	public void close() {
		_notice.pause().stop().destroy();
	}

	/** Presses and releases a key as a finger does; returns whether the press was consumed. */
	private boolean press(int keyCode) {
		boolean consumed = _notice.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		_notice.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return consumed;
	}

	/** In touch mode, each key follows its own finish setting: back off is swallowed (the screen stays), other keys pass. */
	@Test
	public void keysFollowTheirOwnFinishSettings() {
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		assertFalse(_notice.get().isFinishing());
		assertFalse(press(KeyEvent.KEYCODE_A));
		assertFalse(_notice.get().isFinishing());
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(_notice.get().isFinishing());
	}
}
