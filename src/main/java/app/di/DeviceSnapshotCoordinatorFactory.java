/*
 * Injection provider that builds a new DeviceSnapshotCoordinator on each get call, taking the
 * device manager, remote config flags and snapshot repository from their own providers. The
 * coordinator subscribes to device updates in its constructor, so every get call sets up another
 * subscription.
 */
package app.di;

import app.config.RemoteConfigFlags;
import app.device.DeviceManager;
import snapshot.SnapshotRepository;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so callers receive Object and must cast it.
 */
public final class DeviceSnapshotCoordinatorFactory implements Provider {
    public final Provider<RemoteConfigFlags> abManagerProvider;
    public final Provider<DeviceManager>  deviceManagerProvider;
    public final Provider<SnapshotRepository> snapshotManagerProvider;

    public DeviceSnapshotCoordinatorFactory(Provider<DeviceManager> deviceManagerProvider, Provider<RemoteConfigFlags> abManagerProvider, Provider<SnapshotRepository> snapshotManagerProvider) {
        this.deviceManagerProvider = deviceManagerProvider;
        this.abManagerProvider = abManagerProvider;
        this.snapshotManagerProvider = snapshotManagerProvider;
    }

    @Override
    public Object get() {
        DeviceManager deviceManager = this.deviceManagerProvider.get();
        RemoteConfigFlags abManager = this.abManagerProvider.get();
        SnapshotRepository snapshotManager = this.snapshotManagerProvider.get();
        return new DeviceSnapshotCoordinator(deviceManager, abManager, snapshotManager);
    }
}
