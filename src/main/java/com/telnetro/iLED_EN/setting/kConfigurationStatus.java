/*
 * Holds one process-wide flag, set and read through static methods, recording whether the
 * accessibility service is on.
 */
package com.telnetro.iLED_EN.setting;

public class kConfigurationStatus {

	static private boolean _bIsAccessibilityServiceOn = false;
	
	
	public static void SetAccessibilityService(boolean bSet)
	{
		_bIsAccessibilityServiceOn = bSet;
	}
	
	public static boolean IsAccessibilityServiceOn()
	{
		return _bIsAccessibilityServiceOn;
	}
}
