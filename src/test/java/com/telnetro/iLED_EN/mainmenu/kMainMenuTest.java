package com.telnetro.iLED_EN.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.manualconfig.kManualConfig;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class kMainMenuTest {

	/** The start command runs this: the launcher screen as a phone shows it, printed row by row. */
	@Test
	public void showsTheMenuRowsAndOpensManualConfig() {
		kMainMenu menu = Robolectric.buildActivity(kMainMenu.class).setup().get();
		ListView list = menu.findViewById(R.id.listview);

		ArrayList<String> rows = kScreenRows.texts(list);
		for (String row : rows) System.out.println("[row] " + row);
		assertEquals(5, rows.size());
		assertEquals(menu.getString(R.string.divider_config), rows.get(0));
		assertEquals(menu.getString(R.string.title_startservice) + " | " + menu.getString(R.string.desc_startservice), rows.get(1));
		assertEquals(menu.getString(R.string.title_manualconfig) + " | " + menu.getString(R.string.desc_manualconfig), rows.get(2));
		assertEquals(menu.getString(R.string.divider_config_review), rows.get(3));
		assertEquals(menu.getString(R.string.title_noticescreen_preview) + " | " + menu.getString(R.string.desc_noticescreen_preview), rows.get(4));

		kScreenRows.tap(list, kMainMenu._MANUALCONFIG);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(kManualConfig.class.getName(), started.getComponent().getClassName());
	}
}
