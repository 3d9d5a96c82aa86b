/*
 * Stand-in for the game engine's player (the engine is not rebuilt here): it only holds the
 * running activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
