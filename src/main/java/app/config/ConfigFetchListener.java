/*
 * Success callback for the remote config fetch-and-activate task. It ignores the task result, logs
 * that the fetch succeeded, then logs every resolved key with its value, one "key=value" line
 * each. RemoteConfigProvider builds it around the same FirebaseRemoteConfig instance that it
 * fetches on.
 */
package app.config;

import app.logging.Logger2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;
import java.util.Map;

public final class ConfigFetchListener<TResult> implements OnSuccessListener {
    public final FirebaseRemoteConfig $firebaseRemoteConfig;

    @Override
    public void onSuccess(Object obj) {
        Logger2.log("ConfigModule", "Firebase remote config is fetched and activated");
        // getAll: every activated and default key with its resolved value (activated first, then
        // the default, else an empty static value).
        Map<String, FirebaseRemoteConfigValue> hashMap = this.$firebaseRemoteConfig.getAll();
        // Sized to the map, so one entry per key fits without the list growing.
        ArrayList<String> arrayList = new ArrayList<>(hashMap.size());
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : hashMap.entrySet()) {
            // For example, key rr_snapshot_request_rate with value 0.1 becomes the line
            // rr_snapshot_request_rate=0.1.
            arrayList.add(entry.getKey() + '=' + entry.getValue().asString());
        }
        Logger2.log("ConfigModule", String.join("\n", arrayList));
    }

    public ConfigFetchListener(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.$firebaseRemoteConfig = firebaseRemoteConfig;
    }
}
