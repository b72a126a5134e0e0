/*
 * Keeps the user's devices in memory keyed by id, each stamped with the time it was fetched, and
 * mirrors the current set into a replaying subject that callers observe. The first time the cache
 * is empty, getDevices fills it from the encrypted disk copy; after that it returns the subject
 * directly. refreshDevice fetches one device from the network, replaces its cache entry, rewrites
 * the whole cache to disk and republishes the list. getDevice falls back to a refresh when a
 * lookup misses, and every motion change made by setMotionDetection ends with a refresh.
 */
package app.device;

import java.util.concurrent.TimeUnit;

import app.helpers.AppExtensionsKt;
import app.inject.platform.NetworkErrorMapper;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableToSingle;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import prompt.Timestamped;

/**
 * Provides the operations to retrieve and perform various actions (APIs)
 * on the devices available to the user, caching them in memory and on disk.
 */
public final class DeviceManager {
    /**
     * Keyed by device id, so a fetched device replaces any older entry with the same id. Its
     * values are what gets persisted and published, in the map's own iteration order rather than
     * insertion order.
     */
    public final ConcurrentHashMap<Long, Timestamped<Device>> cachedDevices = new ConcurrentHashMap<>();
    public final Subject<List<Device>> cachedDevicesSubject;
    public final DeviceLocalRepository deviceLocalRepository;
    public final DeviceNetworkRepository deviceNetworkRepository;

    public DeviceManager(DeviceNetworkRepository deviceNetworkRepository, DeviceLocalRepository deviceLocalRepository) {
        Intrinsics.checkNotNullParameter(deviceNetworkRepository, "deviceNetworkRepository");
        Intrinsics.checkNotNullParameter(deviceLocalRepository, "deviceLocalRepository");
        this.deviceNetworkRepository = deviceNetworkRepository;
        this.deviceLocalRepository = deviceLocalRepository;
        // BehaviorSubject replays the latest list to each new subscriber, and toSerialized keeps
        // onNext calls from different threads from overlapping.
        Subject<List<Device>> subject = BehaviorSubject.<List<Device>>create().toSerialized();
        Intrinsics.checkNotNullExpressionValue(subject, "BehaviorSubject.create<L\u2026Device>>().toSerialized()");
        this.cachedDevicesSubject = subject;
    }

    public final Completable refreshDevice(final long deviceId) {
        DeviceNetworkRepository networkRepository = this.deviceNetworkRepository;
        Single<Device> deviceSingle = networkRepository.deviceApi.getDevice(deviceId);
        Intrinsics.checkNotNullParameter(deviceSingle, "$this$mapNetworkError");
        Single mappedSingle = deviceSingle.onErrorResumeNext(NetworkErrorMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(mappedSingle, "onErrorResumeNext { t ->\u2026ror(t.toNetworkError())\n}");
        // The network result is wrapped with the current Instant before the cache is updated. If
        // the request fails, the error is logged and passed on, and the cache, the disk copy and
        // the subject all stay unchanged.
        Completable completable = AppExtensionsKt.retryDelayedIfPossible(mappedSingle, 1, 1L, TimeUnit.SECONDS, networkRepository.networkAnalytics).map(DeviceTimestamper.INSTANCE).doOnSuccess(new Consumer() {
            @Override
            public void accept(Object obj) {
                Timestamped timestamped = (Timestamped) obj;
                Map devices = DeviceManager.this.cachedDevices;
                Long key = deviceId;
                Intrinsics.checkNotNullExpressionValue(timestamped, "it");
                devices.put(key, timestamped);
            }
        }).doOnError(new DeviceRefreshErrorHandler<>(deviceId)).flatMapCompletable(new Function() {
            @Override
            public Object apply(Object obj) {
                Intrinsics.checkNotNullParameter((Timestamped) obj, "it");
                DeviceManager manager = DeviceManager.this;
                DeviceLocalRepository localRepository = manager.deviceLocalRepository;
                // toList copies the values at this moment, so the whole cache is written, not just
                // the refreshed device. persistDevices swallows its own errors, so a failed write
                // does not fail the refresh.
                Collection<Timestamped<Device>> values = manager.cachedDevices.values();
                Intrinsics.checkNotNullExpressionValue(values, "cachedDevices.values");
                return localRepository.persistDevices(CollectionsKt.toList(values));
            }
        }).doOnComplete(new Action() {
            @Override
            public final void run() {
                DeviceManager manager = DeviceManager.this;
                Observer subject = manager.cachedDevicesSubject;
                Iterable values = manager.cachedDevices.values();
                Intrinsics.checkNotNullExpressionValue(values, "cachedDevices.values");
                Collection devices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
                for (Timestamped timestamped : (Iterable<Timestamped>) values) {
                    devices.add((Device) timestamped.getValue());
                }
                // Emits a fresh list of every cached device, so observers receive the full set and
                // not just the refreshed one.
                subject.onNext(devices);
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "deviceNetworkRepository.…alues.map { it.value }) }");
        return completable;
    }

    public final Single<Device> getDevice(final long deviceId) {
        Observable<List<Device>> devices = getDevices();
        Objects.requireNonNull(devices);
        // Takes only the first list the devices observable emits and searches it for the id. Any
        // error on that path, including DeviceFinder's NoSuchElementException, switches to a
        // network refresh of that id, followed by DeviceLookupCallable for the result. Example: if
        // the first list holds ids 5 and 7, getDevice(9) misses, refreshDevice(9) fetches and
        // caches device 9, and then the lookup runs.
        Single single = new ObservableElementAtSingle<>(devices, 0L, null).map(new DeviceFinder<>(deviceId)).onErrorResumeNext(new Function() {
            @Override
            public Object apply(Object obj) {
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                Completable refresh = DeviceManager.this.refreshDevice(deviceId);
                DeviceLookupCallable lookup = new DeviceLookupCallable<>(DeviceManager.this, deviceId);
                return new CompletableToSingle<>(refresh, lookup, null);
            }
        });
        Intrinsics.checkNotNullExpressionValue(single, "observeDevicesImmediatel…Value(deviceId).value } }");
        return single;
    }

    /**
     * Chooses the source when called, not when subscribed. With any cached device it returns the
     * subject, which replays the latest list.
     */
    public final Observable<List<Device>> getDevices() {
        Observable observable;
        if (!this.cachedDevices.isEmpty()) {
            observable = this.cachedDevicesSubject;
        } else {
            DeviceLocalRepository localRepository = this.deviceLocalRepository;
            Single storedDevices;
            // Holds the repository's lock only while the disk read is built; the read itself runs
            // at subscription.
            synchronized (localRepository) {
                Single loadedDevices = new SingleFromCallable(new DiskDevicesLoader<>(localRepository)).doOnSuccess(new DiskLoadSuccessHandler<>(localRepository)).doOnError(new DiskLoadErrorHandler<>(localRepository));
                // Any disk or decryption error is logged and recorded by the handlers and then
                // becomes an empty list, so this Single never fails.
                storedDevices = new SingleOnErrorReturn(loadedDevices, null, EmptyList.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(storedDevices, "Single.fromCallable {\n  …orReturnItem(emptyList())");
            }
            Single cachingSingle = storedDevices.doOnSuccess(new Consumer() {
                @Override
                public void accept(Object obj) {
                    List timestampedDevices = (List) obj;
                    Intrinsics.checkNotNullExpressionValue(timestampedDevices, "timestampedDevices");
                    Map devicesById = DeviceManager.this.cachedDevices;
                    // Fills the cache from the stored entries, keyed by each device's id; a later
                    // entry with the same id overwrites an earlier one.
                    for (Object item : timestampedDevices) {
                        devicesById.put(((Device) ((Timestamped) item).getValue()).getId(), item);
                    }
                    DeviceManager manager = DeviceManager.this;
                    Observer subject = manager.cachedDevicesSubject;
                    Iterable values = manager.cachedDevices.values();
                    Intrinsics.checkNotNullExpressionValue(values, "cachedDevices.values");
                    ArrayList devices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
                    for (Timestamped timestamped : (Iterable<Timestamped>) values) {
                        devices.add((Device) timestamped.getValue());
                    }
                    // Publishes even when the disk held nothing. In that case an empty list is
                    // emitted and the cache stays empty, so the next getDevices call reads the
                    // disk again. A getDevice lookup on that empty list falls through to a network
                    // refresh.
                    subject.onNext(devices);
                }
            });
            Function toSubject = new Function() {
                @Override
                public Object apply(Object obj) {
                    Intrinsics.checkNotNullParameter((List) obj, "it");
                    return DeviceManager.this.cachedDevicesSubject;
                }
            };
            // After the disk load the caller is switched onto the subject, so it receives the list
            // just published and every later update.
            SingleFlatMapObservable flatMapped = new SingleFlatMapObservable<>(cachingSingle, toSubject);
            Intrinsics.checkNotNullExpressionValue(flatMapped, "deviceLocalRepository.tr… { cachedDevicesSubject }");
            observable = flatMapped;
        }
        return observable;
    }

    public final Completable setMotionDetection(final long deviceId, final boolean enabled) {
        // The device must already be cached: for an unknown id, MapsKt.getValue throws
        // NoSuchElementException during this call rather than as an error signal. The cached
        // snapshot decides which network calls run. andThen starts refreshDevice only after those
        // calls complete, so the cache and the disk copy pick up the new settings.
        Completable completable = Single.just(MapsKt.getValue(this.cachedDevices, deviceId).getValue()).flatMapCompletable(new Function() {
            @Override
            public Object apply(Object obj) {
                Device device = (Device) obj;
                Intrinsics.checkNotNullParameter(device, "device");
                boolean motionDetectionEnabled = device.getSettings().isMotionDetectionEnabled();
                boolean motionSnoozed = AppExtensionsKt.isMotionSnoozed(device);
                Completable result;
                // Detection is off: turn it on in the device settings, then enable alerts, then
                // recording. Example: enabled true with detection false runs all three calls in
                // that order.
                if (enabled && !motionDetectionEnabled) {
                    DeviceNetworkRepository networkRepository = DeviceManager.this.deviceNetworkRepository;
                    result = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(networkRepository.deviceApi.updateSettings(deviceId, new DeviceSettingsRequest(new MotionSettings(true)))), 1, 1L, TimeUnit.SECONDS, networkRepository.networkAnalytics)
                            .andThen(DeviceManager.this.deviceNetworkRepository.enableMotionAlerts(deviceId)).andThen(DeviceManager.this.deviceNetworkRepository.enableMotionRecording(deviceId));
                } else if (enabled && motionSnoozed) {
                    // Detection is already on but snoozed: clear the snooze, then enable
                    // recording. Alerts are not re-enabled on this path.
                    DeviceNetworkRepository networkRepository = DeviceManager.this.deviceNetworkRepository;
                    result = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(networkRepository.deviceApi.clearMotionSnooze(deviceId)), 1, 1L, TimeUnit.SECONDS, networkRepository.networkAnalytics)
                            .andThen(DeviceManager.this.deviceNetworkRepository.enableMotionRecording(deviceId));
                } else if (enabled) {
                    // Detection is on and not snoozed: enable alerts, then recording.
                    result = DeviceManager.this.deviceNetworkRepository.enableMotionAlerts(deviceId).andThen(DeviceManager.this.deviceNetworkRepository.enableMotionRecording(deviceId));
                } else {
                    DeviceNetworkRepository networkRepository = DeviceManager.this.deviceNetworkRepository;
                    // The disabling path calls only disableMotionAlerts.
                    result = networkRepository.disableMotionAlerts(deviceId);
                }
                return result;
            }
        }).andThen(refreshDevice(deviceId));
        Intrinsics.checkNotNullExpressionValue(completable, "Single.just(cachedDevice…shSingleDevice(deviceId))");
        return completable;
    }

    /**
     * Reports only whether a "devices" entry exists, under the same lock persistDevices uses. A
     * stored value that cannot be decrypted or parsed still counts.
     */
    public final boolean hasPersistedDevices() {
        DeviceLocalRepository localRepository = this.deviceLocalRepository;
        boolean contains;
        synchronized (localRepository) {
            contains = localRepository.sharedPreferences.contains("devices");
        }
        return contains;
    }
}
