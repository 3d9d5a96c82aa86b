package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Apollo plug-ins; an installed plug-in receives the game activity's lifecycle from
 * ApolloPlayerActivity.
 */
public abstract class ApolloPlugin {

	/**
	 * Shared by all activities and guarded by its own monitor, which ApolloPlayerActivity also
	 * takes when copying. Nothing here removes a plug-in.
	 */
	static final List<ApolloPlugin> installed = new ArrayList<ApolloPlugin>();

	/**
	 * Registers this plug-in; installing it again changes nothing.
	 */
	public void Install() {
		synchronized (installed) {
			// contains goes by equals, so a plug-in that overrides equals can block a different
			// but equal one.
			if (!installed.contains(this)) {
				installed.add(this);
			}
		}
	}

	/**
	 * Returns false when this activity must not run the game.
	 */
	public boolean OnInitialize(Activity activity, Object initInfo) {
		return true;
	}

	public void HandleCallback(Intent intent) {
	}

	public void OnPause() {
	}

	public void OnResume() {
	}

	public void OnStart(Activity activity) {
	}

	public void OnRestart(Activity activity) {
	}

	public void OnStop(Activity activity) {
	}

	public void OnDestroy(Activity activity) {
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
