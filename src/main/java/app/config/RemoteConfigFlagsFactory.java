/*
 * Provider that builds a new RemoteConfigFlags on every get call, pulling the session storage and
 * remote config from their own providers each time. Each new instance draws its lazily sampled
 * flags afresh.
 */
package app.config;

import app.session.SessionStorage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

public final class RemoteConfigFlagsFactory implements Provider {
    public final Provider<SessionStorage> storageProvider;
    public final Provider<FirebaseRemoteConfig> firebaseProvider;

    public RemoteConfigFlagsFactory(Provider<SessionStorage> storageProvider, Provider<FirebaseRemoteConfig> firebaseProvider) {
        this.storageProvider = storageProvider;
        this.firebaseProvider = firebaseProvider;
    }

    @Override
    public Object get() {
        return new RemoteConfigFlags(this.storageProvider.get(), this.firebaseProvider.get());
    }
}
