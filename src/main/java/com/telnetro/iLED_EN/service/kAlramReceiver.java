package com.telnetro.iLED_EN.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;

/**
 * Receives the repeating alarms that kNotificationAlram schedules, and plays its notice sound.
 */
public class kAlramReceiver extends BroadcastReceiver {

	/**
	 * Plays the sound once; the player is released when it ends.
	 */
	public void playSound(Context context, Uri uri) {
		MediaPlayer player = MediaPlayer.create(context, uri);
		if(player == null) {
			LogSystem.o("---kAlramReceiver -> cannot play " + uri);
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) { mp.release(); }
		});
		player.start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm can arrive in a fresh process, before anything else set the context.
		kSetting.SetContext(context.getApplicationContext());

		String strAction = intent.getAction();
		if("NOTIFICATION_VIBRATION".equals(strAction)) {
			Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			if(vib != null)
				vib.vibrate(500);
		} else if("NOTIFICATION_SOUND".equals(strAction)) {
			String path = kSetting.GetRingtonePath();
			if(path != null)
				playSound(context, Uri.parse(path));
		}
	}
}
