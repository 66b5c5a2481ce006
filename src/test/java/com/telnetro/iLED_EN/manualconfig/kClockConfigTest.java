package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.setting.kSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class kClockConfigTest {

	// rows: 0 divider, 1 clock on/off, 2 divider, 3 option, 4 24-hour, 5 tap to finish
	private ActivityController<kClockConfig> _screen;
	private ListView _list;

	@Before
	public void open() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		_screen = Robolectric.buildActivity(kClockConfig.class).setup();
		_list = _screen.get().findViewById(R.id.listview);
	}

	@After
	public void close() {
		_screen.pause().stop().destroy();
	}

	private AlertDialog optionDialog() {
		kScreenRows.tap(_list, 3);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clock on/off, the four option choices, 24-hour and tap-to-finish. */
	@Test
	public void savesClockSettings() {
		kScreenRows.tap(_list, 1);
		assertFalse(kSetting.GetClock());
		kScreenRows.tap(_list, 1);
		assertTrue(kSetting.GetClock());

		int[] saved = new int[4];
		for (int i = 0; i < 4; i++) {
			shadowOf(optionDialog()).clickOnItem(i);
			saved[i] = kSetting.GetClockOption();
		}
		assertArrayEquals(new int[] { 3, 1, 2, 4 }, saved);

		kScreenRows.tap(_list, 4);
		kScreenRows.tap(_list, 5);
		assertTrue(kSetting.GetClock24HourFormat());
		assertFalse(kSetting.GetClockTapToFinish());
	}

	/** The option rows grey out while the clock is off; the dialog opens on the stored choice. */
	@Test
	public void optionRowsFollowClockAndStoredOption() {
		kScreenRows.tap(_list, 1);
		kScreenRows.texts(_list);
		assertFalse(_list.getAdapter().isEnabled(3) || _list.getAdapter().isEnabled(4) || _list.getAdapter().isEnabled(5));

		kSetting.SetClockOption(kClockConfig._OPTION_CHARGING);
		AlertDialog dialog = optionDialog();
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		assertTrue(kScreenRows.texts(_list).get(3).endsWith(": " + _screen.get().getString(R.string.option_clock_charge)));
	}
}
