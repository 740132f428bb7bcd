/*
 * Hosts the Unity engine: onCreate makes a UnityPlayer the whole content view, and pause, resume
 * and destroy are then passed on to it, so mUnityPlayer stays null until onCreate has run.
 */
package com.pribenia.idlefactoryinc;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity game's activity: shows the engine's view and passes the lifecycle on to it.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player quits before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
