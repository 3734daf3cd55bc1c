/*
 * Shows the interstitial only if one has finished loading; otherwise does nothing.
 */
package com.cylara.leagueparkour;

class ShowInterstitialTask implements Runnable {
    @Override
    public void run() {
    	if (LeagueParkour.mInterstitialAd.isLoaded()) {
    		LeagueParkour.mInterstitialAd.show();
		}
    }
}
