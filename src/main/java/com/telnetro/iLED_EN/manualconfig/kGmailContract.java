package com.telnetro.iLED_EN.manualconfig;

import android.net.Uri;

/**
 * Names of the Gmail app's public label provider: one labels table per account.
 */
public final class kGmailContract {
	public static final String AUTHORITY = "com.google.android.gm";

	private kGmailContract() { }

	public static final class Labels {
		public static final String NAME = "name";
		public static final String NUM_UNREAD_CONVERSATIONS = "numUnreadConversations";

		private Labels() { }

		/**
		 * For example, content://com.google.android.gm/someone@gmail.com/labels.
		 */
		public static Uri getLabelsUri(String account) {
			return Uri.parse("content://" + AUTHORITY + "/" + account + "/labels");
		}
	}
}
