// Stand-in for the Unity engine's player activity: the engine is a host that is not rebuilt here,
// so this is a bare Activity that lets the game's own activity run.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's, which creates the player view.
 */
public class UnityPlayerActivity extends Activity{
}
