/*
 * Alerts the user about a notice with vibration and sound. setAlarms gives one immediate 500 ms
 * vibration and/or ringtone playback; when the interval setting is nonzero it also registers a
 * repeating AlarmManager broadcast to kAlramReceiver, with a separate action for each method. The
 * pending intents are kept in fields so cancelAlrams can remove them later. After terminate clears
 * the activity, no other method can run.
 */
package com.telnetro.iLED_EN.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;

import com.telnetro.iLED_EN.service.kAlramReceiver;
import com.telnetro.iLED_EN.setting.kSetting;

public class kNotificationAlram {
    /**
     * Method ids passed to setAlarmInterval; any id other than vibrate is treated as sound.
     */
    private static final int _NOTICE_METHOD_VIBRATE = 0;
    private static final int _NOTICE_METHOD_SOUND = 1;
    private Activity _activity = null;

    private PendingIntent _pendingIntentSound = null;
    private PendingIntent _pendingIntentVib = null;
    
    public kNotificationAlram(Activity activity) {
        _activity = activity;
    }
    
    /**
     * Cancelling has to come before _activity is cleared, because cancelAlrams needs it to reach
     * the alarm service.
     */
    public void terminate() {
        cancelAlrams();
        
        _activity = null;
        _pendingIntentSound = null;
        _pendingIntentVib = null;
    }
    
    public void cancelAlrams() {
    	AlarmManager am = (AlarmManager)_activity.getSystemService(Context.ALARM_SERVICE);
    	if (am != null) {
    		if (_pendingIntentVib != null)
    			am.cancel(_pendingIntentVib);		
    		
    		if (_pendingIntentSound != null)
    			am.cancel(_pendingIntentSound);		
    	}
    }
    
    public void setAlarms() {
        boolean bVibration = kSetting.GetVibrationAlram();
        if (bVibration == true) {
            Vibrator vib = (Vibrator)_activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Stops any vibration already running before the new one starts.
            if (vib != null)
                vib.cancel();

            // Interval in seconds; 0 means a single alert with no repeat.
            int interval = kSetting.GetAlramInterval();
            if (interval == 0) {
                vib.vibrate(500);
            } else {
                vib.vibrate(500);
                                
                setAlarmInterval(_NOTICE_METHOD_VIBRATE, interval);
            }
        }

        boolean bSound = kSetting.GetSoundAlram();
        if (bSound == true) {
            String path = kSetting.GetRingtonePath();
            // Sound needs a stored ringtone path; with none, no sound is played or scheduled.
            if (path != null) {
                int interval = kSetting.GetAlramInterval();
                if (interval == 0) {
                    kAlramReceiver ctrl = new kAlramReceiver();
                    if (ctrl != null)
                        ctrl.playSound(_activity, Uri.parse(path));
                } else {
                    kAlramReceiver ctrl = new kAlramReceiver();
                    if (ctrl != null)
                        ctrl.playSound(_activity, Uri.parse(path));
                    
                    setAlarmInterval(_NOTICE_METHOD_SOUND, interval);
                }
            }
        }
    }
    
    public void setAlarmInterval(int id, int interval) {
        AlarmManager am = (AlarmManager)_activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(_activity, kAlramReceiver.class);
        
        if (id == _NOTICE_METHOD_VIBRATE) {
        	// Any earlier vibration alarm is cancelled first, so only one repeating alarm exists
        	// for each method.
        	if (_pendingIntentVib != null) am.cancel(_pendingIntentVib);		
            
            intent.setAction("NOTIFICATION_VIBRATION");
            _pendingIntentVib = PendingIntent.getBroadcast(_activity, 0, intent, 0);
            // The first alarm fires at once, then every interval*1000 ms, so 30 seconds gives
            // 30000. ELAPSED_REALTIME does not wake the device. Both requests use request code 0,
            // and only their actions tell them apart.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval*1000, _pendingIntentVib);
        } else {
        	if (_pendingIntentSound != null) am.cancel(_pendingIntentSound);		
            
            intent.setAction("NOTIFICATION_SOUND");
            _pendingIntentSound = PendingIntent.getBroadcast(_activity, 0, intent, 0);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), interval*1000, _pendingIntentSound);
        }
    }
}
