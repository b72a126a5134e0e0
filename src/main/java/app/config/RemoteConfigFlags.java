package app.config;

import app.session.SessionStorage;

import d.d.c.x.FirebaseRemoteConfig;
import d.d.c.x.r.ConfigGetParameterHandler;

import i0.Lazy;

public final class RemoteConfigFlags {
    public final SessionStorage storage;
    public final FirebaseRemoteConfig firebaseRemoteConfig;
    public final Lazy snapshotRequestRate;
    public final Lazy newSignallingServiceRate;
    public final Lazy alwaysOffFlag;

    public RemoteConfigFlags(SessionStorage sessionStorage, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.storage = sessionStorage;
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        // Loader ids map to flag keys in RemoteConfigFlagLoader; id 2 is fixed at false.
        this.snapshotRequestRate = g0.a.d0.a.H(new RemoteConfigFlagLoader(1, this));
        this.newSignallingServiceRate = g0.a.d0.a.H(new RemoteConfigFlagLoader(0, this));
        this.alwaysOffFlag = g0.a.d0.a.H(new RemoteConfigFlagLoader(2, this));
    }

    /**
     * Rate comes from the activated value first, then the default, else 0.0. For example, a rate
     * of 0.25 yields true on about one call in four.
     */
    public static final boolean isSampled(RemoteConfigFlags remoteConfigFlags, String key, String label) {
        ConfigGetParameterHandler handler = remoteConfigFlags.firebaseRemoteConfig.g;
        Double activatedValue = ConfigGetParameterHandler.c(handler.c, key);
        double rate;
        if (activatedValue != null) {
            // Only an activated value goes through handler.a; default and missing values skip it.
            handler.a(key, ConfigGetParameterHandler.b(handler.c));
            rate = activatedValue;
        } else {
            Double defaultValue = ConfigGetParameterHandler.c(handler.d_5, key);
            if (defaultValue != null) {
                rate = defaultValue;
            } else {
                ConfigGetParameterHandler.e(key, "Double");
                rate = 0.0d;
            }
        }
        // True when a random draw falls below the configured rate.
        return i0.s.c.a_4.b() < rate;
    }

    /**
     * Backed by loader id 2, which always returns false.
     */
    public final boolean isEnabled() {
        return ((Boolean) this.alwaysOffFlag.getValue()).booleanValue();
    }
}
