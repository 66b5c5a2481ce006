/*
 * Stand-in for the Gmail app's public label provider (authority com.google.android.gm), which
 * belongs to another program that is not on these machines. It keeps each account's labels in
 * memory and answers content://com.google.android.gm/<account>/labels with the columns name and
 * numUnreadConversations. It is not in the app's manifest: whoever plays the Gmail app (a test)
 * registers it, e.g. Robolectric.setupContentProvider(GmailLabelsProvider.class,
 * "com.google.android.gm") or Robolectric.buildContentProvider(...).create(authority).
 */
package stubs.gmail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GmailLabelsProvider extends ContentProvider {
	public static final String AUTHORITY = "com.google.android.gm";

	/** account -> (label name -> unread conversations), in the order labels were added. */
	private final Map<String, Map<String, Integer>> _labels = new LinkedHashMap<String, Map<String, Integer>>();

	public static Uri labelsUri(String account) {
		return Uri.parse("content://" + AUTHORITY + "/" + account + "/labels");
	}

	/** Adds the label or changes its unread count, then tells the URI's observers. */
	public void setLabel(String account, String name, int unread) {
		Map<String, Integer> labels = _labels.get(account);
		if (labels == null) {
			labels = new LinkedHashMap<String, Integer>();
			_labels.put(account, labels);
		}
		Integer old = labels.put(name, unread);
		if (old == null || old != unread)
			getContext().getContentResolver().notifyChange(labelsUri(account), null);
	}

	@Override
	public boolean onCreate() { return true; }

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.size() != 2 || !"labels".equals(path.get(1)))
			return null;
		MatrixCursor cursor = new MatrixCursor(new String[] { "name", "numUnreadConversations" });
		Map<String, Integer> labels = _labels.get(path.get(0));
		if (labels != null) {
			for (Map.Entry<String, Integer> label : labels.entrySet())
				cursor.addRow(new Object[] { label.getKey(), label.getValue() });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) { return null; }

	@Override
	public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("read-only"); }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("read-only"); }

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("read-only"); }
}
