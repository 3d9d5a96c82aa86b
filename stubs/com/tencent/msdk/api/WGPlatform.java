/*
 * Stand-in for the sign-in platform's entry point (the real SDK is not to be had here). It keeps
 * the game activity and logs every call under the tag "WGPlatform".
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class WGPlatform {
	static final String TAG = "WGPlatform";
	private static Activity gameActivity;

	/**
	 * The first activity seen is the game's; any other one is different until the game's is
	 * destroyed.
	 */
	public static synchronized boolean IsDifferentActivity(Activity activity) {
		if (gameActivity == null) {
			gameActivity = activity;
		}
		boolean different = gameActivity != activity;
		Log.i(TAG, "IsDifferentActivity " + activity + " -> " + different);
		return different;
	}

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		Log.i(TAG, "Initialized qqAppId=" + info.qqAppId + " qqAppKey=" + info.qqAppKey
				+ " wxAppId=" + info.wxAppId + " msdkKey=" + info.msdkKey + " offerId=" + info.offerId);
	}

	public static void WGSetPermission(int permission) {
		Log.i(TAG, "WGSetPermission " + permission);
	}

	public static void handleCallback(Intent intent) {
		Log.i(TAG, "handleCallback " + intent);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static synchronized void onDestory(Activity activity) {
		if (gameActivity == activity) {
			gameActivity = null;
		}
		Log.i(TAG, "onDestory " + activity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
