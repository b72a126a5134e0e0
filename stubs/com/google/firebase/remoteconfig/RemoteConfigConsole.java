// Stand-in for the Firebase console's Remote Config parameters (Firebase Remote Config, not served): the
// server side that FirebaseRemoteConfig.fetch() reads. Not part of the library's API: a run sets the
// parameters here, as someone would publish them in the console; nothing is set unless a run sets it.
// It lives in the JVM, as a server outlives the app's processes: a run that sets it clears it after.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigConsole {
    private static final Map<String, String> parameters = new HashMap<>();

    private RemoteConfigConsole() {
    }

    /** Publishes a parameter (key = value as the console takes it, a string). */
    public static synchronized void publish(String key, String value) {
        parameters.put(key, value);
    }

    /** Removes every published parameter. */
    public static synchronized void clear() {
        parameters.clear();
    }

    /** What a fetch receives: the published parameters at this moment. */
    static synchronized Map<String, String> published() {
        return new HashMap<>(parameters);
    }
}
