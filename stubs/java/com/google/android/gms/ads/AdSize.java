package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad size (an ad service, not rebuilt here). */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
