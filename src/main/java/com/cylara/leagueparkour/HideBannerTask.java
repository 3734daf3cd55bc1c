/*
 * Hides the banner without removing it, so ShowBannerTask can reveal it again.
 */
package com.cylara.leagueparkour;

import android.view.View;

class HideBannerTask implements Runnable {
    @Override
    public void run() {
    	LeagueParkour.adView.setVisibility(View.INVISIBLE);
    }
}
