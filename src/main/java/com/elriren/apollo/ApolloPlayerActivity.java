/*
 * Passes each lifecycle step of the game activity, plus new intents and activity results, to every
 * installed ApolloPlugin, after the superclass has handled that step. Only onCreate can stop the
 * chain, because there the plug-ins decide whether this activity may run the game.
 */
package com.elriren.apollo;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity: hands the app info and every lifecycle step to the installed plug-ins.
 */
public class ApolloPlayerActivity extends UnityPlayerActivity {
	/**
	 * Handed unchanged to each plug-in's OnInitialize; it is still null unless setAppInfo runs
	 * before onCreate.
	 */
	private Object appInfo;

	public void setAppInfo(Object info) {
		appInfo = info;
	}

	/**
	 * Copies the shared list while holding its lock, so the loops run without the lock and are not
	 * disturbed when a plug-in installs another during a callback; plug-ins are called in install
	 * order.
	 */
	private static List<ApolloPlugin> plugins() {
		synchronized (ApolloPlugin.installed) {
			return new ArrayList<ApolloPlugin>(ApolloPlugin.installed);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (ApolloPlugin plugin : plugins()) {
			// The first false ends the loop, so later plug-ins never get OnInitialize for this
			// activity.
			if (!plugin.OnInitialize(this, appInfo)) {
				// another game activity already runs
				finish();
				return;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (ApolloPlugin plugin : plugins()) {
			plugin.HandleCallback(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnStart(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnRestart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnDestroy(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (ApolloPlugin plugin : plugins()) {
			plugin.OnActivityResult(requestCode, resultCode, data);
		}
	}
}
