package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import structure.ST_GLABELS;
import stubs.gmail.GmailLabelsProvider;

/** The Google accounts in kEmailConfig and their labels in kGmailLabels. */
@RunWith(RobolectricTestRunner.class)
public class kGmailLabelsTest {
	private static final String A = "someone@gmail.com", B = "other@gmail.com";
	private final Application _app = RuntimeEnvironment.getApplication();
	private GmailLabelsProvider _gmail;

	@Before
	public void setUp() {
		kSetting.SetContext(_app);
		// The test plays the Gmail app: its label provider under its authority.
		_gmail = Robolectric.setupContentProvider(GmailLabelsProvider.class, GmailLabelsProvider.AUTHORITY);
	}

	private static ListView list(Activity screen) { return screen.findViewById(R.id.listview); }

	private kGmailLabels open(String account) {
		Intent intent = new Intent(_app, kGmailLabels.class).putExtra("ACCNAME", account);
		return Robolectric.buildActivity(kGmailLabels.class, intent).setup().get();
	}

	private static boolean ticked(ListView list, int i) {
		return ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.list_onoff_check)).isChecked();
	}

	private static String saved() {
		StringBuilder text = new StringBuilder();
		for (ST_GLABELS label : kSetting.GetGmail()) text.append(label._accName).append('/').append(label._labelName).append(' ');
		return text.toString().trim();
	}

	@Test
	public void emailConfigListsGoogleAccountsAndOpensTheirLabels() {
		kEmailConfig none = Robolectric.buildActivity(kEmailConfig.class).setup().get();
		assertEquals(none.getString(R.string.title_gmail_not_found), kScreenRows.texts(list(none)).get(1));

		shadowOf(AccountManager.get(_app)).addAccount(new Account(A, "com.google"));
		shadowOf(AccountManager.get(_app)).addAccount(new Account("me@example.com", "com.example"));
		kEmailConfig config = Robolectric.buildActivity(kEmailConfig.class).setup().get();
		ArrayList<String> rows = kScreenRows.texts(list(config));
		assertEquals(A, rows.get(1));
		assertEquals(config.getString(R.string.devider_etcemail_notice), rows.get(2));

		kScreenRows.tap(list(config), 1);
		Intent started = shadowOf(config).getNextStartedActivity();
		assertEquals(kGmailLabels.class.getName(), started.getComponent().getClassName());
		assertEquals(A, started.getStringExtra("ACCNAME"));
	}

	@Test
	public void labelsScreenSavesTickedLabelsKeepingOtherAccounts() {
		_gmail.setLabel(A, "Inbox", 3);
		_gmail.setLabel(A, "Work", 1);
		_gmail.setLabel(A, "Spam", 12);
		kSetting.SetGmail(new ArrayList<ST_GLABELS>(Arrays.asList(new ST_GLABELS(B, "Inbox", true, 2))));

		kGmailLabels screen = open(A);
		assertEquals(Arrays.asList("Inbox | 3", "Work | 1", "Spam | 12"), kScreenRows.texts(list(screen)));
		kScreenRows.tap(list(screen), 0);
		kScreenRows.tap(list(screen), 2);
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(B + "/Inbox", saved());

		screen = open(A);
		kScreenRows.tap(list(screen), 0);
		kScreenRows.tap(list(screen), 2);
		screen.findViewById(R.id.ok).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(B + "/Inbox " + A + "/Inbox " + A + "/Spam", saved());

		// Reopened, the saved ticks show; saving again replaces this account's entries.
		screen = open(A);
		assertTrue(ticked(list(screen), 0));
		assertFalse(ticked(list(screen), 1));
		assertTrue(ticked(list(screen), 2));
		kScreenRows.tap(list(screen), 2);
		screen.findViewById(R.id.ok).performClick();
		assertEquals(B + "/Inbox " + A + "/Inbox", saved());
	}
}
