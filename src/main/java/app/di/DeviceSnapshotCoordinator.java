/*
 * Ties snapshot refreshes to device updates. On construction it subscribes to the device manager's
 * cached device list and drops empty lists with NonEmptyListPredicate. Each remaining list goes
 * through SnapshotRequestMapper to a snapshot request, and errors go to SnapshotErrorLogger. The
 * subscription starts in the constructor, and nothing here keeps or disposes its Disposable.
 */
package app.di;

import android.annotation.SuppressLint;

import app.config.RemoteConfigFlags;
import app.device.DeviceManager;
import snapshot.SnapshotRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Suppresses the lint warning about ignoring the Disposable that subscribe returns.
 */
@SuppressLint({"CheckResult"})
public final class DeviceSnapshotCoordinator {
    public final RemoteConfigFlags abManager;
    public final DeviceManager deviceManager;
    public final SnapshotRepository snapshotManager;

    public DeviceSnapshotCoordinator(DeviceManager deviceManager, RemoteConfigFlags abManager, SnapshotRepository snapshotManager) {
        Intrinsics.checkNotNullParameter(deviceManager, "deviceManager");
        Intrinsics.checkNotNullParameter(abManager, "abManager");
        Intrinsics.checkNotNullParameter(snapshotManager, "snapshotManager");
        // The fields are assigned before subscribing because SnapshotRequestMapper reads
        // snapshotManager through this instance whenever a list arrives.
        this.deviceManager = deviceManager;
        this.abManager = abManager;
        this.snapshotManager = snapshotManager;
        // Every non-empty device list that DeviceManager publishes asks for fresh snapshot
        // timestamps, throttled by SnapshotRequestMapper; failures are only logged.
        deviceManager.cachedDevicesSubject.filter(NonEmptyListPredicate.INSTANCE).flatMap(new SnapshotRequestMapper<>(this)).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), error -> SnapshotErrorLogger.INSTANCE.invoke((Throwable) error));
    }
}
