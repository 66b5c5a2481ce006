package com.telnetro.iLED_EN.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class kAlramReceiverTest {
	private final kServiceHost host = new kServiceHost();

	@After
	public void tearDown() { host.close(); }

	/** The repeating alarm's broadcasts vibrate and play the saved ringtone, in a fresh process too. */
	@Test
	public void repeatingBroadcastsVibrateAndPlayTheSavedRingtone() {
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		kSetting.SetRingtonePath(ringtone.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.app, ringtone), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		kSetting.SetContext(null);	// as in a fresh process

		host.send(new Intent(host.app, kAlramReceiver.class).setAction("NOTIFICATION_VIBRATION"));
		assertEquals(500, shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(players.isEmpty());

		host.send(new Intent(host.app, kAlramReceiver.class).setAction("NOTIFICATION_SOUND"));
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
	}
}
