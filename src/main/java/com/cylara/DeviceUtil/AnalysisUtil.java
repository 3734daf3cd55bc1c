package com.cylara.DeviceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;

/**
 * Facts of the device and the app that the game reports: device id, version, channel,
 * language and network state.
 */
public class AnalysisUtil {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	private static Context context;
	private static String channelID;
	private static String channelType;

	public static void init(Activity activity) {
		context = activity.getApplicationContext();
	}

	public static void setChannelID(String id) {
		channelID = id;
	}

	public static void setChannelType(String type) {
		channelType = type;
	}

	public static String getChannelID() {
		return channelID;
	}

	public static String getDeviceID() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * @return {@link #NETWORK_NONE} (0) when no network is connected, {@link #NETWORK_WIFI} (1)
	 *         on Wi-Fi, {@link #NETWORK_MOBILE} (2) on a mobile or any other network
	 */
	public static int getNetworkState() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return NETWORK_NONE;
		}
		return network.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}
}
