/*
 * Maps each device list to a snapshot request stream. It collects the device ids, then either
 * calls the snapshot API or completes at once, depending on the request time kept in preferences.
 * The Completable becomes an Observable so DeviceSnapshotCoordinator can flatMap it; that stream
 * emits no items and only completes or fails.
 */
package app.di;

import app.device.Device;
import snapshot.SnapshotRepository;
import snapshot.SnapshotTriggerComplete;
import snapshot.SnapshotTriggerError;
import snapshot.SnapshotTriggerSuccess;
import snapshot.TimestampsRequest;
import app.logging.Logger2;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SnapshotRequestMapper<T, R> implements Function {
    public final DeviceSnapshotCoordinator coordinator;

    public SnapshotRequestMapper(DeviceSnapshotCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override // io.reactivex.functions.Function
    public  Object apply(Object obj) {
        List<Device> it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        SnapshotRepository snapshotRepository = this.coordinator.snapshotManager;
        // The input is a collection, so the list is sized to its element count; the default of 10
        // would only apply to other iterables.
        List deviceIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(it, 10));
        for (Device device : it) {
            // Ids are boxed to Long in list order, and duplicates are kept.
            deviceIds.add(Long.valueOf(device.getId()));
        }
        Objects.requireNonNull(snapshotRepository);
        Intrinsics.checkNotNullParameter(deviceIds, "deviceIds");
        // Example: with a stored time of 1,000,000 ms, a request goes out only once the clock
        // passes 1,300,000; a missing key reads as 0, so the first call always requests.
        Completable completable;
        // Snapshots are requested again only when the last request is older than five minutes.
        if (snapshotRepository.preferences.getLong("snapshot_last_requested", 0L) + 300000 < System.currentTimeMillis()) {
            // SnapshotTriggerSuccess is attached with doOnSubscribe, so it runs when flatMap
            // subscribes, before the request finishes; SnapshotTriggerError runs only on failure.
            completable = snapshotRepository.snapshotApi.requestTimestamps(new TimestampsRequest(deviceIds)).doOnSubscribe(new SnapshotTriggerSuccess<>(snapshotRepository)).doOnComplete(SnapshotTriggerComplete.INSTANCE).doOnError(new SnapshotTriggerError<>(snapshotRepository));
            Intrinsics.checkNotNullExpressionValue(completable, "snapshotApi.getSnapshotT\u2026   .apply()\n            }");
        } else {
            Logger2.info("SnapshotManager", "No need to trigger snapshot update as it is triggered recently");
            // The skipped branch completes without error, so the outer stream keeps running.
            completable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completable, "Completable.complete()");
        }
        return completable.toObservable();
    }
}
