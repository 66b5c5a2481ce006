/*
 * Keeps the app's user settings in one private SharedPreferences file and rebuilds them on demand,
 * with a static getter and setter pair for each setting. SetContext must run first, because every
 * accessor opens the file through the stored context and would throw a NullPointerException while
 * it is null. Single values sit under fixed string keys, and each getter supplies its own default
 * for a key that has never been written. Lists of Gmail labels, extra email accounts, extra apps
 * and timebook entries are flattened into a count key plus indexed keys such as
 * "GmailLabels[0]._accName", and their getters rebuild fresh objects from those keys. Every setter
 * writes through its own editor and commit(), so each call stores its values and returns before
 * the next call starts.
 */
package com.telnetro.iLED_EN.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import structure.ST_ALARMSTART;
import structure.ST_GLABELS;
import structure.ST_SELECTEDAPP;
import structure.ST_SUBEMAIL;

/**
 * Caches no setting values in memory: each getter rereads the preference store, so whatever a
 * setter has committed is what the next getter call returns.
 */
public class kSetting {
    

    /**
     * Name of the preference file shared by every accessor; changing it points all getters at a
     * different file, so saved settings would read back as their defaults.
     */
    private static final String _preferenceName = "_CONFIGURATION";
    /**
     * Context used to reach the preference file; it stays null until SetContext runs, and every
     * Get and Set method dereferences it without a check.
     */
    private static Context _context = null;
    
    /**
     * Must be called before any other method here; a later call replaces the context for all calls
     * that follow, and any context of the same app opens the same private file.
     */
    public static void SetContext(Context context){
        _context = context;
        return;
    }
    
    // 메인서비스
    public static void SetMainService(final boolean bSet){
        // Each setter follows this pattern: open the file, take a fresh editor, put one key and
        // commit(), which blocks until the write finishes; its boolean result is not read.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("MainService", bSet);
        edit.commit();
        return;
    }
    
    public static boolean GetMainService(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        // A key never written falls back to false, so this reads false until SetMainService has
        // been called at least once.
        boolean bSet = pref.getBoolean("MainService", false);
        return bSet;
    }
    
    // ---------------------------------------------------------------
    // 절전설정 ( 배터리 세이브 모드 )
    public static void SetBatterySaveMode(final boolean bSet){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BatterySaveMode", bSet);
        edit.commit();
        return;
    }
    
    public static boolean GetBatterySaveMode(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        // The default here is true, unlike MainService, so battery saving counts as on until it is
        // explicitly turned off.
        boolean bSet = pref.getBoolean("BatterySaveMode", true);
        return bSet;
    }
    
    // ---------------------------------------------------------------
    // 절전설정 ( 일정 시간 키가 조작되지 않음, 초 단위 / default : 180 )
    public static void SetBatterySaveMoeTimeLimitSecond(final int second){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The key string must stay exactly as written, including its spelling, or values already
        // saved under it are no longer found. Any int is stored as given, with no range check.
        edit.putInt("BatterySaveMoeTimeLimitSecond", second);
        edit.commit();
        return;
    }
    
    public static int GetBatterySaveMoeTimeLimitSecond(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        // With no saved value this returns 180 seconds, which is three minutes.
        int second = pref.getInt("BatterySaveMoeTimeLimitSecond", 180);
        return second;
    }
    
    // ---------------------------------------------------------------
    // 절전설정 ( 충전 중 작동 여부 )
    public static void SetBatterySaveModeOnWhenPlugged(final boolean bSet){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BatterySaveModeOnWhenPlugged", bSet);
        edit.commit();
        return;
    }
    
    public static boolean GetBatterySaveModeOnWhenPlugged(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        // Defaults to true when the key is missing.
        boolean bSet = pref.getBoolean("BatterySaveModeOnWhenPlugged", true);
        return bSet;
    }
    
    // ---------------------------------------------------------------
    // 절전설정 ( 배터리 잔량 하한 )
    public static void SetBatterySaveModeLowLimit(final int level){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The level is stored unchecked; with nothing saved, the getter below returns 0.
        edit.putInt("BatterySaveModeLowLimit", level);
        edit.commit();
        return;
    }
    
    public static int GetBatterySaveModeLowLimit(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int level = pref.getInt("BatterySaveModeLowLimit", 0);
        return level;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 지메일
    public static int GetGmailAmount(){
        // Reads only the count key written by SetGmail, so it equals the size of the list GetGmail
        // builds, or 0 when GetGmail returns null.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int amountofGmail = pref.getInt("GmailAmount", 0);
        return amountofGmail;
    }
    
    /**
     * Replaces the stored label list. A null list, or a null element in it, throws a
     * NullPointerException before commit(), and in that case nothing from this call is written.
     */
    public static void SetGmail(final ArrayList<ST_GLABELS> APPLIST){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The count and all indexed entries go into one editor and one commit(), so they are
        // stored together.
        edit.putInt("GmailAmount", APPLIST.size());
        // Each element i gets four keys; for i = 2 they are "GmailLabels[2]._accName",
        // "GmailLabels[2]._labelName", "GmailLabels[2]._isSet" and "GmailLabels[2]._unread".
        // Saving a shorter list leaves older higher-index keys in the file, but GetGmail never
        // reads past the new count.
        for(int i=0 ; i<APPLIST.size()  ;  i++){
            edit.putString("GmailLabels["+i+"]._accName", APPLIST.get(i)._accName);
            edit.putString("GmailLabels["+i+"]._labelName", APPLIST.get(i)._labelName);
            edit.putBoolean("GmailLabels["+i+"]._isSet", APPLIST.get(i)._isSet);
            edit.putInt("GmailLabels["+i+"]._unread", APPLIST.get(i)._unread);
        }
        edit.commit();
        return;
    }
    
    /**
     * Rebuilds the label list from the count key and the indexed keys that SetGmail wrote,
     * creating new ST_GLABELS objects on every call.
     */
    public static ArrayList<ST_GLABELS> GetGmail(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int amountofGmail = pref.getInt("GmailAmount", 0);
        ArrayList<ST_GLABELS> APPDESCRIPTIONS = null;
        // A stored count of 0, including one written by SetGmail with an empty list, makes this
        // return null rather than an empty list, so callers must check for null.
        if( amountofGmail != 0 ){
            APPDESCRIPTIONS = new ArrayList<ST_GLABELS>();
            for(int i=0  ;  i<amountofGmail  ;  i++){
                ST_GLABELS appDescription= new ST_GLABELS();
                // A missing string key leaves the field null.
                appDescription._accName = pref.getString("GmailLabels["+i+"]._accName", null);
                appDescription._labelName = pref.getString("GmailLabels["+i+"]._labelName", null);
                // The fallback is the value the freshly built object already holds, so a missing
                // key keeps whatever the ST_GLABELS constructor set.
                appDescription._isSet = pref.getBoolean("GmailLabels["+i+"]._isSet", appDescription._isSet);
                appDescription._unread = pref.getInt("GmailLabels["+i+"]._unread", appDescription._unread);
                APPDESCRIPTIONS.add(appDescription);
            }
        }
        return APPDESCRIPTIONS;
    }

    // ---------------------------------------------------------------
    // 알림셋팅 - 추가이메일
    public static int GetSubEmailAmount(){
        // Returns the count key written by SetSubEmail; 0 means GetSubEmail returns null.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int subEmailAmount = pref.getInt("SubEmailAmount", 0);
        return subEmailAmount;
    }
    
    /**
     * Stores the extra email list as a count plus two string keys per element, all in one
     * commit(). A null list or element throws a NullPointerException.
     */
    public static void SetSubEmail(final ArrayList<ST_SUBEMAIL> APPLIST){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("SubEmailAmount", APPLIST.size());
        for(int i=0 ; i<APPLIST.size()  ;  i++){
            // _appName is saved under the key "_accName" and _appLabel under "_labelName";
            // GetSubEmail reads the same key strings back, so both methods must change together.
            edit.putString("SubEmail["+i+"]._accName", APPLIST.get(i)._appName);
            edit.putString("SubEmail["+i+"]._labelName", APPLIST.get(i)._appLabel);
        }
        edit.commit();
        return;
    }
    
    public static ArrayList<ST_SUBEMAIL> GetSubEmail(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int subEmailAmount = pref.getInt("SubEmailAmount", 0);
        ArrayList<ST_SUBEMAIL> APPDESCRIPTIONS = null;
        // An empty or never-saved list comes back as null, not as an empty list.
        if( subEmailAmount != 0 ){
            APPDESCRIPTIONS = new ArrayList<ST_SUBEMAIL>();
            for(int i=0  ;  i<subEmailAmount  ;  i++){
                ST_SUBEMAIL appDescription= new ST_SUBEMAIL();
                // Entries whose keys are missing come back with null names.
                appDescription._appName = pref.getString("SubEmail["+i+"]._accName", null);
                appDescription._appLabel = pref.getString("SubEmail["+i+"]._labelName", null);
                APPDESCRIPTIONS.add(appDescription);
            }
        }
        return APPDESCRIPTIONS;
    }

    // ---------------------------------------------------------------
    // 알림셋팅 - 부재중전화 알림 설정
    public static void SetMissedCall(final boolean setOnOff){
        // Missed call notices default to on (the getter's fallback is true).
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("MissedCall", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetMissedCall(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("MissedCall", true);
        return setOnOff;
    }

    // ---------------------------------------------------------------
    // 알림셋팅 - 메시지 알림 설정
    public static void SetTextMessage(final boolean setOnOff){
        // Text message notices also default to on when nothing is saved.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("TextMessage", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetTextMessage(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("TextMessage", true);
        return setOnOff;
    }

    // ---------------------------------------------------------------
    // 알림셋팅 - 추가 앱 알림
    public static int GetSubAppAmount(){
        // Count written by SetSubApp, and the number of entries GetSubApp rebuilds.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int subAppAmount = pref.getInt("SubAppAmount", 0);
        return subAppAmount;
    }
    
    /**
     * Stores four values per selected app under keys such as "SubAppAmount[0].appRealName". They
     * share the text "SubAppAmount" with the count key but never equal it, so they do not
     * overwrite it.
     */
    public static void SetSubApp(final ArrayList<ST_SELECTEDAPP> APPLIST){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("SubAppAmount", APPLIST.size());
        for(int i=0 ; i<APPLIST.size()  ;  i++){
            edit.putString("SubAppAmount["+i+"].appFactoryName", APPLIST.get(i).appFactoryName);
            edit.putString("SubAppAmount["+i+"].appRealName", APPLIST.get(i).appRealName);
            // A null icon path is accepted here, and GetSubApp then reads that entry's path back
            // as null.
            edit.putString("SubAppAmount["+i+"].defaultIconPath", APPLIST.get(i).defaultIconPath);
            edit.putBoolean("SubAppAmount["+i+"].isAppSet", APPLIST.get(i).isAppSet);
        }
        edit.commit();
        return;
    }
    
    /**
     * Rebuilds ST_SELECTEDAPP objects in stored index order; when the count is 0 the result is
     * null.
     */
    public static ArrayList<ST_SELECTEDAPP> GetSubApp(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int subAppAmount = pref.getInt("SubAppAmount", 0);
        ArrayList<ST_SELECTEDAPP> APPDESCRIPTIONS = null;
        if( subAppAmount != 0 ){
            APPDESCRIPTIONS = new ArrayList<ST_SELECTEDAPP>();
            for(int i=0  ;  i<subAppAmount  ;  i++){
                ST_SELECTEDAPP appDescription= new ST_SELECTEDAPP();
                appDescription.appFactoryName = pref.getString("SubAppAmount["+i+"].appFactoryName", null);
                appDescription.appRealName = pref.getString("SubAppAmount["+i+"].appRealName", null);
                appDescription.defaultIconPath = pref.getString("SubAppAmount["+i+"].defaultIconPath", null);
                // isAppSet falls back to the constructor's value when its key is absent.
                appDescription.isAppSet = pref.getBoolean("SubAppAmount["+i+"].isAppSet", appDescription.isAppSet);
                APPDESCRIPTIONS.add(appDescription);
            }
        }
        return APPDESCRIPTIONS;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 숫자 표시 여부
    public static void SetNotificationCounter(final boolean setOnOff){
        // Counter display defaults to on.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("NotificationCounter", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetNotificationCounter(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("NotificationCounter", true);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 배터리정보 ( 켜기 / 끄기  )
    public static void SetBatteryInfo(final boolean setOnOff){
        // Battery info display defaults to on.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BatteryInfo", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetBatteryInfo(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("BatteryInfo", true);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 배터리상태 및 알림 정보 표시 ( default : 끄기 )
    public static void SetBatteryInfoWithNotice(final boolean setOnOff){
        // Shares no key with BatteryInfo, so both flags can be true at the same time; this one
        // defaults to off.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BatteryInfoWithNotice", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetBatteryInfoWithNotice(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("BatteryInfoWithNotice", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 배터리 만충 시에도 배터리 정보를  끄기만 할 것인가 ( default : false )
    public static void SetBatteryInfoOffWhenFull(final boolean setOnOff){
        // Defaults to false when no value has been saved.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BatteryInfoOffWhenFull", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetBatteryInfoOffWhenFull(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("BatteryInfoOffWhenFull", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 시계 사용여부 및 시계 사용시, 눌려졌을 때 동작 옵션 ( default : 3 )
    public static void SetClock(final boolean setOnOff){
        // Only the on/off flag; the press option is a separate int key, set through
        // SetClockOption.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Clock", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetClock(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("Clock", true);
        return setOnOff;
    }
    
    /**
     * Any int is stored without a range check; with nothing saved, the getter returns 3.
     */
    public static void SetClockOption(final int option){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("ClockOption", option);
        edit.commit();
        return;
    }
    
    public static int GetClockOption(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int option = pref.getInt("ClockOption", 3);
        return option;
    }

    // ---------------------------------------------------------------
    // 시계앱 관련 설정 ( 24시간 시간형식 사용 여부 )   ( default : false => 12시 형식 )
    public static void SetClock24HourFormat(final boolean setOnOff){
        // false, the default, selects the 12-hour format, per the section comment.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Clock24HourFormat", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetClock24HourFormat(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("Clock24HourFormat", false);
        return setOnOff;
    }
    
 // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 시계보기 기능으로 사용할 시 보기 종료 터치 사용여부
    public static void SetClockTapToFinish(final boolean setOnOff){
        // Defaults to true, so tap-to-finish counts as on until it is switched off.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("ClockTapToFinish", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetClockTapToFinish(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("ClockTapToFinish", true);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 아이콘 아래의 경로 연결 설정 ( 부재 중 전화 )
    public static void SetIconLinkMissedCall(final String setValue) {
        // Stores a string link for missed calls. Passing null leaves the getter returning null,
        // the same result as if no link had ever been saved.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("IconLinkMissedCall", setValue);
        edit.commit();
        return;
    }
    
    public static String GetIconLinkMissedCall() {
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        // null is the fallback, so callers must handle a missing link.
        String result = pref.getString("IconLinkMissedCall", null);
        return result;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 아이콘 아래의 경로 연결 설정 ( 메시지 )
    public static void SetIconLinkTextMessage(final String setValue) {
        // Same string storage as the missed call link, under its own key.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("IconLinkTextMessage", setValue);
        edit.commit();
        return;
    }
    
    public static String GetIconLinkTextMessage() {
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        String result = pref.getString("IconLinkTextMessage", null);
        return result;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 아이콘 아래의 경로 연결 설정 ( 지메일 )
    public static void SetIconLinkGmail(final boolean setOnOff){
        // Unlike the missed call and text message links, which are strings, the Gmail link is a
        // boolean. A different typed getter on the same key would throw a ClassCastException.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("IconLinkGmail", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetIconLinkGmail(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("IconLinkGmail", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 아이콘 아래의 경로 연결 설정 ( 추가이메일 )
    public static void SetIconLinkSubEmail(final boolean setOnOff){
        // Boolean link flag for extra email; defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("IconLinkSubEmail", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetIconLinkSubEmail(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("IconLinkSubEmail", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 - 아이콘 아래의 경로 연결 설정 ( 추가 앱 )
    public static void SetIconLinkSubApp(final boolean setOnOff){
        // Boolean link flag for extra apps; defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("IconLinkSubApp", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetIconLinkSubApp(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("IconLinkSubApp", false);
        return setOnOff;
    }
    
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 백버튼 종료 사용여부 [ default : ON ]
    public static void SetBackButtonTapToFinish(final boolean setOnOff) {
        // Back button finishing defaults to on, while the menu and volume button variants below
        // default to off.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BackButtonTapToFinish", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetBackButtonTapToFinish() {
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("BackButtonTapToFinish", true);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 메뉴버튼으로 종료 사용여부
    public static void SetMenuButtonTapToFinish(final boolean setOnOff){
        // Defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("MenuButtonTapToFinish", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetMenuButtonTapToFinish(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("MenuButtonTapToFinish", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 알림셋팅 - 기타설정 볼륨버튼으로 종료 사용여부
    public static void SetVolumeButtonTapToFinish(final boolean setOnOff){
        // Defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("VolumeButtonTapToFinish", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetVolumeButtonTapToFinish(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("VolumeButtonTapToFinish", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 아이콘 크기 설정 ( default : 50 )
    public static void SetIconSize(final int iconSize){
        // Stored without bounds; the getter falls back to 50.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("IconSize", iconSize);
        edit.commit();
        return;
    }
    
    public static int GetIconSize(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int iconSize = pref.getInt("IconSize", 50);
        return iconSize;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 아이콘 효과 밝기 설정 ( default : 50 )
    public static void SetIconBrightness(final int iconBrightness){
        // Also unchecked, with a fallback of 50.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("IconBrightness", iconBrightness);
        edit.commit();
        return;
    }
    
    public static int GetIconBrightness(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int iconBrightness = pref.getInt("IconBrightness", 50);
        return iconBrightness;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 음소거 모드 설정 [ default : false ]
    public static void SetMuteMode(final boolean setOnOff){
        // MuteMode and MannerMode use separate keys, and nothing in this class stops both from
        // being true at once.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("MuteMode", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetMuteMode(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("MuteMode", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 - 매너/진동 모드 [ default : false ]
    public static void SetMannerMode(final boolean setOnOff){
        // Defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("MannerMode", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetMannerMode(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("MannerMode", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 - 진동 알람 여부 [ default : false ]
    public static void SetVibrationAlram(final boolean setOnOff){
        // Defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("VibrationAlram", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetVibrationAlram(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("VibrationAlram", false);
        return setOnOff;
    }

    // ---------------------------------------------------------------
    // 기타셋팅 - 소리 알람 여부 [ default : false ]
    public static void SetSoundAlram(final boolean setOnOff){
        // Defaults to false.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("SoundAlram", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetSoundAlram(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("SoundAlram", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 - 알람 주기 ( default : 0 )
    public static void SetAlramInterval(final int interval){
        // The interval is stored as given; its unit is not set here, and with nothing saved the
        // getter returns 0.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("AlramInterval", interval);
        edit.commit();
        return;
    }
    
    public static int GetAlramInterval(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int interval = pref.getInt("AlramInterval", 0);
        return interval;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 - 알람할 경우 설정된 음원 주기 ( default : false )
    public static void SetRingtone(final boolean setOnOff){
        // Only says whether the saved sound is used; the path itself is stored by SetRingtonePath.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Ringtone", setOnOff);
        edit.commit();
        return;
    }
    
    public static boolean GetRingtone(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        boolean setOnOff = pref.getBoolean("Ringtone", false);
        return setOnOff;
    }
    
    // ---------------------------------------------------------------
    // 기타셋팅 - 설정된 음원파일 경로 ( default : null )
    public static void SetRingtonePath(final String setValue){
        // A null path leaves GetRingtonePath returning null, the same as never set.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("RingtonePath", setValue);
        edit.commit();
        return;
    }
    
    public static String GetRingtonePath(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        String setValue = pref.getString("RingtonePath", null);
        return setValue;
    }
    
    // ---------------------------------------------------------------
    // Clock Time 
    public static int GetTimebookAmount(){
        // Entry count written by SetTimebook; 0 means GetTimebook returns null.
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int timebookAmount = pref.getInt("TimebookAmount", 0);
        return timebookAmount;
    }
    
    /**
     * Flattens each ST_ALARMSTART into 13 keys: two flags, four times and seven alarmDate flags,
     * for example "Timebook[1].start_hh" or "Timebook[1].alarmDate[6]". A list of 3 entries
     * therefore writes 39 keys plus the count, all in one commit().
     */
    public static void SetTimebook(final ArrayList<ST_ALARMSTART> TIMEBOOK){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("TimebookAmount", TIMEBOOK.size());
        for(int i=0 ; i<TIMEBOOK.size()  ;  i++){
            edit.putBoolean("Timebook["+i+"].isAlarmSet", TIMEBOOK.get(i).isAlarmSet);
            edit.putBoolean("Timebook["+i+"].isTimeSet", TIMEBOOK.get(i).isTimeSet);
            // Hours and minutes are saved as given, with no check that they form a valid time.
            edit.putInt("Timebook["+i+"].start_hh", TIMEBOOK.get(i).start_hh);
            edit.putInt("Timebook["+i+"].start_mm", TIMEBOOK.get(i).start_mm);
            edit.putInt("Timebook["+i+"].end_hh", TIMEBOOK.get(i).end_hh);
            edit.putInt("Timebook["+i+"].end_mm", TIMEBOOK.get(i).end_mm);
            // Exactly seven flags are written. An alarmDate array shorter than 7 throws an
            // ArrayIndexOutOfBoundsException before commit(), and entries past index 6 are never
            // saved.
            for( int j=0  ;  j<7  ;  j++ ) {
                edit.putBoolean("Timebook["+i+"].alarmDate["+j+"]", TIMEBOOK.get(i).alarmDate[j]);
            }
        }
        edit.commit();
        return;
    }
    
    /**
     * Rebuilds the timebook in stored order from the keys SetTimebook wrote, using a new
     * ST_ALARMSTART for each entry.
     */
    public static ArrayList<ST_ALARMSTART> GetTimebook(){
        SharedPreferences pref = _context.getSharedPreferences(_preferenceName, Activity.MODE_PRIVATE);
        int timebookAmount = pref.getInt("TimebookAmount", 0);
        ArrayList<ST_ALARMSTART> TIMEBOOK = null;
        // A zero count, whether never saved or saved from an empty list, returns null instead of
        // an empty list.
        if( timebookAmount != 0 ){
            TIMEBOOK = new ArrayList<ST_ALARMSTART>();
            for(int i=0  ;  i<timebookAmount  ;  i++){
                // The fresh object's field values act as fallbacks for any key that is missing.
                ST_ALARMSTART tempTime = new ST_ALARMSTART();
                tempTime.isAlarmSet = pref.getBoolean("Timebook["+i+"].isAlarmSet", tempTime.isAlarmSet);
                tempTime.isTimeSet = pref.getBoolean("Timebook["+i+"].isTimeSet", tempTime.isTimeSet);
                tempTime.start_hh = pref.getInt("Timebook["+i+"].start_hh", tempTime.start_hh);
                tempTime.start_mm = pref.getInt("Timebook["+i+"].start_mm", tempTime.start_mm);
                tempTime.end_hh = pref.getInt("Timebook["+i+"].end_hh", tempTime.end_hh);
                tempTime.end_mm = pref.getInt("Timebook["+i+"].end_mm", tempTime.end_mm);
                // Writes into the alarmDate array the constructor created, so that array must hold
                // at least 7 elements; a missing flag keeps its constructed value.
                for( int j=0  ;  j<7  ;  j++ ) {
                    tempTime.alarmDate[j] = pref.getBoolean("Timebook["+i+"].alarmDate["+j+"]", tempTime.alarmDate[j]);
                }
                
                TIMEBOOK.add(tempTime);
            }
        }
        return TIMEBOOK;
    }
    
}
