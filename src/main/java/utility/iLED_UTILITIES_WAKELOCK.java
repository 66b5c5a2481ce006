/*
 * Keeps one partial wake lock in a static field so the CPU stays running. WakeLock creates and
 * acquires a new lock whenever none is held, and ReleaseLock releases it and drops the reference.
 */
package utility;

import android.content.Context;
import android.os.PowerManager;

public class iLED_UTILITIES_WAKELOCK {
	private static PowerManager.WakeLock _wakeLock = null;

	public static void WakeLock(Context context) {
		if(_wakeLock == null || _wakeLock.isHeld() == false) {
			PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			_wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakelock");
			_wakeLock.acquire();
		}
	}

	public static void ReleaseLock() {
		if(_wakeLock != null) {
			if(_wakeLock.isHeld() == true) {
				_wakeLock.release();
			}

			_wakeLock = null;
		}
	}
}
