/*
 * Holds one time-book entry's start and end PendingIntents, built by kAlramManager.set and read
 * back by cancel, which null-checks each.
 */
package com.telnetro.iLED_EN.controller;

import android.app.PendingIntent;

public class kAlramPending {
	private PendingIntent _startPending = null;
	private PendingIntent _endPending = null;
	public kAlramPending(PendingIntent start_intent, PendingIntent end_intent)
	{
		_startPending = start_intent;
		_endPending  = end_intent;
	}
	
	public PendingIntent getStartPending()
	{
		return _startPending;
	}
	public PendingIntent getEndPending()
	{
		return _endPending;
	}
}
