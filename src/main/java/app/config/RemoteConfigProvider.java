package app.config;

import android.util.Log;

import d.d.c.FirebaseApp;
import d.d.c.x.FirebaseRemoteConfig;
import d.d.c.x.FirebaseRemoteConfigSettings;
import d.d.c.x.RemoteConfigComponent;
import d.d.c.x.r.ConfigContainer;
import d.d.c.x.r.ConfigFetchHandler;

import e0.z.i;

import h0.a.Provider;

import i0.Pair;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigProvider implements Provider {
    public final ConfigModuleMarker marker;

    public RemoteConfigProvider(ConfigModuleMarker configModuleMarker) {
        this.marker = configModuleMarker;
    }

    @Override
    public Object get() {
        FirebaseApp firebaseApp = FirebaseApp.b();
        firebaseApp.a();
        FirebaseRemoteConfig remoteConfig = firebaseApp.d_5.a(RemoteConfigComponent.class).c();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.a = 3600L;
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(builder, null);
        i.d(remoteConfig.b, new d.d.c.x.e(remoteConfig, settings));
        // All three defaults are 0.0. Until fetched values activate, sampled flags resolve to rate
        // 0.0.
        Map<String, Object> defaults = i0.m.g.p(new Pair("rr_snapshot_request_rate", Double.valueOf(0.0d)), new Pair("rr_android_webrtc_streaming_rate", Double.valueOf(0.0d)), new Pair("rr_new_signalling_service_rate", Double.valueOf(0.0d)));
        HashMap<String, String> hashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            // Byte arrays are decoded with the platform charset; other values use toString, so 0.0
            // becomes "0.0".
            if (value instanceof byte[]) {
                hashMap.put(entry.getKey(), new String((byte[]) value));
            } else {
                hashMap.put(entry.getKey(), value.toString());
            }
        }
        ConfigContainer container = null;
        // If the defaults cannot be built into JSON, the error is logged and the container stays
        // null.
        try {
            container = new ConfigContainer(new JSONObject(hashMap), ConfigContainer.f, new JSONArray(), new JSONObject());
        } catch (JSONException e2) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
            i.x(null);
        }
        // Defaults are applied only when the container was built.
        if (container != null) {
            remoteConfig.e.c(container).p(d.d.c.x.f.a);
        }
        // Fetch and activate, then log the outcome.
        ConfigFetchHandler fetchHandler = remoteConfig.f;
        // Uses the stored minimum fetch interval, falling back to ConfigFetchHandler.i when none
        // is stored.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.i);
        // Success is logged with all values by ConfigFetchListener; failure is logged by
        // FetchFailureListener.
        fetchHandler.e.b().i(fetchHandler.c, new d.d.c.x.r.g(fetchHandler, minimumFetchInterval)).p(d.d.c.x.d_2.a).q(remoteConfig.b, new d.d.c.x.b(remoteConfig)).e(new ConfigFetchListener<>(remoteConfig)).c(FetchFailureListener.INSTANCE);
        // Returned without waiting for the fetch task chain, so early reads can see defaults.
        return remoteConfig;
    }
}
