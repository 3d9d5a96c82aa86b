/*
 * Forwards crash-time requests for an extra message and extra byte data to one static listener,
 * logging and returning an empty string or null when none is set; the listener is registered
 * through the instance that Instance() lazily creates.
 */
package com.elriren.apollo.report;

import android.util.Log;

public class CrashNotifyHandler {
	public void SetListener(ICrashListener listener) {
		CrashNotifyHandler._listener = listener;
	}

	public static String OnCrashExtMessageNotify() {
		if(_listener == null) {
			Log.e(LOGTAG, "listener is nil");
			return "";
		}
		return _listener.OnCrashExtMessageNotify();
	}

	public static byte[] OnCrashExtDataNotify() {
		if(_listener == null) {
			Log.e(LOGTAG, "listener is nil");
			return null;
		}
		return _listener.OnCrashExtDataNotify();
	}

	private CrashNotifyHandler( ) {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	synchronized public static CrashNotifyHandler Instance() {
		if (_instance == null) {
			_instance = new CrashNotifyHandler();
		}
		return _instance;
	}
	private static CrashNotifyHandler _instance = null;
	private static ICrashListener _listener;
	private static String LOGTAG = "ApolloTag";
}
