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

import i0.e;
import i0.m.g;
import i0.q.c.j;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Turns dispatched events into ANALYTICS-level log entries and writes them to every Logger2 sink.
 */
public final class AnalyticsEventLogger implements EventListener {
    public final app.analytics.sink.AnalyticsEventLogger.LogAdapter logAdapter;

    public AnalyticsEventLogger(app.analytics.sink.AnalyticsEventLogger.LogAdapter logAdapter) {
        j.f(logAdapter, "logAdapter");
        this.logAdapter = logAdapter;
    }

    public final void logEvent(String message, Map<String, ?> properties) {
        try {
            // The properties are copied before being nested under "id_tag". A null map throws
            // NullPointerException here.
            LinkedHashMap linkedHashMap = new LinkedHashMap(properties);
            Map map = g0.a.d0.a.K(new e("id_tag", linkedHashMap));
            // logAdapter must be a NetworkContext, or this cast throws ClassCastException.
            NetworkContext networkContext = (NetworkContext)this.logAdapter;
            Objects.requireNonNull(networkContext);
            j.e("AnalyticsServices", "tag");
            j.e(message, "message");
            j.e(map, "properties");
            JSONObject jSONObject = new JSONObject(map);
            TelephonyManager telephonyManager = networkContext.telephonyManager;
            String carrier = null;
            if (telephonyManager != null) {
                carrier = telephonyManager.getNetworkOperatorName();
            }
            // A missing or empty operator name is reported as "Unknown".
            if (carrier == null || carrier.length() == 0) {
                carrier = "Unknown";
            }
            String conTypes = "No Connection";
            // Transport names are only looked up while connected. Otherwise "No Connection" is
            // sent.
            if (networkContext.connectivityMonitor.isConnected()) {
                conTypes = g.l(networkContext.connectivityMonitor.transports, null, null, null, 0, null, TransportNameMapper.INSTANCE, 31);
            }
            // The version and build type are fixed literals, not read from package info, so they
            // must be kept in step with releases.
            Map metaData = g.p(new e("AppVersionName", "1.30.0"),
                    new e("AppVersionCode", 107),
                    new e("BuildType", "release"),
                    new e("DeviceModel", Build.MODEL),
                    new e("DeviceManufacturer", Build.MANUFACTURER),
                    new e("OsVersion", Build.VERSION.RELEASE),
                    new e("ApiLevel", Build.VERSION.SDK_INT),
                    new e("ConnectivityType", conTypes),
                    new e("Carrier", carrier));
            jSONObject.put("metadata", new JSONObject(metaData));
            Map sessionConfig = g.p(new e("SnapshotRequestEnabled", (Boolean) networkContext.abManager.snapshotRequestEnabled.getValue()),
                    new e("NativeStreamingEnabled", Boolean.TRUE),
                    new e("WebRtcEnabled", networkContext.abManager.isWebRtcEnabled()),
                    new e("NewSignallingServiceEnabled", (Boolean) networkContext.abManager.newSignallingServiceEnabled.getValue()));
            jSONObject.put("sessionConfig", new JSONObject(sessionConfig));
            Set<LogSink> analyticAppLoggers = Logger2.sinks;
            j.f("AnalyticsServices", "tag");
            j.f(message, "message");
            j.f(jSONObject, "extras");
            Level level = Level.ANALYTICS;
            String extras = jSONObject.toString();
            j.f(level, "level");
            j.f("AnalyticsServices", "tag");
            j.f(message, "message");
            // Process and thread ids stay -1 when they cannot be read.
            int pid = -1;
            int tid = -1;
            try {
                pid = android.os.Process.myPid();
                tid = android.os.Process.myTid();
            } catch (Exception ignored) {
            }
            // Wall-clock time is used for the timestamp. The extras field carries the whole JSON
            // payload as a string.
            LogEntry logEntry = new LogEntry(System.currentTimeMillis(), pid, tid, level, "AnalyticsServices", message, null, null, extras);
            // Every sink gets the same entry. A sink that throws stops the rest, and the error
            // leaves logEvent.
            for (LogSink next2 : Logger2.sinks) {
                next2.write(logEntry);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onEvent(Event event) {
        j.f(event, "event");
        String key = event.getName();
        Map properties = event.getProperties();
        String str = "event";
        // The message is always "event". For event "login" with {a=1}, id_tag holds
        // {"event":"login","props":{"a":1}}.
        logEvent(str, g.p(new e("event", key), new e("props", properties)));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Has no members. logEvent still requires a NetworkContext instance.
     */
    public static interface LogAdapter {
    }
}
