/*
 * Submits a gold amount to the most-gold leaderboard when signed in. Otherwise it discards the
 * amount, and shows the sign-in prompt only the first time any submit task finds the player signed
 * out.
 */
package com.cylara.leagueparkour;

import com.google.android.gms.games.Games;

class SubmitGoldTask implements Runnable {
    private final int goldAmount;
    
 
    SubmitGoldTask(int goldAmount) {
        this.goldAmount = goldAmount;
    }
 
    @Override
    public void run() {
 
        if (LeagueParkour.isSignedIn()){
        	Games.Leaderboards.submitScore(LeagueParkour.getApiClient(), 
        			LeagueParkour.m_activity.getString(R.string.leaderboard_most_gold), 
        			goldAmount);
        }
        else if (!LeagueParkour.mShowSignInDialog)
        {
        	LeagueParkour.mShowSignInDialog = true;
        	LeagueParkour.showSignInDialog();
        }
        
    }
}
