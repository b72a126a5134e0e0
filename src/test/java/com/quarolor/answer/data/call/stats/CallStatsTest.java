/*
 * Drives CallStatsCollector through two sequences of events for doorbot 1001 and inspects the
 * result. In the push-notification sequence, the record becomes a SipCallStatsBuilder and
 * RingCallStatsUploader posts it as a QVAppCallStats event. In the settings-live-view sequence, a
 * later push must not replace the record. A listener registered in @Before captures the events.
 * @After removes it and clears the collector's record for 1001, because both the registry's
 * listeners and the collector's records are static and outlive a test.
 */
package com.quarolor.answer.data.call.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;
import app.analytics.event2.Event;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarolor.answer.app.log.StartTimeAnalytics;
import com.quarolor.answer.domain.entity.Call;
import com.quarolor.answer.domain.entity.DingKind;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Call stats: a push's timeline joins the SIP call's record and is uploaded as the QVAppCallStats event. */
@RunWith(RobolectricTestRunner.class)
public class CallStatsTest {

    /**
     * Only the QVAppCallStats events posted while this test's listener is registered.
     */
    private final List<Event> events = new ArrayList<>();

    @Before
    public void listen() {
        // Gives StartTimeAnalytics a fixed, known start timestamp before any stats are recorded.
        StartTimeAnalytics.INSTANCE.setStartTimeStamp(new AtomicLong(1000));
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                // (an earlier test's app may still post its own events from its background threads)
                if ("QVAppCallStats".equals(e.getName())) {
                    events.add(e);
                }
            }
        });
    }

    @After
    public void clear() {
        AnalyticsRegistry.listeners.clear();
        CallStatsCollector.clearStats(1001);
    }

    /**
     * Builds a DING call with the given ding id on doorbot 1001. Its ids become the uploaded
     * ding_id and doorbot_id, and 1001 matches the id the collector calls use.
     */
    private static Call call(long dingId) {
        return new Call(dingId, 1001, DingKind.DING, 0, false, null, false, "sip:s@127.0.0.1", "sip:me@sip.example");
    }

    @Test
    public void aPushTimelineIsCarriedIntoTheSipCallAndUploaded() {
        CallStatsCollector.setNotificationReceived(1001);
        CallStatsCollector.setDingInfoRequested(1001, PushNotification.INSTANCE);
        CallStatsCollector.setDingInfoReceived(call(77), PushNotification.INSTANCE);

        CallStatsBuilder builder = CallStatsCollector.getAndRemove(1001);
        assertTrue(builder instanceof SipCallStatsBuilder);
        assertNull("the record is handed over once", CallStatsCollector.getAndRemove(1001));
        builder.setHangUp("Canceled"); // before the call started
        RingCallStatsUploader.INSTANCE.uploadCallStats(builder.build());

        assertEquals(1, events.size());
        // The stats arrive as a JSON string in the qv_call_stats property. The fields checked sit
        // under connection.client_device_metadata.
        JsonObject stats = JsonParser.parseString((String) events.get(0).getProperties().get("qv_call_stats"))
                .getAsJsonObject().getAsJsonObject("connection").getAsJsonObject("client_device_metadata");
        assertEquals(77, stats.get("ding_id").getAsLong());
        assertEquals(1001, stats.get("doorbot_id").getAsLong());
        assertEquals("sip", stats.get("protocol").getAsString());
        assertEquals("Push notification", stats.get("flow").getAsString());
        // Each of the three timeline steps set above must reach the upload with a value other than
        // -1.
        assertFalse(stats.get("notification_received_time").getAsString().equals("-1"));
        assertFalse(stats.get("ding_info_requested").getAsString().equals("-1"));
        assertFalse(stats.get("ding_info_received").getAsString().equals("-1"));
        assertTrue(stats.get("min_bandwidth_video_in").isJsonPrimitive());
        assertEquals("a call that never started lasted nothing", "0.000", stats.get("call_length").getAsString());
    }

    @Test
    public void aDingFromAnotherFlowDoesNotTakeOverTheRecord() {
        // A settings live view opens the record first, and the push-flow steps that follow must
        // leave it in that flow.
        CallStatsCollector.setSettingsLiveView(1001);
        CallStatsCollector.setDingInfoReceived(call(78), PushNotification.INSTANCE);
        CallStatsCollector.setNotificationReceived(1001);

        CallStatsBuilder builder = CallStatsCollector.getAndRemove(1001);
        assertFalse(builder instanceof SipCallStatsBuilder);
        assertNull("a push does not restart a settings live view", builder.getNotificationReceivedTime());
        assertTrue(builder.getSettingsLiveViewTap() != null);
    }
}
