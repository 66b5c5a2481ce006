/*
 * Silences the device in two static modes that share one saved state. Mute sets the ringer to
 * silent and Manner sets it to vibrate. Entering either mode first saves the ring, alarm and music
 * volumes and the ringer mode into the same static fields, then sets those volumes to zero. Each
 * entry needs both flags false, so only one mode can be active at a time. Leaving a mode restores
 * the saved ringer mode and volumes, but only if that mode's own flag is set.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.media.AudioManager;

import utility.LogSystem;

public class kRingetModeManager {
	
	/**
	 * Values saved on entering a mode. They are read back only on leaving it, so they are valid
	 * only while _bMute or _bManner is true.
	 */
	private static int			_ringVolume = 0;
	private static int			_alramVolume = 0;
	private static int			_musicVolume = 0;
	
	private static int			_ringerMode = 0;
	
	private static boolean		_bMute = false;
	private static boolean		_bManner = false;
	
	public static void Mute(Context context, boolean bIsMute){
		
		if ( bIsMute ) {
			
			// A second Mute(true), or one made while in manner mode, is ignored. Otherwise the
			// zeroed volumes would be saved over the real ones and could never be restored.
			if ( ( _bMute == false ) && ( _bManner == false ) ) {
				
				_bMute = true;
				
				AudioManager _audiomanager = ( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
				// realvolume
				_ringVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_RING );
				// Flag 0 shows no volume UI and plays no sound while changing the stream.
				_audiomanager.setStreamVolume( AudioManager.STREAM_RING, 0, 0 );
				// alramvolume
				_alramVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_ALARM );
				_audiomanager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
				// music
				_musicVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_MUSIC );
				_audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				
				_ringerMode = _audiomanager.getRingerMode();
				_audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				
			}
			
		}else{
			
			// Mute(false) made while in manner mode does nothing; manner mode must be left through
			// Manner(false).
			if ( _bMute == true ) {
				
				_bMute = false;
				
				LogSystem.o("# mute: false");
				
				AudioManager _audiomanager = ( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
				
				_audiomanager.setRingerMode(_ringerMode);
				
				_audiomanager.setStreamVolume( AudioManager.STREAM_RING, _ringVolume, 0 );
				_audiomanager.setStreamVolume( AudioManager.STREAM_ALARM, _alramVolume, 0 );
				_audiomanager.setStreamVolume( AudioManager.STREAM_MUSIC, _musicVolume, 0 );	
				
			}
			
		}
		
	}
	
	public static void Manner(Context context, boolean bIsMannder){
		
		if ( bIsMannder ) {
			
			// Refused while muted or already in manner mode, for the same reason as in Mute: the
			// saved volumes must not be overwritten by zeros.
			if ( ( _bManner == false ) && ( _bMute == false ) ) {
				
				_bManner = true;
				
				AudioManager _audiomanager = ( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
				// realvolume
				_ringVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_RING );
				_audiomanager.setStreamVolume( AudioManager.STREAM_RING, 0, 0 );
				// alramvolume
				_alramVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_ALARM );
				_audiomanager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
				// music
				_musicVolume = _audiomanager.getStreamVolume( AudioManager.STREAM_MUSIC );
				_audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				
				_ringerMode = _audiomanager.getRingerMode();
				// Vibrate, rather than silent, is the only step that differs from Mute.
				_audiomanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				
			}
			
		}else{
			
			// Leaving manner puts back the saved ringer mode first, then the three volumes, as Mute does.
			if ( _bManner == true ){
				
				_bManner = false;
				
				AudioManager _audiomanager = ( AudioManager ) context.getSystemService( Context.AUDIO_SERVICE );
				
				_audiomanager.setRingerMode(_ringerMode);
				
				_audiomanager.setStreamVolume( AudioManager.STREAM_RING, _ringVolume, 0 );
				_audiomanager.setStreamVolume( AudioManager.STREAM_ALARM, _alramVolume, 0 );
				_audiomanager.setStreamVolume( AudioManager.STREAM_MUSIC, _musicVolume, 0 );	
				
			}
			
		}
		
	}
	
}
