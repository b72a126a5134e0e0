/*
 * Drives a doorbell-ring push through the app against the in-process backend held by HostApp. Each
 * test rings a device, passes the backend's push payload to PushJobs.deliver, then polls with
 * Screens.await for the posted notification, analytics events and the backend's request log. The
 * first test also checks the ding fetched into the device's live view session and the intents a
 * tap would start. The second test shows that without Screens.storeSession the ding is still
 * fetched but nothing is posted. The third test forces an id the backend cannot find and counts
 * the fetch attempts.
 */
package app.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;
import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Doorbell-ring push: FcmService -> FcmPushManager -> NativePushNotificationsHandler -> NotificationHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RingPushJobTest {

    @Test
    public void aRingPushShowsTheRingNotificationThatOpensTheLiveView() throws Exception {
        // Synchronized so that adds from the thread that dispatches analytics and reads inside the
        // await condition do not race.
        List<String> dispatched = Collections.synchronizedList(new ArrayList<>());
        EventListener listener = e -> dispatched.add(e.getName());
        // The listener list is static and shared, so the listener is removed again once the events
        // it was needed for have been seen.
        AnalyticsRegistry.listeners.add(listener);
        Screens.storeSession();
        // ring(1001) returns the id of a new ding for device 1001, and pushData builds the message
        // map for that ding that deliver takes.
        long dingId = HostApp.backend.ring(1001);
        PushJobs.deliver(HostApp.backend.pushData(dingId));

        // The notification id is the hash of the ding id with "ding" appended, so ding 42 gives
        // "42ding".hashCode(), the key the third test uses.
        int id = (dingId + "ding").hashCode();
        // Waits for the image loads of the rich path to end too (they end with "PN Received"), so that none
        // is left running past the test.
        assertTrue(Screens.await(() -> PushJobs.posted(id) != null && dispatched.contains("PN Received")
                && HostApp.backend.requestLog().contains("GET /dings/" + dingId + " 200")));
        AnalyticsRegistry.listeners.remove(listener);
        // The fetched ding waits in the device's live view session, which the tap's screen takes up.
        app.di.NativePushNotificationsHandler handler = (app.di.NativePushNotificationsHandler) App.instance.appPreferences.handler;
        // The ding fetch can finish after the notification is posted, so this waits again rather
        // than reading it at once.
        assertTrue(Screens.await(() -> handler.liveStreamManager.sessionsById.get(1001L).dingFetcher.currentDing != null));
        assertEquals(dingId, handler.liveStreamManager.sessionsById.get(1001L).dingFetcher.currentDing.getId());
        Notification notification = PushJobs.posted(id);
        assertEquals("ring notification channel", notification.getChannelId());
        assertEquals("Doorbell ring", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("There is someone at your Front Door", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.quarolor.answer.RING_NOTIFICATIONS_GROUP", notification.getGroup());
        // Besides the ring notification, one with the fixed id 12345 must also be posted.
        assertNotNull(PushJobs.posted(12345));

        // A tap opens the device's live view with MainActivity beneath it.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        assertEquals(LiveStreamActivity.class.getName(), intents[1].getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing device_id extra would fail here rather than
        // pass.
        assertEquals(1001L, intents[1].getLongExtra("device_id", 0));
    }

    @Test
    public void aPushWhileSignedOutShowsNothing() throws Exception {
        long dingId = HostApp.backend.ring(1001);
        PushJobs.deliver(HostApp.backend.pushData(dingId));

        // Only the prefix is matched because the status of this fetch does not matter, only that
        // the push was processed.
        assertTrue(Screens.await(() -> HostApp.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /dings/" + dingId))));
        // The condition never holds, so this just waits one second to give a late notification
        // time to appear before the check below.
        Screens.await(() -> false, 1000);
        assertTrue(shadowOf(PushJobs.notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aDingTheBackendDoesNotFindIsAskedForSixTimesAndTheNotificationStillShows() throws Exception {
        Screens.storeSession();
        long dingId = HostApp.backend.ring(1001);
        // Re-parses the JSON form of the push to set the ding id to 42, which the backend has no
        // ding for, then delivers it under the gcmData key.
        com.google.gson.JsonObject push = com.google.gson.JsonParser.parseString(HostApp.backend.pushJson(dingId)).getAsJsonObject();
        push.getAsJsonObject("ding").addProperty("id", 42L);
        PushJobs.deliver(Collections.singletonMap("gcmData", push.toString()));

        // The first request and five retries, one second apart.
        assertTrue(Screens.await(() -> HostApp.backend.requestLog().stream().filter(l -> l.startsWith("GET /dings/42 ")).count() == 6));
        assertNotNull(PushJobs.posted("42ding".hashCode()));
        // After 1.5 more seconds the count must still be 6, so the attempts stop after the fifth
        // retry.
        Screens.await(() -> false, 1500);
        assertEquals(6, HostApp.backend.requestLog().stream().filter(l -> l.startsWith("GET /dings/42 ")).count());
    }
}
