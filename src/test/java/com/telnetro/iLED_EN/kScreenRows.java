package com.telnetro.iLED_EN;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Test helper: reads a list screen the way a person does, row by row.
 */
public final class kScreenRows {
	private kScreenRows() { }

	/** The texts of each row the adapter shows, joined with " | ". */
	public static ArrayList<String> texts(ListView list) {
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder text = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), text);
			rows.add(text.toString());
		}
		return rows;
	}

	/** Taps row i through the ListView's item click, as a finger does. */
	public static void tap(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		list.performItemClick(row, i, list.getAdapter().getItemId(i));
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			CharSequence s = ((TextView) view).getText();
			if (s != null && s.length() > 0) text.append(text.length() > 0 ? " | " : "").append(s);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
