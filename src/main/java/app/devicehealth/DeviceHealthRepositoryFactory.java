/*
 * Creates a new DeviceHealthRepository on every get(). It asks the provider for the
 * DeviceHealthApi at that moment rather than when the factory is built.
 */
package app.devicehealth;

import javax.inject.Provider;

public final class DeviceHealthRepositoryFactory implements Provider {
    public final Provider<DeviceHealthApi> deviceHealthApiProvider;

    public DeviceHealthRepositoryFactory(Provider<DeviceHealthApi> deviceHealthApiProvider) {
        this.deviceHealthApiProvider = deviceHealthApiProvider;
    }

    @Override
    public Object get() {
        DeviceHealthApi deviceHealthApi = deviceHealthApiProvider.get();
        return new DeviceHealthRepository(deviceHealthApi);
    }
}
