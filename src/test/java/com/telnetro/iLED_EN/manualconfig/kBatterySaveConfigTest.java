package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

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
public class kBatterySaveConfigTest {

	// rows: 0 divider, 1 on/off, 2 divider, 3 time limit, 4 plugged-in exception, 5 low battery
	private ActivityController<kBatterySaveConfig> _screen;
	private ListView _list;

	@Before
	public void open() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		_screen = Robolectric.buildActivity(kBatterySaveConfig.class).setup();
		_list = _screen.get().findViewById(R.id.listview);
	}

	@After
	public void close() {
		_screen.pause().stop().destroy();
	}

	private AlertDialog tapForDialog(int row) {
		kScreenRows.tap(_list, row);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** On/off greys the rows below; time limit list and direct input; plugged-in; low battery. */
	@Test
	public void savesEachBatterySaveSetting() {
		kScreenRows.tap(_list, 1);
		assertFalse(kSetting.GetBatterySaveMode());
		kScreenRows.texts(_list);
		ListAdapter adapter = _list.getAdapter();
		assertFalse(adapter.isEnabled(3) || adapter.isEnabled(4) || adapter.isEnabled(5));
		kScreenRows.tap(_list, 1);
		assertTrue(kSetting.GetBatterySaveMode());
		kScreenRows.texts(_list);
		assertTrue(adapter.isEnabled(3) && adapter.isEnabled(4) && adapter.isEnabled(5));

		shadowOf(tapForDialog(3)).clickOnItem(3);
		assertEquals(30, kSetting.GetBatterySaveMoeTimeLimitSecond());
		shadowOf(tapForDialog(3)).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) input.findViewById(R.id.dialog_timelimit_edit)).setText("2");
		ok(input);
		assertEquals(120, kSetting.GetBatterySaveMoeTimeLimitSecond());

		kScreenRows.tap(_list, 4);
		assertFalse(kSetting.GetBatterySaveModeOnWhenPlugged());

		AlertDialog low = tapForDialog(5);
		((SeekBar) low.findViewById(R.id.SEEKBAR_BATTERYLEVEL)).setProgress(20);
		ok(low);
		assertEquals(20, kSetting.GetBatterySaveModeLowLimit());
	}

	/** A plugged-in exception needs a time limit; direct input of 0 gives 3 minutes, empty input changes nothing. */
	@Test
	public void timeLimitRulesAndExceptionRow() {
		shadowOf(tapForDialog(3)).clickOnItem(0);
		assertEquals(0, kSetting.GetBatterySaveMoeTimeLimitSecond());
		kScreenRows.texts(_list);
		assertTrue(_list.getAdapter().isEnabled(3));
		assertFalse(_list.getAdapter().isEnabled(4));

		String[] inputs = { "0", "" };
		for (String text : inputs) {
			shadowOf(tapForDialog(3)).clickOnItem(1);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			((EditText) input.findViewById(R.id.dialog_timelimit_edit)).setText(text);
			ok(input);
			assertEquals(180, kSetting.GetBatterySaveMoeTimeLimitSecond());
		}
	}
}
