/*
 * Records which notification opened the app, then starts the app's own launch activity. When the
 * activity is created, it copies the int extra "notificationId" into a static field. Other code
 * then reads that field through GetNotificationIdClicked, which returns the value and clears it.
 */
package com.calmeto.terraformingmars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NotificationClickedActivity extends Activity 
{
    /**
     * Holds -1 whenever no click is pending.
     */
    public static int NotificationIdClicked = -1;
    public static final String TAG = "UnityNotif";

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "NotificationClickedActivity Created!");

        Intent i = getIntent();
        // A tap without the extra stores -1, so it looks the same as no click.
        NotificationIdClicked = i.getIntExtra("notificationId", -1);
        Log.i(TAG, "Notification ID clicked " + NotificationIdClicked);
        // Asks the package manager for this package's launcher intent to bring the main app up.
        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        Log.i(TAG, "Creating launch intent with package name: " + getApplicationContext().getPackageName());
        startActivity(launchIntent);
    }

    // Returns the last clicked notification id once, then resets it to -1.
    public static int GetNotificationIdClicked() {

        int ret = NotificationIdClicked;
        NotificationIdClicked = -1;
        return ret;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	Log.i(TAG, "NotificationClickedActivity Destroyed!");
    }
}
