/*
 * Wraps a Google Mobile Ads banner. The constructor builds the AdView with the given size and ad
 * unit and starts loading at once; the host places getView() and forwards its own resume, pause
 * and destroy calls.
 */
package com.telnetro.iLED_EN.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class kBannerView {
	private AdView 	_adView = null;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    
	public kBannerView(Context context, AdSize size)
	{
		_adView = new AdView(context);
        _adView.setAdSize(size);
        _adView.setAdUnitId(AD_UNIT_ID);
        
        // The builder registers a test device id, so that device is served test ads.
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("TEST_DEVICE_ID")
        .build();
	    
	    _adView.loadAd(adRequest);

	}
    public AdView getView()
    {
    	return _adView;
    }
	public void onResume() {
	    if (_adView != null) {
	    	_adView.resume();
	    }
	}

	public void onPause() {
	    if (_adView != null) {
	    	_adView.pause();
	    }
	}

	public void onDestroy() {
	    if (_adView != null) {
	    	_adView.destroy();
	    }
	}
}
