/*
 * Drives two uses of the proximity sensor through static state. RegisterAutoScreen and
 * UnregisterAutoScreen hold or release a proximity screen-off wake lock, which lets the system
 * blank the screen while the sensor is covered. RegisterOriginalProximitySensor attaches a
 * listener that keeps _IS_INPOCKET current. When the sensor uncovers while _TURN_ON_SCREEN is set,
 * the listener clears that flag and sends message 1 to the main service if it is on. Each register
 * call sets up state that its matching unregister call undoes.
 */
package utility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.telnetro.iLED_EN.service.kMainService;

public class iLED_UTILITIES_SENSOR {
    private static PowerManager.WakeLock _proximityWakeLock = null;

    private static SensorManager _sensorManager = null;
    private static Sensor _proximity = null;

    /**
     * Prevents registering the listener twice; it is set only when registerListener succeeds and
     * is cleared on unregister.
     */
    public static boolean _PROXIMITY_SENSOR_REGISTERED = false;
    public static boolean _IS_INPOCKET = false;
    /**
     * Armed by callers and cleared by the listener on the next uncovered reading, so each arming
     * sends at most one message.
     */
    public static boolean _TURN_ON_SCREEN = false;

    private static SensorEventListener _sensor_listener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // Treats a reading of exactly 0 as covered and any other reading as uncovered.
                if (event.values[0] == 0.0f) {
                    iLED_UTILITIES_SENSOR._IS_INPOCKET = true;
                } else {
                    iLED_UTILITIES_SENSOR._IS_INPOCKET = false;

                    if (iLED_UTILITIES_SENSOR._TURN_ON_SCREEN == true) {
                        iLED_UTILITIES_SENSOR._TURN_ON_SCREEN = false;

                        if (kMainService.IsMainServiceOn() == true) {
                            kMainService.SendOniLEDMessage(1);
                        }
                    }
                }
            }
        }
    };

    /**
     * Looks up the sensor manager and proximity sensor once and caches them; without a proximity
     * sensor nothing happens. The wake lock is created and acquired on first use, and later calls
     * only re-acquire it if it is not held.
     */
    public static void RegisterAutoScreen(Context context) {
        if (_sensorManager == null) {
            _sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            _proximity = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        if (_proximity != null) {

            if (_proximityWakeLock == null) {
                try {
                    PowerManager _powermanager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    _proximityWakeLock = _powermanager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "iLEDPro");
                    _proximityWakeLock.acquire();
                } catch (Exception e) {
                    // Dropped, so the acquire below does not throw again and a later call retries.
                    _proximityWakeLock = null;
                    LogSystem.toast("[error] sorry your phone doesn't support the battery save mode!");
                }
            }

            if (_proximityWakeLock != null && _proximityWakeLock.isHeld() == false) {
                _proximityWakeLock.acquire();
            }
        }
    }

    /**
     * Releases the lock but keeps the object, so a later RegisterAutoScreen re-acquires the same
     * lock.
     */
    public static void UnregisterAutoScreen(Context context) {
        if (_sensorManager == null) {
            _sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            _proximity = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        if (_proximity != null) {
            if (_proximityWakeLock != null) {
                if (_proximityWakeLock.isHeld() == true) {
                    _proximityWakeLock.release();
                }
            }
        }
    }

    /**
     * Resets the in-pocket flag first, so a stale covered state does not linger until the first
     * new reading arrives.
     */
    public static void RegisterOriginalProximitySensor(Context context) {
        _IS_INPOCKET = false;

        if (_PROXIMITY_SENSOR_REGISTERED == false) {
            SensorManager _sensormanager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor _sensor = _sensormanager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (_sensor != null) {
                boolean registered = _sensormanager.registerListener(_sensor_listener, _sensor, SensorManager.SENSOR_DELAY_UI);
                if (registered == true) {
                    _PROXIMITY_SENSOR_REGISTERED = true;
                }
            }
        }
    }

    /**
     * Removes the shared listener from every sensor it is attached to, then clears both flags even
     * when no proximity sensor exists.
     */
    public static void UnregisterOriginalProximitySensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor _sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (_sensor != null) {
            sensorManager.unregisterListener(_sensor_listener);
        }

        _IS_INPOCKET = false;
        _PROXIMITY_SENSOR_REGISTERED = false;
    }
}
