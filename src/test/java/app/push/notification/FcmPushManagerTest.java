/*
 * Delivers FCM data messages to a freshly created FcmService and checks what reaches the handler
 * registered by FcmPushManager. A ring push must arrive as a single PushData with its
 * RichPushReceivedEvent stored under the push's tracking id. Pushes that do not parse must never
 * reach the handler. Teardown clears FcmService.listener and AnalyticsRegistry.events, the static
 * state that setup and the deliveries fill.
 */
package app.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import app.analytics.AnalyticsRegistry;
import app.helpers.AppExtensionsKt;
import app.push.event.PushData;
import app.session.richpush.RichPushReceivedEvent;
import com.google.firebase.messaging.RemoteMessage;
import com.quarolor.fcm_pn_receiver.FcmService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/** Receive FCM data push: a data message delivered to FcmService reaches the push handler as PushData. */
@RunWith(RobolectricTestRunner.class)
public class FcmPushManagerTest {

    private BackendStub stub;
    private final List<PushData> handled = new ArrayList<>();

    @Before
    public void start() throws Exception {
        stub = BackendStub.start(0);
        // init must run before any delivery; the handler only records each PushData so that the
        // tests can inspect it.
        new FcmPushManager(new PushNotificationsHandler() {
            @Override
            public void onPushReceived(PushData pushData) {
                handled.add(pushData);
            }
        }).init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        stub.stop();
        FcmService.listener = null;
        AnalyticsRegistry.events.clear();
    }

    private static void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Adds a sender to the message alongside the data entries.
        bundle.putString("from", "1234567890");
        // Each delivery builds and creates a new service through Robolectric before handing it the
        // message.
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void aRingPushReachesTheHandlerWithItsReceivedEventStarted() {
        long dingId = stub.ring(1001);
        deliver(stub.pushData(dingId));

        assertEquals(1, handled.size());
        PushData push = handled.get(0);
        assertEquals(dingId, push.ding.dingId);
        // The event is looked up by the push's tracking id, so the handler's PushData and the
        // analytics entry must agree on ding id, action and type.
        RichPushReceivedEvent event = AnalyticsRegistry.get(AppExtensionsKt.getTrackingId(push), RichPushReceivedEvent.class);
        assertEquals(Long.valueOf(dingId), event.dingId);
        assertEquals("ding", event.eventType);
        assertNotNull(event.receivedDate);
        assertNotNull(event.startTime);
    }

    @Test
    public void aPushThatDoesNotParseIsDropped() {
        // The first message has gcmData without a ding, and the second has no gcmData at all; both
        // must be dropped without calling the handler.
        deliver(java.util.Collections.singletonMap("gcmData", "{\"action\":\"com.quarolor.push.HANDLE_NEW_DING\"}"));
        deliver(java.util.Collections.singletonMap("other", "x"));
        assertTrue(handled.isEmpty());
    }
}
