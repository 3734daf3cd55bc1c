package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): logs the ads it requests. */
public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "banner loadAd " + adUnitId);
	}
}
