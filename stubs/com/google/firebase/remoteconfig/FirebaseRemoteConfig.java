// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served). fetch() takes the parameters published on RemoteConfigConsole (the server side, which a run
// sets), activate() makes the last fetched ones the active values, and both are kept in the app's files
// (frc_firebase_fetch.json, frc_firebase_activate.json) as Firebase keeps them, so a later start of the
// app reads what was activated before. A value comes from the active ones, then from the defaults set
// on it. Tasks are complete at once (the console is in the same JVM); every fetch reaches the console.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    /**
     * Fixed names; the library's file names also carry the Firebase app id, between the frc prefix
     * and the namespace.
     */
    private static final String FETCH_FILE = "frc_firebase_fetch.json";
    private static final String ACTIVATE_FILE = "frc_firebase_activate.json";

    private static FirebaseRemoteConfig instance;

    /** The app whose files keep the configs. */
    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Configs fetched;
    private Configs active;
    /**
     * Stored but never read, so minimumFetchIntervalInSeconds has no effect here, whereas the
     * library's fetch() serves the cached parameters instead of calling the server until that
     * interval has passed since the last fetch.
     */
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.fetched = read(FETCH_FILE);
        this.active = read(ACTIVATE_FILE);
    }

    public static FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    /**
     * One instance per app process, which loads what that app's files keep (FirebaseApp's context, which
     * FirebaseInitProvider gives it); under the host each test's fresh Application is a fresh process.
     */
    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        Context context = app.getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            defaults.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the parameters published on the console; they take effect once activated. */
    public synchronized Task<Void> fetch() {
        long time = System.currentTimeMillis();
        // Each fetch is newer than the one before, so activate() can tell it has not been activated yet.
        if (fetched != null && time <= fetched.time) {
            time = fetched.time + 1;
        }
        Configs configs = new Configs(RemoteConfigConsole.published(), time);
        try {
            write(FETCH_FILE, configs);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        fetched = configs;
        return Tasks.forResult(null);
    }

    /** Makes the last fetched parameters the active values: true, or false when they were activated before. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || (active != null && fetched.time <= active.time)) {
            return Tasks.forResult(Boolean.FALSE);
        }
        try {
            write(ACTIVATE_FILE, fetched);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        active = fetched;
        return Tasks.forResult(Boolean.TRUE);
    }

    /** fetch(), then activate(): the task holds activate()'s answer. */
    public synchronized Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        return fetch.isSuccessful() ? activate() : Tasks.forException(fetch.getException());
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active != null && active.values.containsKey(key)) {
            return new Value(active.values.get(key), VALUE_SOURCE_REMOTE);
        }
        String value = defaults.get(key);
        return value != null ? new Value(value, VALUE_SOURCE_DEFAULT) : new Value("", VALUE_SOURCE_STATIC);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, getValue(key));
        }
        if (active != null) {
            for (String key : active.values.keySet()) {
                all.put(key, getValue(key));
            }
        }
        return all;
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    private Configs read(String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject configs = json.getJSONObject("configs_key");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = configs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, configs.getString(key));
            }
            return new Configs(values, json.getLong("fetch_time_key"));
        } catch (IOException | JSONException e) {
            // As Firebase does with an unreadable file: nothing kept.
            return null;
        }
    }

    private void write(String name, Configs configs) throws IOException, JSONException {
        JSONObject json = new JSONObject().put("configs_key", new JSONObject(configs.values)).put("fetch_time_key", configs.time);
        Files.write(new File(context.getFilesDir(), name).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Parameters as one fetch received them, with the fetch's time. */
    private static final class Configs {
        final Map<String, String> values;
        final long time;

        Configs(Map<String, String> values, long time) {
            this.values = values;
            this.time = time;
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return 0.0d;
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return 0L;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return false;
            String v = value.trim().toLowerCase();
            if (v.matches("1|true|t|yes|y|on")) return true;
            if (v.matches("0|false|f|no|n|off")) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
