// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves:
// loading reports success at once, and showing logs the ad unit instead of drawing an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Throws if no listener is set; the SDK does not.
		adListener.onAdLoaded();
	}

	public void show() {
		Log.i("InterstitialAd", "showing ad unit " + adUnitId);
	}
}
