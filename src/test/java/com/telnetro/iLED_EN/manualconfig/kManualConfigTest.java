/*
 * Robolectric test that opens manual config from the main menu's row 2 and checks that six of its
 * rows each start their own settings screen; started() is shared with the notification config
 * test.
 */
package com.telnetro.iLED_EN.manualconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.kScreenRows;
import com.telnetro.iLED_EN.mainmenu.kMainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class kManualConfigTest {

	/** From the main menu's manual config row, each settings row opens its own screen. */
	@Test
	public void eachRowOpensItsScreen() {
		ActivityController<kMainMenu> menu = Robolectric.buildActivity(kMainMenu.class).setup();
		ListView menuList = menu.get().findViewById(R.id.listview);
		kScreenRows.tap(menuList, 2);
		Intent opened = shadowOf(menu.get()).getNextStartedActivity();

		ActivityController<kManualConfig> config = Robolectric.buildActivity(kManualConfig.class, opened).setup();
		ListView list = config.get().findViewById(R.id.listview);
		// Parallel arrays: tapping rows[i] must start screens[i]; the row indices left out are not
		// tapped.
		int[] rows = { 1, 3, 4, 5, 6, 8 };
		Class<?>[] screens = { kBatterySaveConfig.class, kNotificationConfig.class, kNoticeAlramConfig.class,
				kTimeBookConfig.class, kIconConfig.class, kMiscellaneousConig.class };
		for (int i = 0; i < rows.length; i++) {
			kScreenRows.tap(list, rows[i]);
			assertEquals(screens[i].getName(), started(config.get()));
		}
		config.pause().stop().destroy();
		menu.pause().stop().destroy();
	}

	/**
	 * Pops the next started intent from the activity's shadow, so each call consumes one start; it
	 * returns null when nothing was started.
	 */
	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
