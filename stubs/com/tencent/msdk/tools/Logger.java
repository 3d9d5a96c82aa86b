/*
 * Stand-in for the sign-in platform's logger (the real SDK is not to be had here).
 */
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {
	public static void d(Object message) {
		Log.d("WeGame", String.valueOf(message));
	}
}
