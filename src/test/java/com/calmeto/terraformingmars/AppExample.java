/*
 * Runs the app once in a simulated Android runtime, using the same message helpers as
 * NotificationsTest. It launches the game activity and delivers the message built from system
 * properties. It then pauses the game and delivers the same message again. Afterwards it prints
 * the posted notifications' fields and the lines stored in messages.txt. Finally it taps the first
 * notification and reads the clicked id twice, so the one-shot behaviour shows.
 */
package com.calmeto.terraformingmars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Not a test: the app's start (see README). Plays the host's part once with the input given on the
 * command line and prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * An unset or empty property becomes null, which lets one run deliver a message with no sender
     * or no message id.
     */
    private static String input(String key) {
        String value = System.getProperty(key, "");
        return value.isEmpty() ? null : value;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The language property picks the default locale, which decides the notification text; for
        // example -Dlanguage=de gives German, and with no property English is used.
        Locale.setDefault(Locale.forLanguageTag(System.getProperty("language", "en")));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        // Uses the package's launch intent, so the game starts the same way as from the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<TFM_UnityPlayerActivity> game =
                Robolectric.buildActivity(TFM_UnityPlayerActivity.class, launch).setup();
        NotificationsService service = Robolectric.setupService(NotificationsService.class);
        service.onMessageReceived(NotificationsTest.message(input("from"), input("message_id"),
                input("action_key"), input("localized_key")));
        // With the game resumed in front, the count is expected to be zero.
        System.out.println("Game in front: " + manager.getActiveNotifications().length + " notification(s) posted");

        // Pausing takes the game out of the front, so the second delivery is expected to post a
        // notification.
        game.pause();
        service.onMessageReceived(NotificationsTest.message(input("from"), input("message_id"),
                input("action_key"), input("localized_key")));
        StatusBarNotification[] posted = manager.getActiveNotifications();
        System.out.println("Game paused: " + posted.length + " notification(s) posted");
        for (StatusBarNotification sbn : posted) {
            Notification n = sbn.getNotification();
            System.out.println("  id=" + sbn.getId() + " title=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " text=" + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " ticker=" + n.tickerText + " channel=" + n.getChannelId());
        }
        File stored = new File(app.getFilesDir(), "messages.txt");
        System.out.println("MessageWriter stored: " + (stored.exists() ? Files.readAllLines(stored.toPath()) : "nothing"));

        // Needs at least one posted notification; with none, posted[0] throws.
        NotificationsTest.tap(app, posted[0]);
        System.out.println("Tap started: " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first call returns the tapped id, and the second returns -1 because the first call
        // consumed it.
        System.out.println("GetNotificationIdClicked(): " + NotificationClickedActivity.GetNotificationIdClicked()
                + ", then " + NotificationClickedActivity.GetNotificationIdClicked());
    }
}
