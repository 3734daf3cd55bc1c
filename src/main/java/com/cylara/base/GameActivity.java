package com.cylara.base;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base activity of the games: holds the Play Games client that leaderboards use.
 * The player is signed in only when asked.
 */
public class GameActivity extends Cocos2dxActivity {
	private static GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		apiClient = new GoogleApiClient(this, Games.API);
		super.onCreate(savedInstanceState);
	}

	public static GoogleApiClient getApiClient() {
		return apiClient;
	}

	public static boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	public static void beginUserInitiatedSignIn() {
		apiClient.connect();
	}
}
