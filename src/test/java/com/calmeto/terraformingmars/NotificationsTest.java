/*
 * Tests notification handling in Robolectric: each message is built from a Bundle, passed to
 * NotificationsService.onMessageReceived, and the notification it newly posted is inspected. The
 * tests cover storing delivered messages in messages.txt under their NotificationID, localized
 * title and text, and suppression while the game activity is in front. They also cover tap routing
 * through NotificationClickedActivity, a clicked id that can be read once, and TextResources for
 * each language. AppExample reuses the static message and tap helpers.
 */
package com.calmeto.terraformingmars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final NotificationsService service = Robolectric.setupService(NotificationsService.class);

    /**
     * UnityPlayer.currentActivity and the clicked id are static, so they could carry over between
     * tests; reading the id once discards any leftover tap, and English makes the text
     * predictable.
     */
    @Before
    public void reset() {
        UnityPlayer.currentActivity = null;
        NotificationClickedActivity.GetNotificationIdClicked();
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * "from" and "google.message_id" are the keys RemoteMessage reads for getFrom and
     * getMessageId; the other two arrive in getData, where the service reads the action and the
     * text key.
     */
    static RemoteMessage message(String from, String messageId, String action, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("google.message_id", messageId);
        bundle.putString("action_key", action);
        bundle.putString("localized_key", text);
        return new RemoteMessage(bundle);
    }

    /** Delivers a message and returns the notification it posted, or null. */
    private StatusBarNotification deliver(RemoteMessage message) {
        // Posted notifications stay active, so a new one appears as the last entry; an unchanged
        // count, such as when the game is in front, yields null.
        int before = manager.getActiveNotifications().length;
        service.onMessageReceived(message);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        return posted.length == before ? null : posted[posted.length - 1];
    }

    private static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    @Test
    public void storesMessageUnderItsNotificationId() throws Exception {
        RemoteMessage message = message("sender", "m1", "YOUR_TURN_ACTION", "YOUR_TURN");
        StatusBarNotification posted = deliver(message);
        String id = Integer.toString(posted.getId());
        // The service writes the posted notification's id back into the message data as a decimal
        // string.
        assertEquals(id, message.getData().get("NotificationID"));
        String stored = new String(Files.readAllBytes(new File(app.getFilesDir(), "messages.txt").toPath()));
        // Each stored line is "from messageId data", so the data written after the id must already
        // contain NotificationID.
        assertTrue(stored, stored.startsWith("sender m1 ") && stored.contains("NotificationID=" + id));

        // A message lacking a message id or a sender still posts a notification, but it gets no
        // NotificationID and is not stored, so the file keeps one line.
        for (RemoteMessage unsent : new RemoteMessage[] {
                message("sender", null, "YOUR_TURN_ACTION", "YOUR_TURN"),
                message(null, "m2", "YOUR_TURN_ACTION", "YOUR_TURN")}) {
            assertTrue(deliver(unsent) != null);
            assertNull(unsent.getData().get("NotificationID"));
        }
        assertEquals(1, Files.readAllLines(new File(app.getFilesDir(), "messages.txt").toPath()).size());
    }

    @Test
    public void postsNotificationInDeviceLanguage() {
        Locale.setDefault(Locale.GERMANY);
        StatusBarNotification posted = deliver(message("s", "m", "GAME_OVER_ACTION", "GAME_OVER"));
        Notification n = posted.getNotification();
        assertEquals("Die Partie ist vorbei", text(n, Notification.EXTRA_TITLE));
        assertEquals("Die Partie ist vorbei", n.tickerText.toString());
        assertEquals("Eine Partie wurde gerade beendet", text(n, Notification.EXTRA_TEXT));
        assertEquals("TFM", n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The tap intent must target NotificationClickedActivity and carry the notification id; -1
        // as the default would show that the extra is missing.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationClickedActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(posted.getId(), tap.getIntExtra("notificationId", -1));

        // Ids grow by one per posted notification, so a second identical message does not replace
        // the first.
        assertEquals(posted.getId() + 1, deliver(message("s", "m", "GAME_OVER_ACTION", "GAME_OVER")).getId());
    }

    @Test
    public void skipsNotificationWhileGameIsInFront() {
        // setup() creates, starts and resumes the activity, and onCreate makes it
        // UnityPlayer.currentActivity.
        ActivityController<TFM_UnityPlayerActivity> game =
                Robolectric.buildActivity(TFM_UnityPlayerActivity.class).setup();
        assertNull(deliver(message("s", "m", "YOUR_TURN_ACTION", "YOUR_TURN")));
        game.pause();
        assertTrue(deliver(message("s", "m", "YOUR_TURN_ACTION", "YOUR_TURN")) != null);

        // After finish the activity may still be referenced as currentActivity, yet a notification
        // must post again.
        game.resume().get().finish();
        assertTrue(deliver(message("s", "m", "YOUR_TURN_ACTION", "YOUR_TURN")) != null);
    }

    /**
     * Robolectric only records started activities, so the recorded intent is used to create
     * NotificationClickedActivity by hand; only onCreate runs.
     */
    static void tap(Application app, StatusBarNotification posted) throws Exception {
        posted.getNotification().contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(NotificationClickedActivity.class, started).create();
    }

    @Test
    public void tappedNotificationOpensGame() throws Exception {
        tap(app, deliver(message("s", "m", "YOUR_TURN_ACTION", "YOUR_TURN")));
        // Creating NotificationClickedActivity should in turn start the game activity.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(TFM_UnityPlayerActivity.class.getName(), launched.getComponent().getClassName());

        // An intent without the notificationId extra leaves the clicked id at -1.
        Robolectric.buildActivity(NotificationClickedActivity.class,
                new Intent(app, NotificationClickedActivity.class)).create();
        assertEquals(-1, NotificationClickedActivity.GetNotificationIdClicked());
    }

    @Test
    public void tellsGameTheTappedIdOnce() throws Exception {
        // Two notifications are posted, so the id read back must be the tapped earlier one, not
        // the latest.
        StatusBarNotification earlier = deliver(message("s", "m", "YOUR_TURN_ACTION", "YOUR_TURN"));
        deliver(message("s", "m", "GAME_OVER_ACTION", "GAME_OVER"));
        tap(app, earlier);
        assertEquals(earlier.getId(), NotificationClickedActivity.GetNotificationIdClicked());
        assertEquals(-1, NotificationClickedActivity.GetNotificationIdClicked());
    }

    @Test
    public void textResourcesGiveEachLanguageItsOwnText() {
        // Japanese has no own text here and is expected to fall back to English.
        String[][] expected = {{"de", "Du bist am Zug!"}, {"es", "¡Es tu turno!"}, {"fr", "C'est votre tour !"},
                {"it", "È il tuo turno!"}, {"sv", "Nu är det din tur!"},
                {"en", "It is now your turn!"}, {"ja", "It is now your turn!"}};
        java.util.Set<String> keys = null;
        for (String[] language : expected) {
            Locale.setDefault(new Locale(language[0]));
            TextResources resources = new TextResources();
            assertEquals(language[0], language[1], resources.Map.get("YOUR_TURN"));
            // Each language must provide 10 entries with the same key set as the previous
            // language; keys is null only on the first pass.
            assertEquals(10, resources.Map.size());
            if (keys != null) assertEquals(language[0], keys, resources.Map.keySet());
            keys = resources.Map.keySet();
        }
    }
}
