// Stand-in for the Unity engine's UnityPlayer: only the static field that the app reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The game's activity, set when the game starts. */
    public static Activity currentActivity;
}
