package com.telnetro.iLED_EN.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.telnetro.iLED_EN.manualconfig.kGmailContract;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_GLABELS;

/**
 * Watches the Gmail labels that kGmailLabels saved. When their unread total rises, it sets the
 * Gmail status, raises the badge count by the rise and lights the screen.
 */
public class kGmailService {
	private Context _context = null;
	private ContentObserver _observer = null;
	/**
	 * The saved labels and their accounts, read once at start.
	 */
	private ArrayList<ST_GLABELS> _labels = null;
	private ArrayList<String> _accounts = new ArrayList<String>();

	public kGmailService(Context context) { _context = context; }

	public void start() {
		_labels = kSetting.GetGmail();
		if(_labels == null)
			return;

		_observer = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) { onLabelsChanged(); }
		};
		for(ST_GLABELS label : _labels) {
			if(!_accounts.contains(label._accName)) {
				_accounts.add(label._accName);
				_context.getContentResolver().registerContentObserver(kGmailContract.Labels.getLabelsUri(label._accName), true, _observer);
			}
		}
		kNotificationStatus._gmailNotificationPreCount = countUnread();
	}

	public void stop() {
		if(_observer != null) {
			_context.getContentResolver().unregisterContentObserver(_observer);
			_observer = null;
		}
		_labels = null;
		_accounts.clear();
	}

	/**
	 * The new total becomes the baseline whether it rose or not.
	 */
	private void onLabelsChanged() {
		if(_labels == null)
			return;
		int total = countUnread();
		int rise = total - kNotificationStatus._gmailNotificationPreCount;
		if(rise > 0) {
			kNotificationStatus.SetStatus(DEFINE._STATUS_MISSED_GMAIL, true);
			kNotificationStatus._gmailNotificationCurCount += rise;
			// The same condition as kTextMessageReceiver: the screen shows, or was seen turning off.
			if(kNotificationScreen.IsNotificationScreenOn() ||
					(kNotificationStatus._HASBEEN_SCREEN_ONOFF && (kNotificationStatus._SCREEN_ON == false))) {
				kMainService.SendOniLEDMessage(0);
			}
		}
		kNotificationStatus._gmailNotificationPreCount = total;
	}

	/**
	 * Sums the unread conversations of the saved labels, account by account.
	 */
	private int countUnread() {
		int total = 0;
		for(String accName : _accounts) {
			Cursor cursor = _context.getContentResolver().query(kGmailContract.Labels.getLabelsUri(accName), null, null, null, null);
			if(cursor == null)
				continue;
			try {
				int nameColumn = cursor.getColumnIndex(kGmailContract.Labels.NAME);
				int unreadColumn = cursor.getColumnIndex(kGmailContract.Labels.NUM_UNREAD_CONVERSATIONS);
				while(cursor.moveToNext()) {
					if(isSaved(accName, cursor.getString(nameColumn)))
						total += cursor.getInt(unreadColumn);
				}
			} finally {
				cursor.close();
			}
		}
		return total;
	}

	private boolean isSaved(String accName, String labelName) {
		for(ST_GLABELS label : _labels) {
			if(label._isSet && label._accName.equals(accName) && label._labelName.equals(labelName))
				return true;
		}
		return false;
	}
}
