/*
 * Provider that builds a new SessionCleaner on each get(), asking for storage, settings storage,
 * device manager and log sink forwarder in that order. Nothing is cached here, so whether the
 * cleaner shares these objects with the rest of the app depends on the providers.
 */
package app.session.logout;

import app.device.DeviceManager;
import app.session.SessionStorage;
import app.settings.di.SettingsStorage;
import app.telemetry.LogSinkForwarder;

public final class SessionCleanerFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SessionStorage> storageProvider;

    /**
     * Supplies the SettingsStorage that SessionCleaner keeps as onboardingManager and uses to
     * reset the unknown device ids.
     */
    public final javax.inject.Provider<SettingsStorage> onboardingManagerProvider;

    public final javax.inject.Provider<DeviceManager> deviceManagerProvider;

    public final javax.inject.Provider<LogSinkForwarder> remoteSinkWrapperProvider;

    public SessionCleanerFactory(javax.inject.Provider<SessionStorage> storageProvider, javax.inject.Provider<SettingsStorage> onboardingManagerProvider, javax.inject.Provider<DeviceManager> deviceManagerProvider, javax.inject.Provider<LogSinkForwarder> remoteSinkWrapperProvider) {
        this.storageProvider = storageProvider;
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.remoteSinkWrapperProvider = remoteSinkWrapperProvider;
    }

    @Override
    public Object get() {
        return new SessionCleaner(storageProvider.get(), onboardingManagerProvider.get(), deviceManagerProvider.get(), remoteSinkWrapperProvider.get());
    }
}
