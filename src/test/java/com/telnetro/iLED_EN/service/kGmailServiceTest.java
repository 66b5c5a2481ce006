package com.telnetro.iLED_EN.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import structure.ST_GLABELS;
import stubs.gmail.GmailLabelsProvider;
import utility.iLED_UTILITIES_WAKELOCK;

/** kMainService watches the saved Gmail labels through kGmailService. */
@RunWith(RobolectricTestRunner.class)
public class kGmailServiceTest {
	private static final String A = "someone@gmail.com", B = "other@gmail.com";
	private final Application _app = RuntimeEnvironment.getApplication();
	private GmailLabelsProvider _gmail;
	private ServiceController<kMainService> _service;

	@Before
	public void setUp() {
		kSetting.SetContext(_app);
		_gmail = Robolectric.setupContentProvider(GmailLabelsProvider.class, GmailLabelsProvider.AUTHORITY);
		_gmail.setLabel(A, "Inbox", 3);
		_gmail.setLabel(A, "Work", 1);
		_gmail.setLabel(A, "Promotions", 7);
		_gmail.setLabel(B, "Inbox", 2);
		kSetting.SetGmail(new ArrayList<ST_GLABELS>(Arrays.asList(
				new ST_GLABELS(A, "Inbox", true, 3), new ST_GLABELS(A, "Work", true, 1), new ST_GLABELS(B, "Inbox", true, 2))));

		_service = Robolectric.buildService(kMainService.class).create();
		// The screen goes off; whatever the service lights for that is not under test.
		_app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		shadowOf(_app).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		if (_service != null) _service.destroy();
		kNotificationStatus.InitStatusForNotificationScreen(true);
		kNotificationStatus.InitNoticeCount();
		kNotificationStatus._gmailNotificationPreCount = 0;
		kNotificationStatus._HASBEEN_SCREEN_ONOFF = false;
		kNotificationStatus._SCREEN_ON = false;
		iLED_UTILITIES_WAKELOCK.ReleaseLock();
	}

	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	@Test
	public void riseOfASavedLabelSetsGmailStatusBadgeAndLightsTheScreen() {
		assertEquals(6, kNotificationStatus._gmailNotificationPreCount);

		_gmail.setLabel(A, "Inbox", 5);
		idle();
		assertTrue(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_GMAIL));
		assertEquals(2, kNotificationStatus._gmailNotificationCurCount);
		assertEquals(kNotificationScreen.class.getName(), shadowOf(_app).getNextStartedActivity().getComponent().getClassName());

		_gmail.setLabel(A, "Promotions", 9);
		idle();
		assertEquals(2, kNotificationStatus._gmailNotificationCurCount);
		assertNull(shadowOf(_app).getNextStartedActivity());
	}

	@Test
	public void watchesEachAccountFromTheLastTotalUntilTheServiceStops() {
		_gmail.setLabel(A, "Inbox", 1);
		idle();
		assertFalse(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_GMAIL));
		assertEquals(4, kNotificationStatus._gmailNotificationPreCount);

		_gmail.setLabel(B, "Inbox", 3);
		idle();
		assertEquals(1, kNotificationStatus._gmailNotificationCurCount);

		_service.destroy();
		_service = null;
		_gmail.setLabel(A, "Inbox", 9);
		idle();
		assertEquals(1, kNotificationStatus._gmailNotificationCurCount);
	}
}
