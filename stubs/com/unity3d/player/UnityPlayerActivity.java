package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity. The real one hosts the game's view; this one is
 * a plain Activity so that the host's MainActivity runs without the engine.
 */
public class UnityPlayerActivity extends Activity {
}
