/*
 * Loads the native library "megjb" when the application process is created.
 */
package com.cylara.leagueparkour;

import android.app.Application;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		// 加载游戏的原生库
		System.loadLibrary("megjb");
	}
}
