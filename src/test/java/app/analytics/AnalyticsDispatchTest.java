/*
 * Checks the static AnalyticsRegistry. get returns one shared event per key until that event is
 * dispatched. Dispatch then calls every registered listener in turn and releases the key.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.analytics.event2.Event;
import app.session.richpush.RichPushReceivedEvent;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** Analytics and "PN Received": an event is kept per tracking id while a push loads, then dispatched to every listener. */
public class AnalyticsDispatchTest {

    /**
     * Both registries are static, so they are emptied after each test to keep listeners and held
     * events from leaking into the next test.
     */
    @After
    public void clear() {
        AnalyticsRegistry.listeners.clear();
        AnalyticsRegistry.events.clear();
    }

    @Test
    public void anEventGathersUnderItsKeyAndReachesEveryListenerOnce() {
        final List<String> received = new ArrayList<>();
        // Listeners are called in the order they were added, which the index checks below rely on.
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                received.add("first " + e.getName() + " " + e.getProperties());
            }
        });
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                received.add("second " + e.getName());
            }
        });

        // The first get for a key creates the event, and later calls return the same instance.
        RichPushReceivedEvent event = AnalyticsRegistry.get("ding-7", RichPushReceivedEvent.class);
        event.dingId = 7L;
        event.receivedDate = Instant.ofEpochMilli(1500);
        event.eventType = "ding";
        event.frameLoaded = true;
        // Setting a field through a second get shows that the same object is returned while the
        // key is held.
        AnalyticsRegistry.get("ding-7", RichPushReceivedEvent.class).frameAttempt = 3;
        event.faceCropLoaded = false;
        AnalyticsRegistry.get("ding-7", RichPushReceivedEvent.class).faceCropAttempt = 2;
        // A different key gets its own instance.
        assertNotSame(event, AnalyticsRegistry.get("ding-8", RichPushReceivedEvent.class));

        // Dispatch sends the event to both listeners and lets go of the ding-7 entry.
        event.dispatch();

        assertEquals(2, received.size());
        // The expected string fixes the property names, their order and their formats. For
        // example, receivedDate 1500 ms prints as the UTC instant 00:00:01.500Z.
        assertEquals("first PN Received {Ding Id=7, Received Date=1970-01-01T00:00:01.500Z, Event Type=ding,"
                + " Is Frame Loaded=true, Frame Attempt=3, Is Face Crop Loaded=false}", received.get(0));
        assertEquals("second PN Received", received.get(1));
        // After dispatch, the same key yields a fresh event.
        assertNotSame("a dispatched event is let go", event, AnalyticsRegistry.get("ding-7", RichPushReceivedEvent.class));
        // A key that was never dispatched keeps returning its one instance.
        assertSame(AnalyticsRegistry.get("ding-8", RichPushReceivedEvent.class), AnalyticsRegistry.get("ding-8", RichPushReceivedEvent.class));
    }
}
