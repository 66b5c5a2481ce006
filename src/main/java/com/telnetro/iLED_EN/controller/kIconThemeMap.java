/*
 * Keeps drawable resource IDs in sets: an icon set of four missed-notification images, and a
 * battery set of six level images. The constructor runs init, which adds one set of each kind.
 * Callers choose a set by index and an image within it by type. An index past the end gives null
 * for a whole set or 0 for a single ID.
 */
package com.telnetro.iLED_EN.controller;

import com.telnetro.iLED_EN.R;

import java.util.ArrayList;

public class kIconThemeMap {
	
	private ArrayList<Integer[]>		_arIconSet = new ArrayList<Integer[]>();
	private ArrayList<Integer[]>		_arBatteryIconSet = new ArrayList<Integer[]>();
	
	public kIconThemeMap(){
		
		init();
		
	}
	
	public void terminate(){
		
		if ( _arIconSet != null ) {
			
			_arIconSet.clear();
			_arIconSet = null;
			
		}
		
	}
	
	/**
	 * Each call appends another set to both lists, so calling init again after construction adds
	 * identical sets at index 1.
	 */
	public void init(){
		
		// set 1
		Integer[] __icon_00 = new Integer[4];
		Integer[] __battery_00 = new Integer[6];
		
		// 통화
		__icon_00[0] = R.drawable.missed_call;
		// 문자
		__icon_00[1] = R.drawable.missed_sms;
		// 지메일
		__icon_00[2] = R.drawable.missed_gmail;
		// 이메일
		__icon_00[3] = R.drawable.missed_email;
		
		// 베터리 그림
		__battery_00[0] = R.drawable.battery_00;
		__battery_00[1] = R.drawable.battery_01;
		__battery_00[2] = R.drawable.battery_02;
		__battery_00[3] = R.drawable.battery_03;
		__battery_00[4] = R.drawable.battery_04;
		__battery_00[5] = R.drawable.battery_05;
		
		_arIconSet.add(__icon_00);
		_arBatteryIconSet.add(__battery_00);
		
	}
	
	public Integer[] getIconSet(int index){
		
		int nSize = _arIconSet.size();
		if ( index >= nSize ) return null;
		else return _arIconSet.get(index);
		
	}
	
	public Integer[] getBatteryIconSet(int index){
		
		int nSize = _arBatteryIconSet.size();
		if ( index >= nSize ) return null;
		else return _arBatteryIconSet.get(index);
		
	}
	
	/**
	 * Maps a notification type to a slot. Types 0 and 1 keep their slot, type 2 reads slot 3 and
	 * type 3 reads slot 2, so nType 2 with index 0 gives missed_email. Any other type leaves
	 * nIndex at -1 and returns 0.
	 */
	public int getIconResourceID(int nType, int index){
		
		int nIndex = -1;
		int nSize = _arIconSet.size();
		int nResourceID = 0;
		Integer[] __icons = null;
		
		if ( index >= nSize ) return 0;
		__icons = _arIconSet.get(index);
		if ( __icons == null ) return 0;
		
		// notification type -> index in the icon set
		switch(nType){
		case 0: nIndex = 0; break;
		case 1: nIndex = 1; break;
		case 2: nIndex = 3; break;
		case 3: nIndex = 2; break;
		}
		
		if ( nIndex != -1 ) nResourceID = __icons[nIndex];
		return nResourceID;
		
	}
	
	/**
	 * nType is used directly as the slot. With the one set from init, nType 0 to 5 pick battery_00
	 * to battery_05, and nType 6 or more returns 0.
	 */
	public int getBatteryIconResourceID(int nType, int index){
		
		int nResourceID = 0;
		int nSize = _arBatteryIconSet.size();
		if ( index >= nSize ) return nResourceID;
		Integer[] __icons = _arBatteryIconSet.get(index);
		if ( __icons == null ) return nResourceID;
		if ( nType >= __icons.length ) return nResourceID;
		nResourceID = __icons[nType];
		return nResourceID;
		
	}
	
}
