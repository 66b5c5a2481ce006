/*
 * Loads the launcher icons of the sub apps listed in kSetting into two parallel lists, one of
 * bitmaps and one of package names, so position i in one list matches position i in the other. The
 * lists start empty; only LoadIcons fills them, and the getters return null for any position past
 * the end or after terminate.
 */
package com.telnetro.iLED_EN.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;

import structure.ST_SELECTEDAPP;

public class kSubAppIconImage {
	
	private ArrayList<Bitmap>					_apps_bitmap = null;
	private ArrayList<String>					_apps_name = null;
	private PackageManager						_packagemanager = null;
	
	public kSubAppIconImage(Context context, int nListSize){
		
		init(context);
		
	}
	
	public void terminate(){
		
		_apps_bitmap = null;
		_apps_name = null;
		_packagemanager = null;
		
	}
	
	private void init(Context context){
		
		_apps_bitmap = new ArrayList<Bitmap>();
		_apps_name = new ArrayList<String>();
		_packagemanager = context.getPackageManager();
		
	}
	
	public Bitmap getSubAppIconBitmap(int index){
		
		return ( _apps_bitmap == null || index >= _apps_bitmap.size() ) ? null :
			_apps_bitmap.get(index);
		
	}
	
	public String getAppPackageName(int index){
		
		return ( _apps_name == null || index >= _apps_name.size() ) ? null :
			_apps_name.get(index);
		
	}
	
	/**
	 * Every call appends without clearing, so a second call lists each app twice. A package that
	 * is not installed throws NameNotFoundException, which is logged and skipped. Positions here
	 * can therefore be lower than the same apps' positions in the settings list.
	 */
	public void LoadIcons(){
		
		ArrayList<ST_SELECTEDAPP> list = kSetting.GetSubApp();
		PackageInfo _info = null;
		
		// With no sub-app list saved, nothing is loaded and both lists stay empty.
		if ( list == null ) return ;
		for ( int i=0; i<list.size(); i++ ) {
			
			try {
				
				_info = _packagemanager.getPackageInfo( list.get(i).appFactoryName, 0);
				if ( _info != null ) {
					
					Drawable icon = _info.applicationInfo.loadIcon(_packagemanager);
					Bitmap bitmap;
					if ( icon instanceof BitmapDrawable ) bitmap = ((BitmapDrawable)icon).getBitmap();
					else {
						// An adaptive or vector icon has no bitmap of its own: draw it into one.
						bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						// Bounds match the bitmap, so the drawable fills it at its intrinsic size.
						icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						icon.draw(canvas);
					}
					_apps_bitmap.add(bitmap);
					// Added in the same step as the bitmap, which keeps both lists the same
					// length.
					_apps_name.add(_info.applicationInfo.packageName);
					
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
}
