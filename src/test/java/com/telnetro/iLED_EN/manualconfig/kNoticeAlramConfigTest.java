/*
 * Tests the notice-alarm settings screen. One test checks that mute, manner, vibration and sound
 * change each other as rows are tapped, and that the ringtone picker's result and the interval
 * dialog are saved to kSetting. The other checks which rows are enabled for each alarm kind. Each
 * test gets a fresh screen from setUp, and tearDown destroys it.
 */
package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class kNoticeAlramConfigTest {
	// Rows: 0 divider, 1 mute, 2 manner, 3 divider, 4 vibration, 5 sound, 6 pick sound, 7 interval.
	private ActivityController<kNoticeAlramConfig> _screen;
	private ListView _rows;

	@Before
	public void setUp() {
		kSetting.SetContext(RuntimeEnvironment.getApplication());
		_screen = Robolectric.buildActivity(kNoticeAlramConfig.class).setup();
		_rows = _screen.get().findViewById(R.id.listview);
	}

	@After
	public void tearDown() {
		_screen.pause().stop().destroy();
	}

	/** Mute, manner, vibration and sound as saved. */
	private static void assertModes(boolean mute, boolean manner, boolean vibration, boolean sound) {
		// Joins the four flags into one string, so a failure shows all expected and actual values
		// side by side.
		assertEquals(mute + " " + manner + " " + vibration + " " + sound,
				kSetting.GetMuteMode() + " " + kSetting.GetMannerMode() + " " + kSetting.GetVibrationAlram() + " " + kSetting.GetSoundAlram());
	}

	private void pickSound(Uri uri) {
		// Row 6 must start the system ringtone picker for notification sounds; the result is then
		// fed back as RESULT_OK carrying the given URI, which may be null.
		kScreenRows.tap(_rows, 6);
		ShadowActivity.IntentForResult picker = shadowOf(_screen.get()).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
		// receiveResult matches the reply to the original request intent, so the screen's result
		// handler sees the request it made.
		shadowOf(_screen.get()).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri));
	}

	private static AlertDialog intervalList(ListView rows, int item) {
		// Row 7 opens the interval list and the given item is clicked; the latest dialog is
		// returned afterwards, which is the direct-input dialog when item 1 is chosen.
		kScreenRows.tap(rows, 7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void modesExcludeEachOtherAndSoundAndIntervalAreSaved() {
		// After sound then vibration both read on; mute then turns everything else off, manner
		// clears mute, and sound clears manner again.
		kScreenRows.tap(_rows, 5);
		kScreenRows.tap(_rows, 4);
		assertModes(false, false, true, true);
		kScreenRows.tap(_rows, 1);
		assertModes(true, false, false, false);
		kScreenRows.tap(_rows, 2);
		assertModes(false, true, false, false);
		kScreenRows.tap(_rows, 5);
		assertModes(false, false, false, true);

		Uri chime = Uri.parse("content://media/internal/audio/media/7");
		pickSound(chime);
		// The picked URI is saved in its string form, and the ringtone flag turns on.
		assertEquals(chime.toString(), kSetting.GetRingtonePath());
		assertTrue(kSetting.GetRingtone());
		pickSound(null);
		// A result with a null URI turns the ringtone flag off.
		assertFalse(kSetting.GetRingtone());

		// Item 3 of the interval list stands for 30 seconds.
		intervalList(_rows, 3);
		assertEquals(30, kSetting.GetAlramInterval());
		// Row 7's text starts with the period title, then ": 30", the seconds unit and " | ".
		assertTrue(kScreenRows.texts(_rows).get(7).startsWith(_screen.get().getString(R.string.title_alarm_alarm_period) + ": 30" + _screen.get().getString(R.string.second) + " | "));
		// Direct input; a number past the int range keeps the interval.
		for (String typed : new String[] { "90", "99999999999" }) {
			AlertDialog direct = intervalList(_rows, 1);
			((EditText) direct.findViewById(R.id.dialog_timelimit_edit)).setText(typed);
			direct.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The first round sets 90; "99999999999" is larger than Integer.MAX_VALUE, so the
			// second round must leave the interval at 90.
			assertEquals(90, kSetting.GetAlramInterval());
		}
	}

	/** The pick-sound row works only while the sound alarm is on, the interval row while either kind is. */
	@Test
	public void soundAndIntervalRowsAreEnabledOnlyWithTheirAlarmKinds() {
		// Each entry is the expected enabled state of rows 6 and 7 after the matching tap (-1
		// checks the starting state): both off at first, the interval only after vibration, both
		// after sound, and both off once mute clears both kinds.
		String[] expected = { "6:false 7:false", "6:false 7:true", "6:true 7:true", "6:false 7:false" };
		int[] taps = { -1, 4, 5, 1 };
		for (int i = 0; i < taps.length; i++) {
			if (taps[i] >= 0) kScreenRows.tap(_rows, taps[i]);
			// texts() is called only for its effect of walking the rows before isEnabled is read;
			// its result is unused.
			kScreenRows.texts(_rows);
			assertEquals(expected[i], "6:" + _rows.getAdapter().isEnabled(6) + " 7:" + _rows.getAdapter().isEnabled(7));
		}
	}
}
