/*
 * Tracks the siren and lights of one device for a live view and toggles that device's siren
 * through the network API. A caller must set deviceId before calling refreshDeviceState. That
 * method fetches the device, uses isSirenActive to choose sirenOn or sirenOff, and hands the
 * request's subscribe, complete and error events to callbacks built around a SirenToggle. The
 * sirenUpdating flag is set on subscription and cleared on termination, so a second toggle cannot
 * start while one is running. A siren change recorded within the last ten seconds, timed by the
 * injected Clock, overrides the state the device reports.
 */
package com.quarolor.answer.device;

import app.helpers.AppExtensionsKt;
import app.device.Device;
import app.device.DeviceManager;
import app.device.DeviceNetworkRepository;
import app.device.SirenStateEmitter;
import app.device.SirenToggleAction;
import app.device.SirenToggleErrorHandler;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.time.Clock;
import java.util.concurrent.TimeUnit;

public final class LiveViewActionsManager {
    /**
     * Supplies the millisecond time that hasRecentLightsChange and hasRecentSirenChange compare
     * against.
     */
    public final Clock clock;
    /**
     * Holds each toggle subscription made by refreshDeviceState.
     */
    public final CompositeDisposable compositeDisposable;
    public final DeviceManager deviceManager;
    /**
     * Must be non-null before refreshDeviceState runs, or that method throws
     * IllegalStateException.
     */
    public Long deviceId;
    public LightsState lightsState;
    public final Subject<LightsState> lightsStateSubject;
    /**
     * Clock millis of the last recorded lights change, or null when none is recorded; null makes
     * hasRecentLightsChange false.
     */
    public Long lastLightsChangeMillis;
    public boolean lightsUpdating;
    public SirenState sirenState;
    public final Subject<SirenState> sirenStateSubject;
    /**
     * Clock millis of the last recorded siren change; while it is under ten seconds old,
     * isSirenActive reads sirenState instead of the device.
     */
    public Long lastSirenChangeMillis;
    /**
     * True from the moment a toggle is subscribed until it completes or fails; while it is true,
     * refreshDeviceState returns without sending a request.
     */
    public boolean sirenUpdating;

    public LiveViewActionsManager(DeviceManager deviceManager, Clock clock) {
        this.deviceManager = deviceManager;
        this.clock = clock;
        // BehaviorSubject replays the latest state to each new subscriber, and toSerialized lets
        // emissions from different threads reach subscribers one at a time.
        Subject<LightsState> serializedLights = BehaviorSubject.<LightsState>create().toSerialized();
        this.lightsStateSubject = serializedLights;
        Subject<SirenState> serializedSiren = BehaviorSubject.<SirenState>create().toSerialized();
        this.sirenStateSubject = serializedSiren;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns true only for a device that has both siren and lights, whose kind lists the WIRED
     * capability, and that does not support a battery; a wired device that can run on battery
     * yields false.
     */
    public final boolean isWiredCapable(Device device) {
        if (AppExtensionsKt.getHasSiren(device) && AppExtensionsKt.getHasLights(device)) {
            return device.getKind().getCapabilities().contains(DeviceCapability.WIRED) && !AppExtensionsKt.getSupportsBattery(device);
        } else {
            return false;
        }
    }

    /**
     * Within the ten-second window, only ON counts as active, so ON_PENDING, OFF and OFF_PENDING
     * all read as inactive. Outside the window, or with no recorded change, the answer comes from
     * device.isSirenOn().
     */
    public final boolean isSirenActive(Device device) {
        return hasRecentSirenChange() ? sirenState == SirenState.ON : device.isSirenOn();
    }

    public final void refreshDeviceState() {
        Number l = deviceId;
        if (l != null) {
            long id = l.longValue();
            // Return early while a previous toggle is still in flight, so two siren requests never
            // overlap.
            if (sirenUpdating) {
                return;
            }
            // The device comes back through ioToMainScheduler. If the fetch fails,
            // DeviceErrorLogger logs the error and the error still ends the chain, so no siren
            // request is sent.
            Completable completable = AppExtensionsKt.ioToMainScheduler(deviceManager.getDevice(id)).doOnError(DeviceErrorLogger.INSTANCE).flatMapCompletable(new Function() {
                @Override
                public Object apply(Object obj) {
                    Completable inner;
                    Device device = (Device) obj;
                    // Read once here and passed to all three callbacks, so they agree on the state
                    // the toggle started from even if sirenState changes meanwhile.
                    boolean sirenActive = LiveViewActionsManager.this.isSirenActive(device);
                    DeviceManager deviceManager = LiveViewActionsManager.this.deviceManager;
                    // Switch the siren to the opposite of its current state
                    if (!sirenActive) {
                        DeviceNetworkRepository repository = deviceManager.deviceNetworkRepository;
                        // The request goes through mapNetworkError and is then wrapped by
                        // retryDelayedIfPossible with a count of 1, a delay of one second, and the
                        // repository's networkAnalytics.
                        inner = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.sirenOn(id)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
                    } else {
                        DeviceNetworkRepository repository = deviceManager.deviceNetworkRepository;
                        inner = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.sirenOff(id)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
                    }
                    // A new SirenToggle is made for each request and carries this manager to the
                    // callbacks.
                    SirenToggle owner = new SirenToggle(LiveViewActionsManager.this);
                    // The emitter runs when the request is subscribed, the action when it
                    // completes and the handler when it fails; each one receives the pre-toggle
                    // sirenActive value.
                    return inner.doOnSubscribe(new SirenStateEmitter<>(owner, sirenActive)).doOnComplete(new SirenToggleAction(owner, sirenActive, device)).doOnError(new SirenToggleErrorHandler<>(sirenActive));
                }
            }).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    LiveViewActionsManager.this.sirenUpdating = true;
                }
            });
            // Clears the flag on completion or error, so the next refresh can toggle again.
            Action resetUpdating = new Action() {
                @Override
                public final void run() {
                    LiveViewActionsManager.this.sirenUpdating = false;
                }
            };
            Consumer<Object> emptyConsumer = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            Completable withLifecycle = completable.doOnTerminate(resetUpdating);
            // Errors are already logged or handled upstream. The empty error consumer keeps a
            // failed toggle from surfacing as an unhandled RxJava error.
            Disposable disposable = withLifecycle.subscribe(emptyAction, emptyConsumer);
            compositeDisposable.add(disposable);
            return;
        }
        // Reached only when deviceId is null.
        throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id".toString());
    }

    /**
     * Example: with a change at 5000 ms and the clock at 14999, 9999 < 10000 gives true; at 15000
     * the result is false. A null timestamp gives false.
     */
    public final boolean hasRecentLightsChange() {
        Number l = lastLightsChangeMillis;
        if (l != null) {
            return clock.millis() - l.longValue() < TimeUnit.SECONDS.toMillis(10);
        }
        return false;
    }

    /**
     * Uses the same ten-second rule as the lights, applied to lastSirenChangeMillis; isSirenActive
     * depends on it.
     */
    public final boolean hasRecentSirenChange() {
        Number l = lastSirenChangeMillis;
        if (l != null) {
            return clock.millis() - l.longValue() < TimeUnit.SECONDS.toMillis(10);
        }
        return false;
    }

    /**
     * The manager a siren toggle's callbacks publish to.
     */
    public static final class SirenToggle {
        public final LiveViewActionsManager manager;

        public SirenToggle(LiveViewActionsManager manager) {
            this.manager = manager;
        }
    }

    public enum SirenState {
        ON,
        OFF,
        ON_PENDING,
        OFF_PENDING
    }

    public enum LightsState {
        ON,
        OFF,
        ON_PENDING,
        OFF_PENDING,
        ON_DISABLED
    }
}
