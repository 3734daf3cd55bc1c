/*
 * Hosts the game. The activity loads the native library, starts the native game, and offers static
 * entry points for device info, ads, purchases and leaderboards. Most ad and leaderboard calls
 * post a small Runnable to mHandler so the Android work runs on that handler's thread. Payment
 * results travel the other way, through onPayFinishJava onto the GL thread and into native
 * onPayFinish. onCreate must run first, since it sets m_activity and builds the billing helper and
 * ad views the other calls use.
 */
package com.cylara.leagueparkour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cylara.DeviceUtil.AnalysisUtil;
import com.cylara.base.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LeagueParkour extends GameActivity {
    public static Context STATIC_REF = null;
    public static Context getContext() {
        return STATIC_REF;
    }
    /**
     * Set in onCreate; the billing listeners cast it to LeagueParkour, and dialogs and tasks use
     * it as their activity.
     */
    public static Activity m_activity = null;

	//DeviceUtil SDK
	public static String getDeviceID(){
		return AnalysisUtil.getDeviceID();
	}
	public static String getVersion(){
		return AnalysisUtil.getVersion();
	}
	public static String getChannel(){
		return AnalysisUtil.getChannelID();
	}
    public static String getLanguage(){
        return AnalysisUtil.getLanguage();
    }
	public static int getNetworkState(){
		return AnalysisUtil.getNetworkState();
	}
	
	//Ad SDK

	private static Handler mHandler = new Handler();

	static InterstitialAd mInterstitialAd;
	static AdView adView;
	
	/**
	 * Set by the score-submission tasks before they show the sign-in prompt; nothing here clears
	 * it, so that prompt appears once.
	 */
	static boolean mShowSignInDialog = false;

	public static void loadFullAd(){
		mHandler.post(new LoadInterstitialTask());
	}
	
	public static void showFullAd(){
		mHandler.post(new ShowInterstitialTask());
	}
	
	public static void showBannerAd(){
		mHandler.post(new ShowBannerTask());
	}
	
	public static void hideBannerAd(){
		mHandler.post(new HideBannerTask());
	}

	/**
	 * Carries one payment result to the GL thread, where run passes the stored values to native
	 * onPayFinish.
	 */
	class PayFinishTask implements Runnable {
    private int resultCode;
    private int productCode;
    private String orderId;
    
    public PayFinishTask(int resultCode, int productCode, String orderId) {
        this.resultCode = resultCode;	//1:成功付款 2:付款失败
        this.productCode = productCode;	//1:新手礼包 2:六星包 4:6000金币 6:12000金币
        this.orderId = orderId;
    } 

    @Override
    public void run() {           
               onPayFinish(resultCode, productCode, orderId);
    	}
	}

	/**
	 * Queues the result through runOnGLThread so native onPayFinish runs on the GL thread rather
	 * than on the caller's thread.
	 */
	public void onPayFinishJava(int resultCode, int productCode, String orderId) {
		runOnGLThread(new PayFinishTask(resultCode, productCode, orderId));
	}
	
    /**
     * Loads the native library when the class is initialized, before onGameStart or onPayFinish
     * can be called.
     */
    static
    {    
        System.loadLibrary("cocos2dcpp");    
    }
    
	private native void onGameStart();
	private native void onPayFinish(int resultCode, int productCode, String orderId);
	
	/**
	 * Maps commodity ids to BillingHelper purchase codes so the same id comes back in the payment
	 * report. For example, 2 goes to purchase(4), which buys sixstar, reported as product 2. Ids
	 * other than 1, 2, 4 and 6 do nothing.
	 */
	public static void buyCommodity(int commodityId){
		switch (commodityId){
		case 1:
			BillingHelper.purchase(1);
			break;
		case 2:
			BillingHelper.purchase(4);
			break;
		case 4:
			BillingHelper.purchase(2);
			break;
		case 6:
			BillingHelper.purchase(3);
			break;
		default:
			break;
		}
	}
	
	public static void pushScore(int score) {
		mHandler.post(new SubmitHighestScoreTask(score));
	}
	
	public static void pushDistance(int distance) {
		mHandler.post(new SubmitDistanceTask(distance));
	}
	
	public static void pushCoin(int goldAmount) {
		mHandler.post(new SubmitGoldTask(goldAmount));
	}
	
	public static void showLeaderBoards() {
		mHandler.post(new ShowLeaderboardsTask());	
	}
	
	static void showSignInDialog() {
		// Needs m_activity from onCreate; the submit tasks call it on mHandler's thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
		
        builder.setMessage(m_activity.getString(R.string.signin));
        builder.setTitle("Sign In?");
        builder.setPositiveButton("Yes", new SignInConfirmListener());
        builder.setNegativeButton("No", new SignInCancelListener());
        builder.create().show();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
		onGameStart();
			
        STATIC_REF = getApplicationContext();
        m_activity = this;
        PlatformBridge.setActivity(m_activity);
        
        AnalysisUtil.init(m_activity);
        AnalysisUtil.setChannelID("GooglePlay");
        AnalysisUtil.setChannelType("GooglePlay");
        
        BillingHelper.init(m_activity);
        
        // A full-screen layout laid over the GL view, with bottom-center gravity, puts the banner
        // at the bottom middle of the screen.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
        
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // The banner loads at once but stays hidden until showBannerAd; the same request then
        // preloads the interstitial.
        adView.loadAd(adRequest);
        adView.setVisibility(View.INVISIBLE);
        
        mInterstitialAd = new InterstitialAd(m_activity);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        
        mInterstitialAd.loadAd(adRequest);
        
	}
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.d("CandyPrincess", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Billing gets the first chance at the result; only results it does not claim reach the
        // superclass.
        if (PlatformBridge.handleActivityResult(requestCode, resultCode, data)) {
            // already handled by the billing helper
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        PlatformBridge.onPause();
    	super.onPause();
    }

    @Override 
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reapplies the same window flags used in onCreateView and by the sign-in dialog
            // listeners each time the activity resumes.
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
        
    	PlatformBridge.onResume();
    	super.onResume();
    }
    
    @Override
    public void onDestroy() {
        PlatformBridge.onDestroy();
    	super.onDestroy();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
        
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5-6-5 red, green and blue bits, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
}
