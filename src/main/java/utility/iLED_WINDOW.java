/*
 * Reads and writes the system screen-off timeout and sets the brightness of one activity's window.
 */
package utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public class iLED_WINDOW {
	/**
	 * Returns 0 when the setting is missing.
	 */
	public static final int GetScreenOffTime(Context context) {
		int nTime = 0;
		try {
			nTime = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return nTime;
	}

	public static final void SetScreenOffTime(Context context, int nTime) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, nTime);
	}
	
	@SuppressLint("NewApi")
	public static void SetWindowBrightness(Activity activity, int nBrightLevel) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps a level of 0 to 100 onto 0.0 to 1.0 with a floor of 0.1, so 50 gives 0.5 and 5
		// gives 0.1.
		lp.screenBrightness = Math.max(nBrightLevel / 100.0f, 0.10f);
		activity.getWindow().setAttributes(lp);
	}
}
