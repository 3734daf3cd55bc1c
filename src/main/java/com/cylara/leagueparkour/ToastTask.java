/*
 * Shows the message as a long toast over the activity stored in PlatformBridge, so setActivity
 * must have run first.
 */
package com.cylara.leagueparkour;

import android.widget.Toast;

class ToastTask implements Runnable {
    private final String message;
    

    ToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(PlatformBridge.activity, message, Toast.LENGTH_LONG).show();
    }
}
