/*
 * Closes the sign-in prompt without signing in, then reapplies the activity's window flags on
 * KitKat and later, as onResume does.
 */
package com.cylara.leagueparkour;

import android.content.DialogInterface;
import android.os.Build;

class SignInCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LeagueParkour.m_activity.getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }
}
