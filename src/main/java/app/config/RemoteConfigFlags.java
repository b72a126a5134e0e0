/*
 * Holds feature flags derived from remote config rates. Each flag is drawn at random on first
 * access through its lazy field and then kept for the life of the instance, so repeated reads of
 * one flag agree.
 */
package app.config;

import app.session.SessionStorage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RemoteConfigFlags {
    public final SessionStorage storage;
    public final FirebaseRemoteConfig firebaseRemoteConfig;
    public final Lazy snapshotRequestRate;
    public final Lazy newSignallingServiceRate;
    public final Lazy alwaysOffFlag;

    public RemoteConfigFlags(SessionStorage sessionStorage, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.storage = sessionStorage;
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.snapshotRequestRate = LazyKt.lazy(new RemoteConfigFlagLoader(1, this));
        this.newSignallingServiceRate = LazyKt.lazy(new RemoteConfigFlagLoader(0, this));
        this.alwaysOffFlag = LazyKt.lazy(new RemoteConfigFlagLoader(2, this));
    }

    /**
     * With rate 0.25, a draw in [0, 1) passes about a quarter of the time. Rate 0.0, the default,
     * never passes, and a rate of 1.0 or more always passes.
     */
    public static final boolean isSampled(RemoteConfigFlags remoteConfigFlags, String key, String label) {
        // getDouble: the activated value first, then the default, else 0.0.
        double rate = remoteConfigFlags.firebaseRemoteConfig.getDouble(key);
        // True when a random draw falls below the configured rate.
        return kotlin.random.Random.Default.nextDouble() < rate;
    }

    public final boolean isEnabled() {
        return ((Boolean) this.alwaysOffFlag.getValue()).booleanValue();
    }
}
