/*
 * Checks the path from a dispatched event to the log. The event goes through AnalyticsRegistry's
 * listeners to AnalyticsEventLogger, which writes one ANALYTICS entry through Logger2 into every
 * sink. The JSON of that entry carries the event, its props, app metadata and session config.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.telephony.TelephonyManager;
import app.analytics.event2.PropertyEvent;
import app.analytics.sink.AnalyticsEventLogger;
import app.config.RemoteConfigFlags;
import app.logging.LogEntry;
import app.logging.Logger2;
import app.logging.memory.MemorySink;
import app.telemetry.NetworkContext;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quarolor.android.logger.Level;
import com.quarolor.answer.utils.ConnectivityMonitor;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics: a dispatched event becomes one ANALYTICS log entry with the app's metadata, for every log sink. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventLoggerTest {

    /**
     * It runs both before and after each test, since both lists are static and other tests in the
     * same run may have filled them.
     */
    @Before
    @After
    public void clear() {
        AnalyticsRegistry.listeners.clear();
        Logger2.sinks.clear();
    }

    @Test
    public void anEventIsLoggedWithItsPropertiesAndMetadata() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The connectivity monitor here sees no active network, which gives "No Connection" in the
        // metadata checked below.
        ConnectivityMonitor monitor = new ConnectivityMonitor((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                new NetworkRequest.Builder().build());
        // AnalyticsEventLogger is a registry listener and turns each event it receives into a log
        // entry.
        AnalyticsRegistry.listeners.add(new AnalyticsEventLogger(new NetworkContext(monitor,
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE),
                new RemoteConfigFlags(null, FirebaseRemoteConfig.getInstance()))));
        MemorySink memory = new MemorySink(5);
        // The memory sink receives whatever Logger2 writes, so it shows exactly what the logger
        // produced.
        Logger2.sinks.add(memory);

        new PropertyEvent("Prompt.Displayed").addProperty("Prompt", "review").dispatch();

        List<LogEntry> entries = new ArrayList<>();
        // entries is only iterated, so it is copied into a list to count and index it.
        for (LogEntry entry : memory.entries) {
            entries.add(entry);
        }
        // Exactly one entry per dispatched event.
        assertEquals(1, entries.size());
        LogEntry entry = entries.get(0);
        assertEquals(Level.ANALYTICS, entry.level);
        assertEquals("AnalyticsServices", entry.tag);
        // The event name and props sit under id_tag, and app and network details sit under
        // metadata.
        JSONObject json = new JSONObject(entry.json);
        assertEquals("Prompt.Displayed", json.getJSONObject("id_tag").getString("event"));
        assertEquals("review", json.getJSONObject("id_tag").getJSONObject("props").getString("Prompt"));
        assertEquals("1.30.0", json.getJSONObject("metadata").getString("AppVersionName"));
        assertEquals(107, json.getJSONObject("metadata").getInt("AppVersionCode"));
        assertEquals("No Connection", json.getJSONObject("metadata").getString("ConnectivityType"));
        assertEquals(false, json.getJSONObject("sessionConfig").getBoolean("SnapshotRequestEnabled"));
    }
}
