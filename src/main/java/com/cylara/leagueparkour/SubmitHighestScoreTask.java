/*
 * Submits a score to the highest-score leaderboard when signed in. While signed out the score is
 * lost, and the shared flag lets only the first such submission open the sign-in prompt.
 */
package com.cylara.leagueparkour;

import com.google.android.gms.games.Games;

class SubmitHighestScoreTask implements Runnable {
    private final int scoreValue;
    
 
    SubmitHighestScoreTask(int scoreValue) {
        this.scoreValue = scoreValue;
    }
 
    @Override
    public void run() {
 
        if (LeagueParkour.isSignedIn()){
        	Games.Leaderboards.submitScore(LeagueParkour.getApiClient(), 
        			LeagueParkour.m_activity.getString(R.string.leaderboard_highest_score), 
        			scoreValue);
        }
        else if (!LeagueParkour.mShowSignInDialog)
        {
        	LeagueParkour.mShowSignInDialog = true;
        	LeagueParkour.showSignInDialog();
        }
        
    }
}
