package com.telnetro.iLED_EN.controller;

/**
 * Tracks the current scene and the one before it, using the constants above. Both start at
 * _MAINMENU (0).
 */
public class kSceneManager {
	
	// 메인메뉴
	public static final int _MAINMENU = 0;
	// 메뉴얼 설정
	public static final int _MANUALCONFIG = 1;
	// 절전모드 설정
	public static final int _BATTERYSAVE_MODE = 2;
	// 알림서비스 설정
	public static final int _NOTIFICATION_CONFIG = 3;
	// 이메일 - email 설정
	public static final int _EMAIL_CONFIG = 4;
	// 서브 이메일 설정
	public static final int _SELECT_SUBEMAIL = 5;
	// 서브 애플리케이션 설정
	public static final int _SELECT_SUBAPP = 6;
	// 알람 설정
	public static final int _CLOCK_CONFIG = 7;
	// 아이콘 설정
	public static final int _ICON_CONFIG = 8;
	// 알림 대기
	public static final int _NOTIFICATION_ALRAM = 9;
	// 다이어리기능 목록
	public static final int _TIMEBOOK = 10;
	// 다이어리기능 상세
	public static final int _TIMEBOOK_DETAIL = 11;
	// 기타 설정
	public static final int _ETCCONFIG = 12;
	// 리뷰
	public static final int _REVIEW = 13;
	// 접근성 서비스
	public static final int _ACCESSIBILITY_SERVICE = 14;
	
	private static int _CURRENT_SCENE = 0;
	private static int _PRE_SCENE = 0;
	
	/**
	 * Keeps one step of history only. Setting 3 and then 3 again leaves both current and previous
	 * at 3.
	 */
	public static void SetScene(int scene) {
		
		_PRE_SCENE = _CURRENT_SCENE;
		_CURRENT_SCENE = scene;
		
	}
	
	public static int GetCurrentScene() {
		
		return _CURRENT_SCENE;
		
	}
	
	public static int GetPreScene() {
		
		return _PRE_SCENE;
		
	}
	
}
