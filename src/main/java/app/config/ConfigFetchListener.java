package app.config;

import app.logging.Logger2;

import d.d.a.b.h.OnSuccessListener;
import d.d.c.x.FirebaseRemoteConfig;
import d.d.c.x.FirebaseRemoteConfigValue;
import d.d.c.x.r.ConfigContainer;
import d.d.c.x.r.ConfigGetParameterHandler;
import d.d.c.x.r.FirebaseRemoteConfigValueImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

/**
 * On a successful fetch and activate, logs every known key with its resolved value.
 */
public final class ConfigFetchListener<TResult> implements OnSuccessListener {
    public final FirebaseRemoteConfig $firebaseRemoteConfig;

    @Override
    public void onSuccess(Object obj) {
        Logger2.log("ConfigModule", "Firebase remote config is fetched and activated");
        ConfigGetParameterHandler handler = this.$firebaseRemoteConfig.g;
        // Union of activated and default keys; the set keeps a key present in both only once.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(ConfigGetParameterHandler.d(handler.c));
        hashSet.addAll(ConfigGetParameterHandler.d(handler.d_5));
        HashMap<String, FirebaseRemoteConfigValue> hashMap = new HashMap<>();
        for (String str : hashSet) {
            ConfigContainer activated = ConfigGetParameterHandler.b(handler.c);
            String activatedValue = null;
            if (activated != null) {
                // A missing or non-string key throws JSONException and is treated as absent.
                try {
                    activatedValue = activated.b.getString(str);
                } catch (JSONException e) {
                    activatedValue = null;
                }
            }
            FirebaseRemoteConfigValue value;
            if (activatedValue != null) {
                handler.a(str, ConfigGetParameterHandler.b(handler.c));
                // Source code 2 marks an activated value, 1 a default and 0 a missing key with an
                // empty string.
                value = new FirebaseRemoteConfigValueImpl(activatedValue, 2);
            } else {
                String defaultValue = null;
                ConfigContainer defaults = ConfigGetParameterHandler.b(handler.d_5);
                if (defaults != null) {
                    try {
                        defaultValue = defaults.b.getString(str);
                    } catch (JSONException e) {
                        defaultValue = null;
                    }
                }
                if (defaultValue != null) {
                    value = new FirebaseRemoteConfigValueImpl(defaultValue, 1);
                } else {
                    ConfigGetParameterHandler.e(str, "FirebaseRemoteConfigValue");
                    value = new FirebaseRemoteConfigValueImpl("", 0);
                }
            }
            hashMap.put(str, value);
        }
        // Order follows HashMap iteration, so the logged lines have no stable order.
        ArrayList<String> arrayList = new ArrayList<>(hashMap.size());
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : hashMap.entrySet()) {
            arrayList.add(entry.getKey() + '=' + entry.getValue().a());
        }
        // One log entry holding all "key=value" lines joined by newlines.
        Logger2.log("ConfigModule", i0.m.g.l(arrayList, "\n", null, null, 0, null, null, 62));
    }

    public ConfigFetchListener(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.$firebaseRemoteConfig = firebaseRemoteConfig;
    }
}
