package com.telnetro.iLED_EN;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
