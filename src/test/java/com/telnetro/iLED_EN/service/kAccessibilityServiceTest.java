package com.telnetro.iLED_EN.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.controller.kIconController;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.manualconfig.kEmailConfig;
import com.telnetro.iLED_EN.manualconfig.kNotificationConfig;
import com.telnetro.iLED_EN.manualconfig.kSubAppConfig;
import com.telnetro.iLED_EN.manualconfig.kSubEmailConfig;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.notification.kNotificationScreenTest.kSeenCanvas;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kConfigurationStatus;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import structure.ST_SELECTEDAPP;
import structure.ST_SUBEMAIL;
import utility.LogSystem;
import utility.iLED_UTILITIES_WAKELOCK;

/** The accessibility service, the two app pickers it opens, and the notices it turns into statuses. */
@RunWith(RobolectricTestRunner.class)
public class kAccessibilityServiceTest {
	private final Application _app = RuntimeEnvironment.getApplication();
	private final HashMap<String, Bitmap> _icons = new HashMap<String, Bitmap>();
	private final ArrayList<ActivityController<?>> _screens = new ArrayList<ActivityController<?>>();
	private ServiceController<kAccessibilityService> _access;
	private ServiceController<kMainService> _main;

	@Before
	public void setUp() {
		kSetting.SetContext(_app);
		// kMainMenu does this at app start; the pickers' toasts need it.
		LogSystem.start(_app);
	}

	@After
	public void tearDown() {
		for (ActivityController<?> screen : _screens) screen.destroy();
		if (_access != null) _access.destroy();
		if (_main != null) _main.destroy();
		kNotificationStatus.InitStatusForNotificationScreen(true);
		kNotificationStatus._nReceivedSubEmailID = DEFINE._ICON_MISSED_GMAIL;
		kNotificationStatus._HASBEEN_SCREEN_ONOFF = false;
		kNotificationStatus._SCREEN_ON = false;
		iLED_UTILITIES_WAKELOCK.ReleaseLock();
	}

	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** The system binds the service (the user turned it on in the accessibility settings). */
	private kAccessibilityService connect() {
		_access = Robolectric.buildService(kAccessibilityService.class).create();
		_access.get().onServiceConnected();
		return _access.get();
	}

	/** The host: an installed app with a launcher activity and a bitmap icon; its label may be styled text. */
	private void install(String pkg, CharSequence label) {
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Main";
		activity.applicationInfo = new ApplicationInfo();
		activity.applicationInfo.packageName = pkg;
		shadowOf(_app.getPackageManager()).addOrUpdateActivity(activity);
		// Set on the stored entry: adding it keeps the label only as plain text.
		shadowOf(_app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, activity.name)).nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(_app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), launcher);
		_icons.put(pkg, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(_app.getPackageManager()).setUnbadgedApplicationIcon(pkg, new BitmapDrawable(_app.getResources(), _icons.get(pkg)));
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		_screens.add(screen);
		return screen.get();
	}

	/** The pickers load the apps on a thread and post the list to the main looper. */
	private static ListView loaded(Activity picker) throws InterruptedException {
		ListView list = picker.findViewById(R.id.selectedapps_listview);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertNotNull("apps loaded", list.getAdapter());
		return list;
	}

	private static int row(ListView list, String text) {
		List<String> rows = kScreenRows.texts(list);
		for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(text)) return i;
		fail("no row " + text + " in " + rows);
		return -1;
	}

	private static void confirm(boolean tickLink) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (tickLink) ((CheckBox) dialog.findViewById(R.id.checkbox_email_link)).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static AccessibilityEvent notice(String pkg) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(pkg);
		return event;
	}

	/** The main service runs and has seen the screen go off. */
	private void mainServiceWithScreenOff() {
		_main = Robolectric.buildService(kMainService.class).create();
		_app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		shadowOf(_app).clearNextStartedActivities();
	}

	@Test
	public void otherEmailAppsRowPicksEmailAppsOnlyWithTheService() throws Exception {
		install("com.example.mail", "Mail");
		install("com.example.post", "Post");
		install("com.example.zoo", new SpannableString("Zoo"));
		kEmailConfig config = start(kEmailConfig.class, null);
		ListView rows = config.findViewById(R.id.listview);
		int other = row(rows, config.getString(R.string.title_select_etc_email));

		kScreenRows.tap(rows, other);
		assertEquals(config.getString(R.string.dialog_accessibility_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(config).getNextStartedActivity());

		connect();
		kScreenRows.tap(rows, other);
		Intent started = shadowOf(config).getNextStartedActivity();
		assertEquals(kSubEmailConfig.class.getName(), started.getComponent().getClassName());
		kSubEmailConfig picker = start(kSubEmailConfig.class, started);
		ListView apps = loaded(picker);
		List<String> labels = kScreenRows.texts(apps);
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Mail", "Post", "Zoo")));
		kScreenRows.tap(apps, labels.indexOf("Post"));
		kScreenRows.tap(apps, labels.indexOf("Mail"));
		picker.findViewById(R.id.selectedapps_listview_complete).performClick();
		confirm(true);
		assertTrue(picker.isFinishing());
		ArrayList<ST_SUBEMAIL> saved = kSetting.GetSubEmail();
		assertEquals(2, saved.size());
		assertEquals("com.example.mail", saved.get(0)._appName);
		assertEquals("Mail", saved.get(0)._appLabel);
		assertEquals("com.example.post", saved.get(1)._appName);
		assertTrue(kSetting.GetIconLinkSubEmail());

		picker = start(kSubEmailConfig.class, started);
		apps = loaded(picker);
		assertTrue(((CheckBox) apps.getAdapter().getView(labels.indexOf("Mail"), null, apps).findViewById(R.id.selectedapps_listview_item_checkbox)).isChecked());
		picker.findViewById(R.id.selectedapps_listview_clearall).performClick();
		picker.findViewById(R.id.selectedapps_listview_complete).performClick();
		confirm(false);
		assertTrue(picker.isFinishing());
		assertEquals(0, kSetting.GetSubEmailAmount());
	}

	@Test
	public void otherAppsRowPicksAtMostFiveAppsOnlyWithTheService() throws Exception {
		for (int i = 1; i <= 6; i++) install("com.example.app" + i, new SpannableString("App" + i));
		install("com.example.mail", "Mail");
		kSetting.SetSubEmail(new ArrayList<ST_SUBEMAIL>(Arrays.asList(new ST_SUBEMAIL("com.example.mail", "Mail"))));
		kNotificationConfig config = start(kNotificationConfig.class, null);
		ListView rows = config.findViewById(R.id.listview);
		int other = row(rows, config.getString(R.string.title_newnotice_add));

		kScreenRows.tap(rows, other);
		assertNull(shadowOf(config).getNextStartedActivity());

		connect();
		kScreenRows.tap(rows, other);
		Intent started = shadowOf(config).getNextStartedActivity();
		assertEquals(kSubAppConfig.class.getName(), started.getComponent().getClassName());
		kSubAppConfig picker = start(kSubAppConfig.class, started);
		ListView apps = loaded(picker);
		List<String> labels = kScreenRows.texts(apps);
		assertFalse("an email app is not offered again", labels.contains("Mail"));
		for (int i = 1; i <= 6; i++) kScreenRows.tap(apps, labels.indexOf("App" + i));
		assertEquals(picker.getString(R.string.toast_max_app), ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) apps.getAdapter().getView(labels.indexOf("App6"), null, apps).findViewById(R.id.selectedapps_listview_item_checkbox)).isChecked());
		picker.findViewById(R.id.selectedapps_listview_complete).performClick();
		confirm(false);
		assertTrue(picker.isFinishing());
		ArrayList<ST_SELECTEDAPP> saved = kSetting.GetSubApp();
		assertEquals(5, saved.size());
		for (int i = 0; i < 5; i++) {
			assertEquals("com.example.app" + (i + 1), saved.get(i).appFactoryName);
			assertTrue(saved.get(i).isAppSet);
		}
	}

	@Test
	public void noticesFromSavedAppsLightTheScreenWhichDrawsAndOpensThem() {
		install("com.example.post", "Post");
		install("com.example.mail", "Mail");
		install("com.example.chat", "Chat");
		kSetting.SetSubEmail(new ArrayList<ST_SUBEMAIL>(Arrays.asList(
				new ST_SUBEMAIL("com.example.post", "Post"), new ST_SUBEMAIL("com.example.mail", "Mail"))));
		kSetting.SetSubApp(new ArrayList<ST_SELECTEDAPP>(Arrays.asList(
				new ST_SELECTEDAPP(true, "com.example.chat", "Chat", "com.example.chat.default"))));
		kSetting.SetIconLinkSubEmail(true);
		kSetting.SetIconLinkSubApp(true);
		mainServiceWithScreenOff();
		kAccessibilityService access = connect();

		access.onAccessibilityEvent(notice("com.example.mail"));
		idle();
		assertTrue(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL));
		assertEquals(1, kNotificationStatus._nReceivedSubEmailID);
		Intent lit = shadowOf(_app).getNextStartedActivity();
		assertEquals(kNotificationScreen.class.getName(), lit.getComponent().getClassName());
		access.onAccessibilityEvent(notice("com.example.chat"));
		idle();
		assertEquals(1, kNotificationStatus.GetSubAppsSize());
		assertEquals(0, kNotificationStatus.GetSubAppsIndex(0));
		shadowOf(_app).clearNextStartedActivities();

		View view = litScreen(lit);
		kSeenCanvas canvas = new kSeenCanvas();
		view.draw(canvas);
		assertTrue(canvas.drawn.contains(_icons.get("com.example.chat")));

		tap(view, kIconController.getSubAppIconRect(0));
		assertEquals(new ComponentName("com.example.chat", "com.example.chat.Main"), shadowOf((Activity) view.getContext()).getNextStartedActivity().getComponent());
		tap(view, kIconController.getIconRect(DEFINE._ICON_MISSED_EMAIL));
		assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), shadowOf((Activity) view.getContext()).getNextStartedActivity().getComponent());
	}

	/** A saved app installed without an icon of its own shows the host's default (adaptive) icon. */
	@Test
	public void savedAppWithTheHostsDefaultIconIsDrawn() {
		install("com.example.plain", "Plain");
		shadowOf(_app.getPackageManager()).setUnbadgedApplicationIcon("com.example.plain", null);
		kSetting.SetSubApp(new ArrayList<ST_SELECTEDAPP>(Arrays.asList(
				new ST_SELECTEDAPP(true, "com.example.plain", "Plain", "com.example.plain.default"))));
		mainServiceWithScreenOff();
		connect().onAccessibilityEvent(notice("com.example.plain"));
		idle();

		kSeenCanvas canvas = new kSeenCanvas();
		litScreen(shadowOf(_app).getNextStartedActivity()).draw(canvas);
		assertTrue(canvas.drawn.contains(kIconController.getSubAppIconRect(0)));
	}

	/** A notice from the 4th saved email app lights its icon, and a tap opens that app. */
	@Test
	public void fourthSavedEmailAppOpensOnATap() {
		ArrayList<ST_SUBEMAIL> saved = new ArrayList<ST_SUBEMAIL>();
		for (int i = 1; i <= 4; i++) {
			install("com.example.mail" + i, "Mail" + i);
			saved.add(new ST_SUBEMAIL("com.example.mail" + i, "Mail" + i));
		}
		kSetting.SetSubEmail(saved);
		kSetting.SetIconLinkSubEmail(true);
		mainServiceWithScreenOff();
		connect().onAccessibilityEvent(notice("com.example.mail4"));
		idle();

		View view = litScreen(shadowOf(_app).getNextStartedActivity());
		tap(view, kIconController.getIconRect(DEFINE._ICON_MISSED_EMAIL));
		assertEquals(new ComponentName("com.example.mail4", "com.example.mail4.Main"), shadowOf((Activity) view.getContext()).getNextStartedActivity().getComponent());
	}

	/** The host shows the notice screen the service asked for; it comes up over the lock screen (pause, resume). */
	private View litScreen(Intent lit) {
		ActivityController<kNotificationScreen> screen = Robolectric.buildActivity(kNotificationScreen.class, lit).setup().pause().resume();
		_screens.add(screen);
		idle();
		return ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void tap(View view, Rect icon) {
		assertFalse(icon.isEmpty());
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
	}

	@Test
	public void noticesCountOnlyFromSavedAppsWhileTheMainServiceRunsAndLightOnlyWithTheScreenOff() {
		kSetting.SetSubEmail(new ArrayList<ST_SUBEMAIL>(Arrays.asList(new ST_SUBEMAIL("com.example.mail", "Mail"))));
		kAccessibilityService access = connect();
		access.onAccessibilityEvent(notice("com.example.mail"));
		assertFalse(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL));

		_main = Robolectric.buildService(kMainService.class).create();
		access.onAccessibilityEvent(notice("com.example.other"));
		idle();
		assertFalse(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL));
		assertEquals(0, kNotificationStatus.GetSubAppsSize());

		// With the screen not seen off, the notice is kept but nothing lights.
		access.onAccessibilityEvent(notice("com.example.mail"));
		idle();
		assertTrue(kNotificationStatus.GetStatus(DEFINE._STATUS_MISSED_EMAIL));
		assertNull(shadowOf(_app).getNextStartedActivity());

		_access.destroy();
		_access = null;
		assertFalse(kConfigurationStatus.IsAccessibilityServiceOn());
	}
}
