/*
 * Creates a new DeviceManager on each get, from a network repository and a local repository
 * supplied by injected providers.
 */
package app.device;

import javax.inject.Provider;

public final class DeviceManagerProvider implements Provider<DeviceManager> {
    public final Provider<DeviceLocalRepository> secondProvider;
    public final Provider<DeviceNetworkRepository> firstProvider;

    public DeviceManagerProvider(Provider<DeviceNetworkRepository> firstProvider, Provider<DeviceLocalRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public DeviceManager get() {
        // DeviceManager takes the network repository first and the local one second, matching
        // firstProvider and secondProvider.
        return new DeviceManager((DeviceNetworkRepository) this.firstProvider.get(), (DeviceLocalRepository) this.secondProvider.get());
    }
}
