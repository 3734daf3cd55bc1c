/*
 * Starts the game as the launcher does and checks its static entry points through Robolectric: the
 * view tree and window flags, the "Ads" and "Games" log lines, dialogs and started activities. Ads
 * and Play Games are observed only through their log lines, so the tests count lines rather than
 * network results. Sign-in comes from GameActivity.beginUserInitiatedSignIn or from the buttons of
 * the sign-in dialog.
 */
package com.cylara.leagueparkour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cylara.base.GameActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Locale;

/** Start, device facts, ads and Play Games, as the game calls them. */
public class GameTest extends AppTest {

	@Test
	public void startsFromTheLauncherIntent() throws Exception {
		LeagueParkour activity = start();

		// The manifest's application class is expected to be GameApplication.
		assertTrue(app instanceof GameApplication);
		assertEquals(List.of("onGameStart"), log("Game"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content holds the GL surface first and the banner's bottom-centered layout second.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		LinearLayout bannerLayout = (LinearLayout) content.getChildAt(1);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, bannerLayout.getGravity());
		assertSame(LeagueParkour.adView, bannerLayout.getChildAt(0));
		// The banner starts invisible, and both ads are requested once at start, in this order.
		assertEquals(View.INVISIBLE, LeagueParkour.adView.getVisibility());
		assertEquals(List.of("banner loadAd YOUR_BANNER_AD_UNIT_ID", "interstitial loadAd YOUR_INTERSTITIAL_AD_UNIT_ID"),
				log("Ads"));
		// Start leaves these flags, the same value that the resume and dialog tests expect
		// afterwards.
		assertEquals(4102, decorFlags(activity));
		System.out.println("Started " + app + ", resumed " + activity + "; content " + content.getChildAt(0) + ", "
				+ bannerLayout + " with " + bannerLayout.getChildAt(0) + "; decor view flags " + decorFlags(activity));
	}

	@Test
	public void handsTheGameTheDeviceFacts() throws Exception {
		// The id is placed in secure settings before start, so getDeviceID reads it back.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		start();

		assertEquals("a1b2c3", LeagueParkour.getDeviceID());
		assertEquals("1.0", LeagueParkour.getVersion());
		assertEquals("GooglePlay", LeagueParkour.getChannel());
		assertEquals(Locale.getDefault().getLanguage(), LeagueParkour.getLanguage());
		assertSame(app, LeagueParkour.getContext());
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Robolectric's default active network is connected and not Wi-Fi, so AnalysisUtil answers
		// 2.
		assertEquals("Robolectric's network is mobile", 2, LeagueParkour.getNetworkState());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wi-Fi gives 1, and no active network gives 0.
		assertEquals(1, LeagueParkour.getNetworkState());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, LeagueParkour.getNetworkState());
	}

	@Test
	public void showsAndHidesTheBanner() throws Exception {
		start();

		LeagueParkour.showBannerAd();
		idle();
		assertEquals(View.VISIBLE, LeagueParkour.adView.getVisibility());
		// Showing the banner requests another ad, making two "banner loadAd" lines with the one
		// from start.
		assertEquals(2, log("Ads").stream().filter(line -> line.startsWith("banner loadAd")).count());

		LeagueParkour.hideBannerAd();
		idle();
		assertEquals(View.INVISIBLE, LeagueParkour.adView.getVisibility());
	}

	@Test
	public void showsAnInterstitialOnlyWhenOneIsLoaded() throws Exception {
		start();
		String shown = "interstitial show YOUR_INTERSTITIAL_AD_UNIT_ID";

		// Start loaded one interstitial. The first show uses it and the second finds nothing
		// loaded, so only one show line appears.
		LeagueParkour.showFullAd();
		LeagueParkour.showFullAd();
		idle();
		assertEquals(1, log("Ads").stream().filter(shown::equals).count());

		// Loading again allows one more show, bringing the total to two.
		LeagueParkour.loadFullAd();
		LeagueParkour.showFullAd();
		idle();
		assertEquals(2, log("Ads").stream().filter(shown::equals).count());
	}

	@Test
	public void submitsScoresWhenSignedInAndAsksToSignInOnce() throws Exception {
		LeagueParkour activity = start();

		// Without sign-in, the first push opens the sign-in dialog and submits nothing.
		LeagueParkour.pushScore(120);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.signin), shadowOf(dialog).getMessage());
		// A second push while the dialog is showing opens no second dialog.
		LeagueParkour.pushDistance(300);
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(List.of(), log("Games"));

		// Connects the client at once, so each of the three pushes submits to its own leaderboard,
		// in call order.
		GameActivity.beginUserInitiatedSignIn();
		LeagueParkour.pushScore(120);
		LeagueParkour.pushDistance(300);
		LeagueParkour.pushCoin(40);
		idle();
		assertEquals(List.of("submitScore YOUR_HIGHEST_SCORE_LEADERBOARD_ID 120",
				"submitScore YOUR_FARTHEST_DISTANCE_LEADERBOARD_ID 300", "submitScore YOUR_MOST_GOLD_LEADERBOARD_ID 40"),
				log("Games"));
	}

	@Test
	public void showsTheLeaderboardsOnceSignedIn() throws Exception {
		LeagueParkour activity = start();

		// The first call signs in without starting anything. The second, once signed in, starts
		// the leaderboards screen with request code 9002.
		LeagueParkour.showLeaderBoards();
		idle();
		assertTrue(LeagueParkour.isSignedIn());
		assertNull(shadowOf(activity).getNextStartedActivity());

		LeagueParkour.showLeaderBoards();
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.intent.getAction());
		assertEquals(9002, started.requestCode);
	}

	@Test
	public void signInDialogYesSignsInAndNoDismisses() throws Exception {
		// Each button is tried on a fresh start. Either choice closes the dialog, only the
		// positive one signs in, and both restore the window flags zeroed before the click.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			LeagueParkour activity = start();
			LeagueParkour.pushCoin(5);
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			activity.getWindow().getDecorView().setSystemUiVisibility(0);

			dialog.getButton(button).performClick();
			idle();

			assertFalse(dialog.isShowing());
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, LeagueParkour.isSignedIn());
			assertEquals(4102, decorFlags(activity));
		}
	}
}
