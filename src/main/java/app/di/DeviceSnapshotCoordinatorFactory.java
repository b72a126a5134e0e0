package app.di;

import app.config.RemoteConfigFlags;
import app.device.DeviceManager;
import snapshot.SnapshotRepository;

import h0.a.a;

/**
 * Builds a new coordinator on every get and calls each provider once per call. Unlike the
 * module-based factories, it takes no DependencyModule.
 */
public final class DeviceSnapshotCoordinatorFactory implements a {
    public final a<RemoteConfigFlags> abManagerProvider;
    public final a<DeviceManager>  deviceManagerProvider;
    public final a<SnapshotRepository> snapshotManagerProvider;

    public DeviceSnapshotCoordinatorFactory(a<DeviceManager> deviceManagerProvider, a<RemoteConfigFlags> abManagerProvider, a<SnapshotRepository> snapshotManagerProvider) {
        this.deviceManagerProvider = deviceManagerProvider;
        this.abManagerProvider = abManagerProvider;
        this.snapshotManagerProvider = snapshotManagerProvider;
    }

    @Override
    public Object get() {
        // Providers are called in the coordinator's argument order: devices, then flags, then
        // snapshots.
        DeviceManager deviceManager = this.deviceManagerProvider.get();
        RemoteConfigFlags abManager = this.abManagerProvider.get();
        SnapshotRepository snapshotManager = this.snapshotManagerProvider.get();
        return new DeviceSnapshotCoordinator(deviceManager, abManager, snapshotManager);
    }
}
