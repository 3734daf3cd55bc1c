/*
 * Reveals the banner and requests a new ad into it every time it is shown.
 */
package com.cylara.leagueparkour;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

class ShowBannerTask implements Runnable {
    @Override
    public void run() {
    	LeagueParkour.adView.setVisibility(View.VISIBLE);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	LeagueParkour.adView.loadAd(adRequest);
    }
}
