/*
 * Requests a fresh interstitial ad; ShowInterstitialTask shows one only after loading finishes.
 */
package com.cylara.leagueparkour;

import com.google.android.gms.ads.AdRequest;

class LoadInterstitialTask implements Runnable {
    @Override
    public void run() {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	LeagueParkour.mInterstitialAd.loadAd(adRequest);
    }
}
