/*
 * Opens the leaderboard list when signed in, passing 9002 as the request code; otherwise starts
 * sign-in instead.
 */
package com.cylara.leagueparkour;

import com.google.android.gms.games.Games;

class ShowLeaderboardsTask implements Runnable {
 
    @Override
    public void run() {
 
        if (LeagueParkour.isSignedIn()){
        	LeagueParkour.m_activity.startActivityForResult(
        			Games.Leaderboards.getAllLeaderboardsIntent(
        					LeagueParkour.getApiClient()), 9002);
        }
        else {
        	LeagueParkour.beginUserInitiatedSignIn();
        }
        
    }
}
