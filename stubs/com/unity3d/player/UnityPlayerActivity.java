/*
 * Stand-in for the game engine's activity (the engine is not rebuilt here): it records itself as
 * the running activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unity's own activity creates a player view here; this stub only records itself.
		UnityPlayer.currentActivity = this;
	}
}
