/*
 * Builds the remote config instance. It sets a one-hour minimum fetch interval, installs zero
 * defaults for three rate keys, then starts a fetch and activation whose outcome is only logged.
 * The instance is returned without waiting for that task, so reads made right away get the values
 * activated earlier or the defaults.
 */
package app.config;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import javax.inject.Provider;

import kotlin.Pair;

import java.util.HashMap;
import java.util.Map;


public final class RemoteConfigProvider implements Provider {
    public final ConfigModuleMarker marker;

    public RemoteConfigProvider(ConfigModuleMarker configModuleMarker) {
        this.marker = configModuleMarker;
    }

    @Override
    public Object get() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds is one hour; fetches within that window are served from cached values
        // instead of the network.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Each default is 0.0, so isSampled returns false for these keys until a fetched value
        // replaces the default.
        Map<String, Object> defaults = kotlin.collections.MapsKt.mapOf(new Pair<String, Object>("rr_snapshot_request_rate", Double.valueOf(0.0d)), new Pair<String, Object>("rr_android_webrtc_streaming_rate", Double.valueOf(0.0d)), new Pair<String, Object>("rr_new_signalling_service_rate", Double.valueOf(0.0d)));
        HashMap<String, String> hashMap = new HashMap<>();
        // The defaults are turned into strings: byte arrays are decoded with the platform charset
        // and other values use toString, so Double 0.0 becomes "0.0".
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                hashMap.put(entry.getKey(), new String((byte[]) value));
            } else {
                hashMap.put(entry.getKey(), value.toString());
            }
        }
        // If the defaults cannot be built into JSON, the error is logged and the defaults stay
        // unset.
        try {
            remoteConfig.setDefaultsAsync(new HashMap<String, Object>(hashMap));
        } catch (RuntimeException e2) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e2);
        }
        // Fetch and activate, then log the outcome. Success is logged with all values by
        // ConfigFetchListener; failure is logged by FetchFailureListener.
        remoteConfig.fetchAndActivate().addOnSuccessListener(new ConfigFetchListener<>(remoteConfig)).addOnFailureListener(FetchFailureListener.INSTANCE);
        return remoteConfig;
    }
}
