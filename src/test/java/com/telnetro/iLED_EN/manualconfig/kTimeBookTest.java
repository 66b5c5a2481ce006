/*
 * Tests the time-schedule feature: adding a schedule through the editor, listing and toggling it,
 * deleting it by long press, and the alarms and service starts that follow. Schedules are saved
 * through kSetting, while the static kNotificationStatus._timeScheduleCondition is reset around
 * each test and tearDown cancels alarms through kAlramManager. Alarms are read from Robolectric's
 * shadow AlarmManager. They are then either fired, or their intents are handed straight to
 * kTimeBookReceiver. The test reads the outcome from the application's started and stopped
 * services.
 */
package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kAlramManager;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.service.kMainService;
import com.telnetro.iLED_EN.service.kTimeBookReceiver;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import structure.ST_ALARMSTART;
import utility.LogSystem;

@RunWith(RobolectricTestRunner.class)
public class kTimeBookTest {
	// List rows: 0 divider, 1 add, 2 divider, then schedule i at row i+3.
	// Editor rows: 0 on/off, 1 start time, 2 end time, 3 days.
	private Application _app;

	@Before
	public void setUp() {
		_app = RuntimeEnvironment.getApplication();
		kSetting.SetContext(_app);
		LogSystem.start(_app);
		// Each test starts from a fresh schedule condition, so none inherits one left by another
		// test.
		kNotificationStatus._timeScheduleCondition = new ST_ALARMSTART();
	}

	@After
	public void tearDown() {
		// Cancels the schedule alarms so they do not stay in the shadow AlarmManager for the next
		// test.
		kAlramManager.cancel(_app);
		kNotificationStatus._timeScheduleCondition = new ST_ALARMSTART();
	}

	/**
	 * Runs posted main-looper work, so dialogs appear and their callbacks take effect before the
	 * next assert.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView rows(ActivityController<?> screen) {
		return screen.get().findViewById(R.id.listview);
	}

	/** Taps "add" on the list and builds the editor it starts. */
	private static ActivityController<kTimeBookManualConfig> add(ActivityController<kTimeBookConfig> list) {
		kScreenRows.tap(rows(list), 1);
		// Add starts the editor for a result, so its intent comes from
		// getNextStartedActivityForResult, not getNextStartedActivity.
		Intent editor = shadowOf(list.get()).getNextStartedActivityForResult().intent;
		assertEquals(kTimeBookManualConfig.class.getName(), editor.getComponent().getClassName());
		return Robolectric.buildActivity(kTimeBookManualConfig.class, editor).setup();
	}

	/**
	 * Opens the time picker from the given editor row, sets the time and confirms; it idles before
	 * so the dialog exists and after so its callback has run.
	 */
	private static void pickTime(ListView rows, int row, int hour, int minute) {
		kScreenRows.tap(rows, row);
		idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private static void store(ST_ALARMSTART... schedules) {
		// Each schedule is marked as having its time set before the list is saved, so the screens
		// treat it as a complete schedule.
		for (ST_ALARMSTART s : schedules) s.isTimeSet = true;
		kSetting.SetTimebook(new ArrayList<ST_ALARMSTART>(Arrays.asList(schedules)));
	}

	@Test
	public void addedScheduleIsListedToggledAndStartsAndStopsTheService() {
		ActivityController<kTimeBookConfig> list = Robolectric.buildActivity(kTimeBookConfig.class).setup();
		ActivityController<kTimeBookManualConfig> editor = add(list);
		ListView fields = rows(editor);
		// One tap on the on/off row makes the saved schedule read on (isAlarmSet true), as the
		// assert below shows.
		kScreenRows.tap(fields, 0);
		pickTime(fields, 1, 7, 30);
		pickTime(fields, 2, 18, 0);
		kScreenRows.tap(fields, 3);
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// Items 5 and 6 are the last two days in mon..sun order; since all seven read on
		// afterwards, the first five were already checked.
		shadowOf(days).clickOnItem(5);
		shadowOf(days).clickOnItem(6);
		press(days, DialogInterface.BUTTON_POSITIVE);
		String week = "";
		// The expected day text is the seven day names joined with no separator.
		for (int d : new int[] { R.string.mon, R.string.tue, R.string.wed, R.string.thur, R.string.fri, R.string.sat, R.string.sun }) week += _app.getString(d);
		assertEquals(_app.getString(R.string.title_setday) + " | " + week, kScreenRows.texts(fields).get(3));
		editor.get().findViewById(R.id.ok).performClick();
		assertTrue(editor.get().isFinishing());
		ST_ALARMSTART saved = kSetting.GetTimebook().get(0);
		// The saved fields are plain ints, so minute 0 prints as "0" (giving "18:0"), while the
		// list formats the same schedule as "07:30~18:00".
		assertEquals("7:30-18:0 on " + Arrays.toString(new boolean[] { true, true, true, true, true, true, true }),
				saved.start_hh + ":" + saved.start_mm + "-" + saved.end_hh + ":" + saved.end_mm + " " + (saved.isAlarmSet ? "on " : "off ") + Arrays.toString(saved.alarmDate));

		list.pause().resume();
		ListView entries = rows(list);
		assertEquals("07:30~18:00 | " + week, kScreenRows.texts(entries).get(3));
		// The first tap on row 3 (schedule 0) turns it off, and the second turns it on again.
		kScreenRows.tap(entries, 3);
		assertFalse(kSetting.GetTimebook().get(0).isAlarmSet);
		kScreenRows.tap(entries, 3);
		assertTrue(kSetting.GetTimebook().get(0).isAlarmSet);

		// Leaving the list schedules the daily start and end alarms.
		list.pause().stop().destroy();
		assertEquals(_app.getString(R.string.toast_timeschedule_set), ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) _app.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// One start alarm and one end alarm for the single schedule, each repeating every day.
		assertEquals(2, scheduled.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
			Intent fired = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(kTimeBookReceiver.class.getName(), fired.getComponent().getClassName());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			// The action "iLED_SERVICE_START" marks the start alarm; the test takes any other
			// action as the end alarm.
			boolean start = "iLED_SERVICE_START".equals(fired.getAction());
			assertEquals(start ? "7:30" : "18:0", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
			// Both triggers must lie after the current time, whatever time of day the test runs.
			assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

			// The schedule is on for all seven days, so firing the start alarm must start
			// kMainService and firing the end alarm must stop it.
			alarms.fireAlarm(alarm);
			idle();
			Intent service = start ? shadowOf(_app).getNextStartedService() : shadowOf(_app).getNextStoppedService();
			assertEquals(kMainService.class.getName(), service.getComponent().getClassName());
		}
	}

	@Test
	public void nothingIsSavedWithoutATimeOrOnCancelAndAddStopsAtFive() {
		ActivityController<kTimeBookConfig> list = Robolectric.buildActivity(kTimeBookConfig.class).setup();
		ActivityController<kTimeBookManualConfig> editor = add(list);
		// OK with no time picked shows the no_config toast and keeps the editor open.
		editor.get().findViewById(R.id.ok).performClick();
		assertEquals(_app.getString(R.string.no_config), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.get().isFinishing());
		// Cancel after toggling the on/off row still saves no schedule.
		kScreenRows.tap(rows(editor), 0);
		editor.get().findViewById(R.id.cancel).performClick();
		assertTrue(editor.get().isFinishing());
		assertEquals(0, kSetting.GetTimebookAmount());

		// Five stored schedules reach the limit, so add shows the selectalarm_max toast and starts
		// no editor.
		store(new ST_ALARMSTART(), new ST_ALARMSTART(), new ST_ALARMSTART(), new ST_ALARMSTART(), new ST_ALARMSTART());
		kScreenRows.tap(rows(list), 1);
		assertEquals(_app.getString(R.string.selectalarm_max), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list.get()).getNextStartedActivityForResult());
		list.pause().stop().destroy();
	}

	@Test
	public void longPressDeletesTheScheduleOnlyAfterTheDialogsDelete() {
		// Only the start hours differ (7 and 20); every other field keeps the ST_ALARMSTART
		// default.
		ST_ALARMSTART morning = new ST_ALARMSTART(), evening = new ST_ALARMSTART();
		morning.start_hh = 7;
		evening.start_hh = 20;
		store(morning, evening);
		// Leaving the list once schedules both alarms of each.
		Robolectric.buildActivity(kTimeBookConfig.class).setup().pause().stop().destroy();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) _app.getSystemService(Context.ALARM_SERVICE));
		// Two schedules times a start and an end alarm each gives 4.
		assertEquals(4, alarms.getScheduledAlarms().size());
		ActivityController<kTimeBookConfig> list = Robolectric.buildActivity(kTimeBookConfig.class).setup();
		ListView entries = rows(list);
		// The first long press is answered with the negative button, which keeps the schedule; the
		// second with Delete, so only the morning schedule goes.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			longPressFirst(entries, button);
		}
		assertEquals(1, kSetting.GetTimebookAmount());
		assertEquals(20, kSetting.GetTimebook().get(0).start_hh);
		// Four rows: divider, add, divider and the one remaining schedule.
		assertEquals(4, entries.getAdapter().getCount());
		// Only start_hh was set, so the "16:00" end comes from the default end time of
		// ST_ALARMSTART.
		assertTrue(kScreenRows.texts(entries).get(3).startsWith("20:00~16:00"));

		// With the last schedule deleted, leaving the list stops all its alarms.
		longPressFirst(entries, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, kSetting.GetTimebookAmount());
		list.pause().stop().destroy();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	private void longPressFirst(ListView entries, int button) {
		// Calls the listener directly with the row-3 view, position 3 and id 3, which is the first
		// schedule's row.
		entries.getOnItemLongClickListener().onItemLongClick(entries, entries.getAdapter().getView(3, null, entries), 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button must read the delete string, which confirms that this dialog is the
		// delete prompt.
		assertEquals(_app.getString(R.string.delete), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(dialog, button);
	}

	/** The receiver leaves the service alone on a day the schedule is off. */
	@Test
	public void receiverDoesNothingOnADayTheScheduleIsOff() {
		ST_ALARMSTART never = new ST_ALARMSTART();
		// A schedule with no day on, so neither action may start or stop the service.
		Arrays.fill(never.alarmDate, false);
		store(never);
		for (String action : new String[] { "iLED_SERVICE_START", "iLED_SERVICE_END" }) {
			// Request id 1 names the first stored schedule; the last test shows ids counting
			// schedules from 1.
			new kTimeBookReceiver().onReceive(_app, new Intent(_app, kTimeBookReceiver.class).setAction(action).putExtra("REQUESTID", 1));
		}
		assertNull(shadowOf(_app).getNextStartedService());
		assertNull(shadowOf(_app).getNextStoppedService());
	}

	/** Beside a weekday and a weekend schedule, today's alarm switches the service; the other's and a deleted one's do not. */
	@Test
	public void eachAlarmFollowsOnlyItsOwnSchedulesDays() {
		ST_ALARMSTART weekdays = new ST_ALARMSTART(), weekend = new ST_ALARMSTART();
		// Weekdays gets days 0 to 4 and weekend gets days 5 and 6, so exactly one of the two
		// schedules is on for any given day.
		for (int d = 0; d < 7; d++) weekend.alarmDate[d] = !(weekdays.alarmDate[d] = d < 5);
		store(weekdays, weekend);
		// today is 1 when the weekday schedule is on today and 2 otherwise; IsTheDayTimeScheduleOn
		// takes a Calendar DAY_OF_WEEK value.
		int today = weekdays.IsTheDayTimeScheduleOn(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) ? 1 : 2;
		// 3 - today is the other schedule's id, 3 matches no schedule, and today is the matching
		// one; only the last may start the service, so exactly one start is recorded.
		for (int requestId : new int[] { 3 - today, 3, today }) {
			new kTimeBookReceiver().onReceive(_app, new Intent(_app, kTimeBookReceiver.class).setAction("iLED_SERVICE_START").putExtra("REQUESTID", requestId));
		}
		assertEquals(kMainService.class.getName(), shadowOf(_app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(_app).getNextStartedService());
	}
}
