/*
 * Receives Firebase data messages, hands each to the Firebase C++ message writer tagged with a
 * NotificationID, and shows a system notification only when the Unity player activity is not in
 * the foreground. onMessageReceived reads the action_key, localized_key, from and async fields and
 * takes the next value of the static counter as the id. It then passes them to sendNotification.
 * That method resolves the two keys through a fresh TextResources table into title and text, and
 * builds a notification whose tap opens NotificationClickedActivity with the id as an extra. It
 * posts that notification under the same id. The counter is the only state kept across messages.
 */
package com.calmeto.terraformingmars;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.cpp.MessageWriter;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class NotificationsService extends FirebaseMessagingService {
    private static final String APP_PACKAGE_NAME = "com.calmeto.terraformingmars";
    public static final String TAG = "UnityNotif";
    /**
     * Static, so ids keep rising across all messages handled in this process: the first message
     * gets 0, the next 1, and so on.
     */
    private static int NotificationIDCounter = 0;

    /**
     * Channel id and name registered on Android 8.0 and later; the builder must carry this same id
     * for the notification to be posted into that channel.
     */
    public final String ChannelID = "TFM";
    public final String ChannelName = "TerraformingMars";
    public final boolean EnableVibration = true;

    public NotificationsService() {
        Log.d(TAG, "Initialized.");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String,String> messageData = remoteMessage.getData();
        String action_string = messageData.get("action_key");
        String loca_string = messageData.get("localized_key");
        String from = messageData.get("from");
        String async = messageData.get("async");
        int id = NotificationIDCounter;        // auto incremented id

        // Get a unique number for that notification
        NotificationIDCounter++;
        Log.d(TAG, "Notification ID: " + id);

        // Forcefully write the message to the db
        MessageWriter writer = MessageWriter.defaultInstance();
        // The writer is called only when the message has both a sender and a message id, and the
        // id is added to the data map first so the stored message carries the same number as the
        // notification posted below.
        if (remoteMessage.getFrom() != null && remoteMessage.getMessageId() != null) {
            Log.d(TAG, "Send message to firebase");
            remoteMessage.getData().put("NotificationID", Integer.toString(id));
            writer.writeMessage(this, remoteMessage, true, null);
        }
        else{
            Log.d(TAG, "Failed to send message to firebase");
        }

        // Skip the notification creation if the unity activity is running
        TFM_UnityPlayerActivity activity = (TFM_UnityPlayerActivity) UnityPlayer.currentActivity;
        // The cast gives access to isPaused, which follows onPause and onResume; the game counts
        // as running only if the activity exists, is neither destroyed nor finishing, and was last
        // resumed rather than paused.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !activity.isPaused())
        {
            Log.d(TAG, "Skip notification creation because unity activity is already launched");
            return;
        }

        sendNotification(action_string, loca_string, from, async, id);
    }

    /**
     * action_string supplies the title and ticker, and loca_string the body text; a key that
     * TextResources does not hold comes back as null from the map lookup.
     */
    protected void sendNotification(String action_string, String loca_string, String from_super_collapse_key, String async, int id) {
        final Context context = this;
        final NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, NotificationClickedActivity.class);

        notificationIntent.putExtra("notificationId",id);
        // The notification's id as request code gives each notification its own PendingIntent, so
        // a newer one does not rewrite the extras of those already shown.
        PendingIntent intent = PendingIntent.getActivity(context, id, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        TextResources resources = new TextResources();
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(com.unity3d.player.R.drawable.small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(),
                        com.unity3d.player.R.drawable.large_icon))
                .setContentTitle(resources.Map.get(action_string))
                .setContentText(resources.Map.get(loca_string));

        // Notification channels exist only from API 26; re-creating a channel with an existing id
        // does not add a second one, so running this on every message is harmless, and older
        // versions post without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ChannelID, ChannelName,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // Set the color of the channel
            channel.enableLights(true);
            channel.setLightColor(Color.rgb(72, 31, 114));

            channel.enableVibration(EnableVibration);

            // Register the notification channel
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId(ChannelID);
        }

        // Auto-cancel removes the notification once tapped; posting with notify under the id means
        // another notify with the same id would replace it rather than add one.
        Notification n  = builder.setContentIntent(intent)
                .setAutoCancel(true)
                .setTicker(resources.Map.get(action_string)).build();

        mNotificationManager.notify(id, n);
    }
}
