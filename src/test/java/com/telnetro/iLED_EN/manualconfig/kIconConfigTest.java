package com.telnetro.iLED_EN.manualconfig;

import static com.telnetro.iLED_EN.manualconfig.kManualConfigTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;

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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class kIconConfigTest {

	// rows: 0 divider, 1 brightness, 2 size, 3 divider, 4 missed-call link, 5 SMS link, 6 Gmail link,
	// 7 other email link, 8 other app link, 9 divider, 10 preview
	private ActivityController<kIconConfig> _screen;
	private ListView _list;

	@Before
	public void open() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		_screen = Robolectric.buildActivity(kIconConfig.class).setup();
		_list = _screen.get().findViewById(R.id.listview);
	}

	@After
	public void close() {
		_screen.pause().stop().destroy();
		kNotificationStatus._ISPREVIEW = false;
	}

	private void slideAndOk(int row, int seekBarId, int value) {
		kScreenRows.tap(_list, row);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(seekBarId)).setProgress(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Brightness and size sliders, the three link toggles, and the rows that open screens. */
	@Test
	public void savesIconSettingsAndOpensLinks() {
		slideAndOk(1, R.id.SEEKBAR_BIRGHTNESS, 70);
		slideAndOk(2, R.id.SEEKBAR_SIZE, 80);
		assertEquals(70, kSetting.GetIconBrightness());
		assertEquals(80, kSetting.GetIconSize());

		for (int row : new int[] { 6, 7, 8 }) kScreenRows.tap(_list, row);
		assertTrue(kSetting.GetIconLinkGmail() && kSetting.GetIconLinkSubEmail() && kSetting.GetIconLinkSubApp());

		kScreenRows.tap(_list, 4);
		assertEquals(kMissedCallIconLink.class.getName(), started(_screen.get()));
		kScreenRows.tap(_list, 5);
		assertEquals(kTextMessageIconLink.class.getName(), started(_screen.get()));
		kScreenRows.tap(_list, 10);
		assertEquals(kNotificationPreview.class.getName(), started(_screen.get()));
	}

	/** The slider starts at the stored value, so OK without moving keeps it; Cancel after moving keeps it too. */
	@Test
	public void brightnessDialogStartsFromStoredValue() {
		kSetting.SetIconBrightness(70);
		kScreenRows.tap(_list, 1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(70, ((SeekBar) dialog.findViewById(R.id.SEEKBAR_BIRGHTNESS)).getProgress());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(70, kSetting.GetIconBrightness());

		kScreenRows.tap(_list, 1);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) dialog.findViewById(R.id.SEEKBAR_BIRGHTNESS)).setProgress(10);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(70, kSetting.GetIconBrightness());
	}
}
