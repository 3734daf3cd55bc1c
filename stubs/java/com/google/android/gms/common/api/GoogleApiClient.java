package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Google Play services client (a sign-in service, not rebuilt here): built for a
 * Context with an Api; connect signs the player in at once.
 */
public class GoogleApiClient {
	private boolean connected;

	public GoogleApiClient(Context context, Api api) {
	}

	public void connect() {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
