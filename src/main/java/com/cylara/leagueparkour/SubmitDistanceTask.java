/*
 * Submits a distance to the farthest-distance leaderboard when signed in. When signed out, the
 * value is dropped, and the sign-in prompt is shown only if no submit task has shown it yet.
 */
package com.cylara.leagueparkour;

import com.google.android.gms.games.Games;

class SubmitDistanceTask implements Runnable {
    private final int distance;
    
 
    SubmitDistanceTask(int distance) {
        this.distance = distance;
    }
 
    @Override
    public void run() {
 
        if (LeagueParkour.isSignedIn()){
        	Games.Leaderboards.submitScore(LeagueParkour.getApiClient(), 
        			LeagueParkour.m_activity.getString(R.string.leaderboard_farthest_distance), 
        			distance);
        }
        else if (!LeagueParkour.mShowSignInDialog)
        {
        	LeagueParkour.mShowSignInDialog = true;
        	LeagueParkour.showSignInDialog();
        }
        
    }
}
