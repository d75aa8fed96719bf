/*
 * Tracks whether the Unity player activity is paused, so NotificationsService can tell if the game
 * is in the foreground; mPaused is set in onPause and cleared in onResume, each after the
 * superclass call.
 */
package com.calmeto.terraformingmars;

import android.util.Log;

import com.google.firebase.MessagingUnityPlayerActivity;

//
// Activity class to detect whether unity activity is running or not
//
public class TFM_UnityPlayerActivity extends MessagingUnityPlayerActivity {
    public static final String TAG = "TFM UnityPlayer";

    /**
     * Starts false, so an activity that has not yet been paused counts as in the foreground.
     */
    private boolean mPaused = false;

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        Log.d(TAG,"Player is paused");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        Log.d(TAG,"Player is resumed");
    }
}
