/*
 * Stand-in for the ad SDK's banner view (com.google.android.gms.ads.AdView), which cannot be had
 * here. It is a plain empty View of no size: it loads and shows no ad, and leaves the screen to the
 * app's own views. Only the members kBannerView calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize _adSize = null;
	private String _adUnitId = null;

	public AdView(Context context) { super(context); }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { setMeasuredDimension(0, 0); }

	public void setAdSize(AdSize adSize) { _adSize = adSize; }

	public void setAdUnitId(String adUnitId) { _adUnitId = adUnitId; }

	/** Nothing is fetched: the stand-in has no ad server. */
	public void loadAd(AdRequest request) { }

	public void resume() { }

	public void pause() { }

	public void destroy() { }
}
