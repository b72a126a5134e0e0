package app.session.logout;

import app.device.DeviceManager;
import app.session.SessionStorage;
import app.settings.di.SettingsStorage;
import app.telemetry.LogSinkForwarder;

/**
 * Creates a new SessionCleaner on every get(). All four providers are queried each time, in
 * constructor argument order.
 */
public final class SessionCleanerFactory implements h0.a.a {

    public final h0.a.a<SessionStorage> storageProvider;

    public final h0.a.a<SettingsStorage> onboardingManagerProvider;

    public final h0.a.a<DeviceManager> deviceManagerProvider;

    public final h0.a.a<LogSinkForwarder> remoteSinkWrapperProvider;

    public SessionCleanerFactory(h0.a.a<SessionStorage> storageProvider, h0.a.a<SettingsStorage> onboardingManagerProvider, h0.a.a<DeviceManager> deviceManagerProvider, h0.a.a<LogSinkForwarder> remoteSinkWrapperProvider) {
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
