/*
 * Holds the activity and a handler for toasts, and forwards activity results and destruction to
 * BillingHelper; pause and resume do nothing.
 */
package com.cylara.leagueparkour;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

public class PlatformBridge {

    static Activity activity;
    static Handler handler = new Handler();
    static String pendingMessage = "";

    public static void setActivity(Activity activity)
    {
    	PlatformBridge.activity = activity;
    }
    
    public static boolean handleActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Returns true only when the billing helper exists and claims the result.
        return BillingHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
  public static void onPause() {
    	
	}

	public static void onResume() {
	
	}

	public static void onDestroy() {
        BillingHelper.dispose();
	}
    
    /**
     * Posts through the handler, so callers on any thread get the toast shown on the handler's
     * thread.
     */
    static void showToast(String message) {
        handler.post(new ToastTask(message));
    }
}
