/*
 * Stand-in for the ad SDK's request (com.google.android.gms.ads.AdRequest), which cannot be had
 * here. Only the builder members kBannerView calls; the request carries nothing anywhere.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;

public final class AdRequest {
	private final ArrayList<String> _testDevices;

	private AdRequest(ArrayList<String> testDevices) { _testDevices = testDevices; }

	public static final class Builder {
		private final ArrayList<String> _testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) { _testDevices.add(deviceId); return this; }

		public AdRequest build() { return new AdRequest(new ArrayList<String>(_testDevices)); }
	}
}
