package app.analytics.sink;

import android.os.Build;
import android.telephony.TelephonyManager;

import app.analytics.EventListener;
import app.analytics.event2.Event;
import app.logging.LogEntry;
import app.logging.LogSink;
import app.logging.Logger2;
import app.telemetry.NetworkContext;
import app.telemetry.TransportNameMapper;

import com.quarolor.android.logger.Level;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Listener that turns each dispatched event into one JSON payload and writes it as an
 * ANALYTICS-level LogEntry with tag "AnalyticsServices" to every sink in Logger2.sinks. onEvent
 * wraps the event as {"event": name, "props": properties} and passes it to logEvent, which adds
 * device metadata and session flags read from the NetworkContext that the adapter must be. For
 * event "login" with {"method":"pin"} the extras string is
 * {"id_tag":{"event":"login","props":{"method":"pin"}},"metadata":{...},"sessionConfig":{...}}.
 */
public final class AnalyticsEventLogger implements EventListener {
    public final app.analytics.sink.AnalyticsEventLogger.LogAdapter logAdapter;

    public AnalyticsEventLogger(app.analytics.sink.AnalyticsEventLogger.LogAdapter logAdapter) {
        Intrinsics.checkNotNullParameter(logAdapter, "logAdapter");
        this.logAdapter = logAdapter;
    }

    /**
     * The payload message is the given text, and the properties go under "id_tag"; any exception,
     * checked or not, escapes to the caller through rethrow.
     */
    public final void logEvent(String message, Map<String, ?> properties) {
        try {
            // Copies the properties, so later changes to the caller's map do not reach this entry;
            // a null map throws here.
            LinkedHashMap linkedHashMap = new LinkedHashMap(properties);
            Map map = MapsKt.mapOf(new Pair("id_tag", linkedHashMap));
            // The adapter must be a NetworkContext, otherwise this cast throws ClassCastException.
            NetworkContext networkContext = (NetworkContext)this.logAdapter;
            Objects.requireNonNull(networkContext);
            Intrinsics.checkNotNullParameter("AnalyticsServices", "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(map, "properties");
            JSONObject jSONObject = new JSONObject(map);
            TelephonyManager telephonyManager = networkContext.telephonyManager;
            String carrier = null;
            if (telephonyManager != null) {
                carrier = telephonyManager.getNetworkOperatorName();
            }
            // A missing telephony service and an empty operator name both report "Unknown".
            if (carrier == null || carrier.length() == 0) {
                carrier = "Unknown";
            }
            String conTypes = "No Connection";
            // With a network, transports are joined with ", " through TransportNameMapper with no
            // length limit (-1), for example "WIFI, CELLULAR"; without one the value stays "No
            // Connection".
            if (networkContext.connectivityMonitor.isNetworkAvailable()) {
                conTypes = CollectionsKt.joinToString(networkContext.connectivityMonitor.transports, ", ", "", "", -1, "...", TransportNameMapper.INSTANCE);
            }
            Map metaData = MapsKt.mapOf(new Pair("AppVersionName", "1.30.0"),
                    new Pair("AppVersionCode", 107),
                    new Pair("BuildType", "release"),
                    new Pair("DeviceModel", Build.MODEL),
                    new Pair("DeviceManufacturer", Build.MANUFACTURER),
                    new Pair("OsVersion", Build.VERSION.RELEASE),
                    new Pair("ApiLevel", Build.VERSION.SDK_INT),
                    new Pair("ConnectivityType", conTypes),
                    new Pair("Carrier", carrier));
            jSONObject.put("metadata", new JSONObject(metaData));
            // Session flags come from the A/B manager's current values, except native streaming,
            // which is always true.
            Map sessionConfig = MapsKt.mapOf(new Pair("SnapshotRequestEnabled", (Boolean) networkContext.abManager.snapshotRequestRate.getValue()),
                    new Pair("NativeStreamingEnabled", Boolean.TRUE),
                    new Pair("WebRtcEnabled", networkContext.abManager.isEnabled()),
                    new Pair("NewSignallingServiceEnabled", (Boolean) networkContext.abManager.newSignallingServiceRate.getValue()));
            jSONObject.put("sessionConfig", new JSONObject(sessionConfig));
            Set<LogSink> analyticAppLoggers = Logger2.sinks;
            Intrinsics.checkNotNullParameter("AnalyticsServices", "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(jSONObject, "extras");
            Level level = Level.ANALYTICS;
            // The whole JSON object becomes the entry's extras string, serialized once here.
            String extras = jSONObject.toString();
            Intrinsics.checkNotNullParameter(level, "level");
            Intrinsics.checkNotNullParameter("AnalyticsServices", "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            // Process and thread ids stay -1 when they cannot be read.
            int pid = -1;
            int tid = -1;
            try {
                pid = android.os.Process.myPid();
                tid = android.os.Process.myTid();
            } catch (Exception ignored) {
            }
            LogEntry logEntry = new LogEntry(System.currentTimeMillis(), pid, tid, level, "AnalyticsServices", message, null, null, extras);
            // Every sink receives the same LogEntry instance.
            for (LogSink next2 : Logger2.sinks) {
                next2.write(logEntry);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The name and the live property map are nested under "event" and "props".
        String key = event.getName();
        Map properties = event.getProperties();
        String str = "event";
        logEvent(str, MapsKt.mapOf(new Pair("event", key), new Pair("props", properties)));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static interface LogAdapter {
    }
}
