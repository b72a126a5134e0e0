/*
 * Runs rich push delivery under HostApp. Each test stores a session, has HostApp.backend create a
 * ding, and delivers its push through PushJobs. The app then loads the face crop and frame, posts
 * the notification, reports a "PN Received" analytics event and saves a preview file. These steps
 * finish on their own schedule, so the tests poll with Screens.await and then read the event's
 * properties and attempt counts. The listener is added before and removed after each test so that
 * only this test's events are collected.
 */
package app.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import app.analytics.AnalyticsRegistry;
import app.analytics.event2.Event;
import app.devices.dashboard.Screens;
import app.session.richpush.RichPushReceivedEvent;
import app.analytics.EventListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rich notification: the push's face crop and frame loaded from the stand-in, applied, kept and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RichPushJobTest {

    /**
     * Events can be added while the test thread reads the list, so the list is synchronized, and
     * pnEvent iterates it while holding the list's lock.
     */
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(Event e) {
            events.add(e);
        }
    };

    @Before
    public void listen() {
        AnalyticsRegistry.listeners.add(listener);
    }

    @After
    public void stop() {
        // Only this test's listener is removed; any listener the app registered stays in place.
        AnalyticsRegistry.listeners.remove(listener);
    }

    /**
     * Returns the first "PN Received" event, or null if it has not been reported yet.
     */
    private Event pnEvent() {
        synchronized (events) {
            for (Event e : events) {
                if ("PN Received".equals(e.getName())) {
                    return e;
                }
            }
        }
        return null;
    }

    private Map<String, Object> pnReceived() {
        Event event = pnEvent();
        return event == null ? null : event.getProperties();
    }

    @Test
    public void aMotionPushShowsTheFrameAndFaceFromTheirUrlsAndKeepsTheFrame() throws Exception {
        Screens.storeSession();
        long dingId = HostApp.backend.motion(2001, false);
        PushJobs.deliver(HostApp.backend.pushData(dingId));

        // For this motion push the notification id is the hash of the ding id as a string; for
        // ding id 5 that is "5".hashCode(), which is 53.
        int id = String.valueOf(dingId).hashCode();
        // The wait lasts until the event is reported, the notification is posted and its big
        // picture is set. A notification can be posted before its picture has loaded, so the
        // picture check is needed.
        assertTrue(Screens.await(() -> pnReceived() != null && PushJobs.posted(id) != null
                && PushJobs.posted(id).extras.get(Notification.EXTRA_PICTURE) != null));
        Notification notification = PushJobs.posted(id);
        assertEquals("motion notification channel", notification.getChannelId());
        assertEquals("Motion detected", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.contentView);
        // Exactly two snapshot image requests are expected, one for the frame and one for the face
        // crop, so neither image was fetched twice.
        assertEquals(2, HostApp.backend.requestLog().stream().filter(l -> l.startsWith("GET /snapshots/image/")).count());
        Map<String, Object> properties = pnReceived();
        assertEquals(dingId, properties.get("Ding Id"));
        assertEquals("motion", properties.get("Event Type"));
        assertEquals(true, properties.get("Is Frame Loaded"));
        assertEquals(true, properties.get("Is Face Crop Loaded"));
        // The kept frame is written as the device id followed by "_preview.png" in the app's files
        // directory, possibly after the notification is already posted.
        assertTrue(Screens.await(() -> new File(App.instance.getFilesDir(), "2001_preview.png").exists()));
    }

    @Test
    public void aFrameWithoutUrlLoadsByUuidAlone() throws Exception {
        Screens.storeSession();
        long dingId = HostApp.backend.ring(1002);
        JsonObject push = JsonParser.parseString(HostApp.backend.pushJson(dingId)).getAsJsonObject();
        // With both URLs and the thumbnail uuid removed, the only way left to load the frame is
        // the snapshot request by uuid, counted just below.
        push.getAsJsonObject("ding").remove("image_url");
        push.getAsJsonObject("ding").remove("thumbnail_url");
        push.getAsJsonObject("ding").remove("thumbnail_uuid");
        PushJobs.deliver(Collections.singletonMap("gcmData", push.toString()));

        // A ring push uses the hash of the ding id plus "ding" as its notification id, unlike the
        // motion push above.
        int id = (dingId + "ding").hashCode();
        assertTrue(Screens.await(() -> PushJobs.posted(id) != null
                && PushJobs.posted(id).extras.get(Notification.EXTRA_PICTURE) != null));
        assertEquals(1, HostApp.backend.requestLog().stream().filter(l -> l.equals("GET /snapshots/uuid 200")).count());
        assertTrue(Screens.await(() -> new File(App.instance.getFilesDir(), "1002_preview.png").exists()));
    }

    @Test
    public void imagesThatDoNotLoadAreTriedFourTimesAndTheTextStays() throws Exception {
        Screens.storeSession();
        long dingId = HostApp.backend.motion(2002, true);
        JsonObject push = JsonParser.parseString(HostApp.backend.pushJson(dingId)).getAsJsonObject();
        // Both image URLs are replaced with a snapshot path that the assertions below expect not
        // to load.
        String missing = HostApp.backend.baseUrl() + "snapshots/image/00000000-0000-0000-0000-000000000000.jpg";
        push.getAsJsonObject("ding").addProperty("image_url", missing);
        push.getAsJsonObject("ding").addProperty("thumbnail_url", missing + "?crop=face");
        PushJobs.deliver(Collections.singletonMap("gcmData", push.toString()));

        assertTrue(Screens.await(() -> pnReceived() != null));
        Map<String, Object> properties = pnReceived();
        assertEquals(false, properties.get("Is Frame Loaded"));
        assertEquals(false, properties.get("Is Face Crop Loaded"));
        // Four tries for each image, the frame's and the face crop's.
        RichPushReceivedEvent event = (RichPushReceivedEvent) pnEvent();
        // Each image is tried four times before it counts as not loaded.
        assertEquals(4, event.frameAttempt);
        assertEquals(4, event.faceCropAttempt);
        assertEquals("human", properties.get("Detection Type"));
        // This id combines the ding id with the detection type, giving the hash of the ding id
        // followed by "human".
        Notification notification = PushJobs.posted((dingId + "human").hashCode());
        // The text is still posted even though no image loaded, and the big picture stays unset.
        assertEquals("There is motion at your Garden", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }
}
