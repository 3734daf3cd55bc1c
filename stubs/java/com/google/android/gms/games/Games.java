package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Play Games (a sign-in and leaderboard service, not rebuilt here): its API and leaderboards. */
public final class Games {
	public static final Api API = new Api();

	private Games() {
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

		private Leaderboards() {
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.d("Games", "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}
	}
}
