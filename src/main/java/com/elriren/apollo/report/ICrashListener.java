package com.elriren.apollo.report;

/**
 * The game's listener that adds its own message and data to a crash report.
 */
public interface ICrashListener {
	/**
	 * With no listener set, CrashNotifyHandler reports "" here and null data.
	 */
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
