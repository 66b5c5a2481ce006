/*
 * Stand-in for the ad SDK's banner size (com.google.android.gms.ads.AdSize), which cannot be had
 * here. Only the constant kBannerView's callers use.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() { }
}
