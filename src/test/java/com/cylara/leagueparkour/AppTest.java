/*
 * Base of the app's Robolectric tests. start resolves the launcher activity from the manifest,
 * drives it through setup's lifecycle, and runs queued main-looper work so that posted UI tasks
 * finish before assertions. Subclasses then read Log output by tag and the window's system UI
 * flags to see what the game did.
 */
package com.cylara.leagueparkour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as Android does, from the manifest's launcher intent, and reads what it logs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<? extends Activity> controller;

	LeagueParkour start() throws Exception {
		// The flag is set before the activity is built, so it is already in place when any
		// lifecycle method runs.
		LeagueParkour.mShowSignInDialog = false;
		// The intent comes from the manifest, so the test starts whichever activity the manifest
		// declares as launcher. The cast on return requires it to be LeagueParkour.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		idle();
		return (LeagueParkour) controller.get();
	}

	/**
	 * Runs every task already posted to the main looper before the caller asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only each entry's message text for the tag, in logging order.
	 */
	static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * These are the decor view's system UI visibility flags, which tests compare with the value
	 * the game is expected to set.
	 */
	static int decorFlags(Activity activity) {
		return activity.getWindow().getDecorView().getSystemUiVisibility();
	}
}
