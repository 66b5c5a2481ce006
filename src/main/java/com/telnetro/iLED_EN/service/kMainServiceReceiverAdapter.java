/*
 * Turns broadcast actions into updates of the shared static flags in kNotificationStatus and into
 * LED on/off requests, which go to a kMainServiceHandler that the constructor creates and
 * terminate releases. Each action method takes the action string and returns true exactly when it
 * equals that method's own broadcast action. On screen off, the show methods are tried in a fixed
 * priority: clock, then battery level, then missed call, then missed email. The first one that
 * claims the screen stops the rest. Phone state changes are tracked across calls through
 * _ISPICKEDUP, so a ring followed by idle without a pickup is counted as a missed call.
 */
package com.telnetro.iLED_EN.service;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.telnetro.iLED_EN.manualconfig.kClockConfig;
import com.telnetro.iLED_EN.notification.kNotificationScreen;
import com.telnetro.iLED_EN.setting.DEFINE;
import com.telnetro.iLED_EN.setting.kNotificationStatus;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.LogSystem;

public class kMainServiceReceiverAdapter
{
    /**
     * Null after terminate, which turns oniLED and offiLED into no-ops instead of failing.
     */
    private kMainServiceHandler _kHandler = null;

    public kMainServiceReceiverAdapter( Context context ) { init( context ); }
    /**
     * Clearing the field makes a second call harmless.
     */
    protected void terminate() {
    	if( _kHandler != null ) { _kHandler.terminate(); _kHandler = null; }
    }
    private void init( Context context ) { _kHandler = new kMainServiceHandler( context ); }
    
    /**
     * Only reports the match and changes no state; like every action method here, it calls equals
     * on strAction, so the action must not be null.
     */
    protected boolean closeSystemDialogs( String strAction ) {
    	return strAction.equals( Intent.ACTION_CLOSE_SYSTEM_DIALOGS ) ? true : false;
    }
    /**
     * Unlocking switches the LED off as a non-phone-call off.
     */
    protected boolean userPresent( String strAction ) {
    	boolean result = false;
		if( strAction.equals( Intent.ACTION_USER_PRESENT ) ) {
			this.offiLED( false ); 	// Turn off iLED when user presents
			result = true;
		}
		return result;
    }
    protected boolean screenOn( String strAction ) {
    	boolean result = true;
		if( strAction.equals( Intent.ACTION_SCREEN_ON ) ) {
			// _HASBEEN_SCREEN_ONOFF records that at least one screen on/off broadcast has been
			// seen; phoneStatusChanged and kTextMessageReceiver check it before relying on
			// _SCREEN_ON.
			kNotificationStatus._SCREEN_ON = true;
			kNotificationStatus._HASBEEN_SCREEN_ONOFF = true;
		} else { result = false; }
		return result;
    }
    /**
     * Returns true whenever the clock is enabled and one option applies, even if it does not light
     * the LED: in battery-save mode, after the notification screen has timed out, it still claims
     * the slot, so lower priorities stay dark.
     */
    protected boolean showClock() {
    	boolean result = false;
    	boolean bClock = kSetting.GetClock();
    	if( bClock ) {
			int option = kSetting.GetClockOption();
			// The charging option counts only while external power is flagged as connected;
			// otherwise the always option is checked, so an option with both bits set still shows
			// the clock while on battery.
			if( (option & kClockConfig._OPTION_CHARGING) == kClockConfig._OPTION_CHARGING && kNotificationStatus.GetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED ) ) {
				boolean bBatterSave = kSetting.GetBatterySaveMode();
				if( bBatterSave && kNotificationScreen.IsTimeOut() ) {
					LogSystem.o("---showClock -> IsTimeOut 2 = true");
					result = true;
				} else { oniLED( 0 ); result = true; }
			} else if( ( option & kClockConfig._OPTION_ALWAYS ) == kClockConfig._OPTION_ALWAYS ) {
				boolean bBatterSave = kSetting.GetBatterySaveMode();
				if( bBatterSave && kNotificationScreen.IsTimeOut() ) {
					LogSystem.o("---showClock -> IsTimeOut 1 = true");
					result = true;
				} else { oniLED( 0 ); result = true; }
			}
    	} return result;
    }
    /**
     * Full is checked before charging; when full with off-when-full set, it returns true without
     * lighting, which also suppresses missed call and email.
     */
    protected boolean showBatteryLevel() {
    	boolean result = false;
    	boolean bBatteryInfo = kSetting.GetBatteryInfo();
    	if( bBatteryInfo ) {
			if( kNotificationStatus.GetStatus( DEFINE._STATUS_BATTERY_FULL ) ) {
				boolean bOffWhenFull = kSetting.GetBatteryInfoOffWhenFull();
				if( !bOffWhenFull ) { oniLED( 0 ); }
				result = true;
			} else if( kNotificationStatus.GetStatus( DEFINE._STATUS_BATTERY_CHARGING ) ) {
				boolean bBatterSave = kSetting.GetBatterySaveMode();
				if( bBatterSave && kNotificationScreen.IsTimeOut() ) {
					LogSystem.o("---showBatteryLevel -> IsTimeOut = true");
					result = true;
				} else { oniLED( 0 ); result = true; }
			}
    	} return result;
    }
    protected boolean showMissedCall() {
    	boolean result = false;
    	boolean bMissedCall = kSetting.GetMissedCall();
    	if( bMissedCall ) { if( kNotificationStatus.GetStatus( DEFINE._STATUS_MISSED_CALL ) ) { oniLED( 0 ); result = true; } }
    	return result;
    }
    /**
     * Gated on the configured email amount being nonzero; either the email or the Gmail flag then
     * lights the LED.
     */
    protected boolean showMissedEmail() {
    	boolean result = false;
    	int emailAmount = kSetting.GetSubEmailAmount();
    	if( emailAmount != 0 ) {
    		if( kNotificationStatus.GetStatus( DEFINE._STATUS_MISSED_EMAIL ) ) { oniLED( 0 ); result = true; }
    		else if( kNotificationStatus.GetStatus( DEFINE._STATUS_MISSED_GMAIL ) ) { oniLED( 0 ); result = true; }
    	} return result;
    }
    protected boolean screenOff( String strAction ) {
    	boolean result = false;
		if( strAction.equals( Intent.ACTION_SCREEN_OFF ) ) {
			kNotificationStatus._SCREEN_ON = false;
			kNotificationStatus._HASBEEN_SCREEN_ONOFF = true;
			// If the notification screen is already showing, the LED requests below are skipped.
			if( kNotificationScreen.IsNotificationScreenOn() ) {
				LogSystem.o("---screenOff -> IsNotificationScreenOn = true");
				result = true;
			}
			else if( showClock() ) {
				LogSystem.o("---screenOff -> showClock = true");
				result = true;
			}
			else if( showBatteryLevel() ) {
				LogSystem.o("---screenOff -> showBatteryLevel = true");
				result = true;
			}
			else if( showMissedCall() ) {
				LogSystem.o("---screenOff -> showMissedCall = true");
				result = true;
			}
			else if( showMissedEmail() ) {
				LogSystem.o("---screenOff -> showMissedEmail = true");
				result = true;
			}
			else { result = true; }
		} return result;
    }    
    protected boolean batteryChanged( String strAction, Intent intent ) {
    	boolean result = false;
    	if( strAction.equals(Intent.ACTION_BATTERY_CHANGED) ) {
    		result = true;
    		int nStatus = intent.getIntExtra( BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN );
    		// Statuses other than these three, such as discharging or unknown, leave the flags
    		// unchanged; full does not clear charging and charging does not clear full, so
    		// showBatteryLevel relies on checking full first.
    		switch( nStatus ) {
    		case BatteryManager.BATTERY_STATUS_CHARGING: 
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_CHARGING, true ); 
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED, true );
    			break;
    		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_CHARGING, false );
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_FULL, false );
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED, false );
    			break;
    		case BatteryManager.BATTERY_STATUS_FULL:
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_FULL, true );
    			kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED, true );
    			break;
        	default: break;
    		}
    		int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 100 );
    		int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
    		// Guards the division below; a reported level of 0 is also stored as 0. Example: level
    		// 45 on scale 50 gives 45 * 100 / 50 = 90.
    		if( level != 0 && scale != 0 ) {
    			// battery level as a percentage of the reported scale
    			kNotificationStatus._battery_level = level * 100 / scale;
    			LogSystem.o("---batteryChanged ->" + kNotificationStatus._battery_level );
    			int limit = kSetting.GetBatterySaveModeLowLimit();
    			// A limit of 0 disables the check; with limit 20, a level of 15 turns the LED off,
    			// while 20 does not.
    			if( limit != 0 ) {
    				if( limit > kNotificationStatus._battery_level ) { 
    					LogSystem.o("---batteryChanged -> limit > kNotificationStatus._battery_level" );
    					offiLED( false ); 
    				}
    			}
    		} else { kNotificationStatus._battery_level = 0; }
    	} return result;
    }
    /**
     * Sets only the charging and connected flags and does not light the LED itself.
     */
    protected boolean powerConnected( String strAction ) {
    	boolean result = true;
    	if( strAction.equals(Intent.ACTION_POWER_CONNECTED) ) {    		    		
    		kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_CHARGING, true );
    		kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED, true );
    	} else { result = false; }
    	return result;
    }
    protected boolean powerDisconnected( String strAction ) {
    	boolean result = false;
    	if( strAction.equals(Intent.ACTION_POWER_DISCONNECTED) ) {
    		kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_CHARGING, false );
    		kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_FULL, false );
    		kNotificationStatus.SetStatus( DEFINE._STATUS_BATTERY_EXTRA_CONNECTED, false );
    		// Unplugging clears all three battery flags and turns the LED off.
    		offiLED( false );
    		result = true;
    	} return result;
    }
    protected boolean phoneStatusChanged( String strAction, Intent intent ) {
    	boolean result = false;    	
   		if( strAction.equals( TelephonyManager.ACTION_PHONE_STATE_CHANGED ) ) {
   			// A missing, null or empty state extra counts as handled and changes nothing.
   			if( !intent.hasExtra( TelephonyManager.EXTRA_STATE ) ) { result = true; }
   			else {
   				String strExtra = intent.getStringExtra( TelephonyManager.EXTRA_STATE );
   				if( strExtra == null ) { result = true; }
   				else if( strExtra.length() == 0 ) { result = true; }
   				else {
   					// Ringing with the screen on and no notification screen marks the call as
   					// picked up, so the later idle is not counted; ringing while the screen is
   					// known off keeps _ISPICKEDUP as it was, so idle without off-hook records a
   					// missed call.
   					if( strExtra.equals( TelephonyManager.EXTRA_STATE_RINGING ) ) {
   						kNotificationStatus._WASITPHONECALL = true;
   						if( kNotificationScreen.IsNotificationScreenOn() ||
   							(kNotificationStatus._HASBEEN_SCREEN_ONOFF && (kNotificationStatus._SCREEN_ON == false)) ) { }
   						else { kNotificationStatus._ISPICKEDUP = true; }
   						LogSystem.o("---phoneStatusChanged -> EXTRA_STATE_RINGING");
   						offiLED( true );
   					} else if( strExtra.equals( TelephonyManager.EXTRA_STATE_OFFHOOK ) ) {
						kNotificationStatus._ISPICKEDUP = true;
						LogSystem.o("---phoneStatusChanged -> EXTRA_STATE_OFFHOOK");
   					} else if( strExtra.equals( TelephonyManager.EXTRA_STATE_IDLE ) ) {
   						// Resetting the flag makes the next call start fresh; the early return
   						// skips the missed-call count.
   						if( kNotificationStatus._ISPICKEDUP ) { kNotificationStatus._ISPICKEDUP = false; return true; }
						kNotificationStatus.SetStatus( DEFINE._STATUS_MISSED_CALL, true );
						kNotificationStatus._missedCallNotificationCount++;
						// The count is capped at 99.
						if( kNotificationStatus._missedCallNotificationCount > 99 ) { kNotificationStatus._missedCallNotificationCount = 99; }
					}
   					result = true;
   				}
   			}
   		} 
    	return result;
    }
    
	/**
	 * Both forward only while the handler exists.
	 */
	public void oniLED( int mode ) { if ( _kHandler != null ) _kHandler.oniLEDMessage( 0 ); }
	public void offiLED( boolean bByPhonecall ) { if( _kHandler != null ) _kHandler.offiLED( bByPhonecall ); }
}
