/*
 * Drives a device-settings screen: it streams the account's devices into settings rows and toggles
 * a device's ring and motion alerts through network requests, reporting outcomes as LiveData
 * values and one-off events. restoreState subscribes to the device list combined with the session.
 * onRingAlertsToggled and setMotionAlerts each build a Completable of request then device refresh,
 * wrap it so mutableSavingPattern goes SAVING then DISMISS, and post a feedback event plus an
 * analytics call when it ends. Every subscription goes into one CompositeDisposable that onCleared
 * disposes. The nested types define the events, the saving states, the snooze durations and the
 * motion states that setMotionAlerts accepts.
 */
package com.quarolor.answer.device.settings;

import java.util.concurrent.TimeUnit;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

import app.device.Device;
import app.device.DeviceManager;
import app.device.DeviceNetworkRepository;
import app.device.MainAppAlertRequest;
import app.device.RingAlertsErrorLogger;
import app.device.settings.AlertSettingsTracker;
import app.device.settings.DeviceRowsBuilder;
import app.device.settings.DevicesConsumer;
import app.device.settings.DevicesErrorHandler;
import app.device.settings.HideLoadingConsumer;
import app.device.settings.Retry;
import app.device.settings.RetryRunnable;
import app.device.settings.RingAlertsState;
import app.device.settings.SelectDeviceAction;
import app.device.settings.SettingsItem;
import app.device.settings.ShowLoadingConsumer;
import app.helpers.AppExtensionsKt;
import app.inject.platform.NetworkException;
import app.logging.Logger2;
import app.push.notification.NotificationHelper;
import app.session.ServiceException;
import app.session.di.StorageHolder;
import app.session.logout.LogoutUseCase;
import app.session.logout.SessionResolver;
import app.ui.SingleLiveEvent;
import app.ui.viewmodel.BaseViewModel;
import app.util.StringHelper;

import com.quarolor.answer.R;
import com.quarolor.answer.device.MainAppAlertType;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.signalling.WebSocketClientImpl;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.rxkotlin.SubscribersKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Every field is final, so screen state changes only through the LiveData objects; the two lazy
 * snooze lists are computed once, on first read, and then reused.
 */
@SuppressWarnings({"StringConcatToStringBuilder", "UnnecessaryLocalVariable"})
public final class SettingsViewModel extends BaseViewModel {


    /* Properties */
    public final String tag = "SettingsViewModel";
    // Source of the device stream, of the alert requests through its deviceNetworkRepository, and
    // of the per-device refresh chained after a change.
    public final DeviceManager deviceManager;
    // Answers whether the ring channel is enabled and is passed to the notification checks in the
    // two eligibility methods.
    public final NotificationHelper notificationsHandler;
    // Read once per restoreState call; that one session is combined with every device emission of
    // the subscription.
    public final SessionResolver getSessionUseCase;
    // Within this file it is only returned by its getter, as are logoutUseCase and
    // webSocketClient.
    public final StorageHolder getCachedLocationsUseCase;
    public final LogoutUseCase logoutUseCase;
    // Receives one success or failure call for each ring or motion change that finishes.
    public final AlertSettingsTracker settingsAnalytics;
    public final WebSocketClientImpl webSocketClient;
    // Holds the device subscription and each save subscription; after onCleared disposes it,
    // RxJava disposes any subscription added to it at once.
    public final CompositeDisposable compositeDisposable;
    // Starts as false so observers see a defined value before the first load.
    public final MutableLiveData<Boolean> mutableLoading = new MutableLiveData<>(false);
    // Holds no value until the first save subscribes; then SAVING on subscribe and DISMISS on
    // completion, error or disposal.
    public final MutableLiveData<SavingPattern> mutableSavingPattern = new MutableLiveData<>();
    // No value until the rows are posted; restoreState hands this view model to DevicesConsumer,
    // the onNext handler of the device stream.
    public final MutableLiveData<List<SettingsItem>> mutableDevices = new MutableLiveData<>();
    // Target of every feedback and dialog event this class posts with setValue, which LiveData
    // requires to be called on the main thread.
    public final SingleLiveEvent<SettingsEvent> mutableEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<SettingsDestination> mutableDestinations = new SingleLiveEvent<>();

    /**
     * True while the devices are loading
     */
    public final LiveData<Boolean> loading = mutableLoading;

    /**
     * The state of saving the alert settings
     */
    public final LiveData<SavingPattern> savingPattern = mutableSavingPattern;

    /**
     * The settings rows to display
     */
    public final LiveData<List<SettingsItem>> devices = mutableDevices;

    /**
     * One-time events for the view
     */
    public final LiveData<SettingsEvent> events = mutableEvents;

    /**
     * The destination to navigate to
     */
    public final LiveData<SettingsDestination> destinations = mutableDestinations;

    /**
     * The available snooze options, each paired with its label resource
     */
    public final Lazy snoozeOptions = kotlin.LazyKt.lazy(SnoozeOptionsProvider.INSTANCE);

    /**
     * The label resources of the snooze options
     */
    @SuppressWarnings("unchecked")
    public final Lazy snoozeOptionLabels = kotlin.LazyKt.lazy(new SnoozeLabelsProvider());




    /* Logic */
    /**
     * Constructs the view model
     */
    public SettingsViewModel(
            @NonNull final Application application,
            @NonNull final DeviceManager deviceManager,
            @NonNull final NotificationHelper notificationsHandler,
            @NonNull final SessionResolver getSessionUseCase,
            @NonNull final StorageHolder getCachedLocationsUseCase,
            @NonNull final LogoutUseCase logoutUseCase,
            @NonNull final AlertSettingsTracker settingsAnalytics,
            @NonNull final WebSocketClientImpl webSocketClient
    ) {
        super(application);
        this.deviceManager = deviceManager;
        this.notificationsHandler = notificationsHandler;
        this.getSessionUseCase = getSessionUseCase;
        this.getCachedLocationsUseCase = getCachedLocationsUseCase;
        this.logoutUseCase = logoutUseCase;
        this.settingsAnalytics = settingsAnalytics;
        this.webSocketClient = webSocketClient;
        // A new CompositeDisposable per view model, so onCleared disposes only this instance's
        // subscriptions.
        this.compositeDisposable = new CompositeDisposable();
    }


    /**
     * Posts a connection error for service or network failures, a generic error otherwise
     * @param model The view model to post the event to
     * @param error The failure
     */
    public static final void onMotionError(SettingsViewModel model, Throwable error) {
        // Same split as the ring and motion error handlers: ServiceException or NetworkException,
        // including subclasses, gives ConnectionError and anything else gives GenericError; a null
        // error matches neither instanceof test and also gives GenericError.
        model.mutableEvents.setValue(error instanceof ServiceException || error instanceof NetworkException
                ? SettingsEvent.ConnectionError.INSTANCE
                : SettingsEvent.GenericError.INSTANCE);
    }


    // These getters return the very objects held in the public fields; the mutable LiveData
    // getters let helpers built with this view model post values.
    public final NotificationHelper getNotificationsHandler() {
        return this.notificationsHandler;
    }

    public final StorageHolder getCachedLocationsUseCase() {
        return this.getCachedLocationsUseCase;
    }

    public final LogoutUseCase getLogoutUseCase() {
        return this.logoutUseCase;
    }

    public final WebSocketClientImpl getWebSocketClient() {
        return this.webSocketClient;
    }

    public final String getTag() {
        return this.tag;
    }

    public final MutableLiveData<Boolean> getMutableLoading() {
        return this.mutableLoading;
    }

    public final MutableLiveData<List<SettingsItem>> getMutableDevices() {
        return this.mutableDevices;
    }

    public final SingleLiveEvent<SettingsEvent> getMutableEvents() {
        return this.mutableEvents;
    }

    public final SingleLiveEvent<SettingsDestination> getMutableDestinations() {
        return this.mutableDestinations;
    }

    /**
     * Disposes all subscriptions
     */
    @Override
    public void onCleared() {
        // Stops the device stream and any save still running; a save disposed here still runs its
        // doFinally, so mutableSavingPattern ends at DISMISS.
        this.compositeDisposable.dispose();
    }

    /**
     * The name of the view model for logging reasons
     * @return The name of the class
     */
    @NonNull
    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public String getName() {
        // Returns the same fixed text as getTag.
        return this.tag;
    }

    /**
     * Subscribes to the devices of the current session
     * @param bundle The bundle that will not be used
     */
    @Override
    public void restoreState(@NonNull final Bundle bundle) {
        /* Combine the devices with the session */
        Observable devices = Observable.combineLatest(
                this.deviceManager.getDevices(),
                new ObservableJust<>(this.getSessionUseCase.getSession()),
                new DeviceRowsBuilder<>(this)
        );

        /* Show the loading state while subscribed */
        devices = AppExtensionsKt.ioToMainScheduler(devices);
        // getSession() above runs once while the chain is built, so each device list is combined
        // with that same session; a later session needs another restoreState call.
        ShowLoadingConsumer showLoading = new ShowLoadingConsumer<>(this);
        // doOnSubscribe hands the ShowLoadingConsumer the Disposable once per subscription, when
        // subscribeBy below subscribes.
        devices = devices.doOnSubscribe(showLoading);
        HideLoadingConsumer hideLoading = new HideLoadingConsumer<>(this);
        // doOnEach fires for every notification, each device list as well as an error or
        // completion, so HideLoadingConsumer also runs when the stream fails.
        devices = devices.doOnEach(hideLoading);

        DevicesConsumer devicesConsumer = new DevicesConsumer(this);
        DevicesErrorHandler devicesErrorHandler = new DevicesErrorHandler(this);
        // subscribeBy takes onError, onComplete and onNext in that order: completion does nothing,
        // errors go to DevicesErrorHandler and each combined value to DevicesConsumer. The bundle
        // is never read, and each call adds one more subscription.
        Disposable disposable = SubscribersKt.subscribeBy(devices, devicesErrorHandler, () -> Unit.INSTANCE, devicesConsumer);

        // Tying the subscription to compositeDisposable ends the stream in onCleared.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.compositeDisposable);
    }


    /**
     * Joins a number of string resources with ", "
     * @param ids The string resources
     * @return The joined string
     */
    @NonNull
    public final String joinStringResources(@NonNull final int... ids) throws IOException {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // The counter puts the separator only between items: ids for "A", "B" and "C" give "A, B,
        // C", one id gives its string alone, and no ids give an empty string.
        int count = 0;
        for (int id : ids) {
            if (++count > 1) {
                builder.append(", ");
            }
            // Resolved with the application's current resources; an id that is not a string
            // resource throws there, so no partial result is returned.
            String string = getApplication().getString(id);
            builder.append(string);
        }
        builder.append("");
        return builder.toString();
    }


    /**
     * @param device The device to check
     * @return true if the notifications checked by {@link AppExtensionsKt#isMotionNotificationEnabled} are on
     * and the device is online and not encrypted
     */
    public final boolean isRingEligible(@NonNull final Device device) {
        // All three checks must hold, and && stops at the first false, so the notification check
        // runs first, then online, then encryption.
        return AppExtensionsKt.isDingNotificationEnabled(device, this.notificationsHandler) &&
                AppExtensionsKt.isOnline(device) &&
                !AppExtensionsKt.isEncrypted(device);
    }


    /**
     * @param device The device to check
     * @return true if the notifications checked by {@link AppExtensionsKt#isDingNotificationEnabled} are on
     * and the device is online and not encrypted
     */
    public final boolean isMotionEligible(@NonNull final Device device) {
        // Same online and encryption rules as isRingEligible; only the notification check differs.
        return AppExtensionsKt.isMotionNotificationEnabled(device, this.notificationsHandler) &&
                AppExtensionsKt.isOnline(device) &&
                !AppExtensionsKt.isEncrypted(device);
    }


    /**
     * Toggles the ring alerts of a device by sending the server request
     * @param device The device of which to toggle the ring alerts
     */
    public final void onRingAlertsToggled(@NonNull final Device device) {
        // The target is the opposite of current eligibility. Example: an online, unencrypted
        // device with the ring notification on is eligible, so enable is false and the unsubscribe
        // branch runs; with the notification off, enable is true.
        final boolean enable = !this.isRingEligible(device);

        if (!AppExtensionsKt.isOnline(device)) {
            // Offline is checked before encryption and both before the channel, so no request is
            // sent for such devices; shared devices get their own offline event.
            this.mutableEvents.setValue(AppExtensionsKt.isShared(device) ? new SettingsEvent.SharedDeviceOfflineAlert(device) : new SettingsEvent.DeviceOfflineAlert(device));
        } else if (AppExtensionsKt.isEncrypted(device)) {
            this.mutableEvents.setValue(new SettingsEvent.DeviceEncryptedDialog(device));
        } else if (enable && !this.notificationsHandler.isRingChannelEnabled()) {
            // Reached only when enabling; turning ring alerts off goes ahead even with the ring
            // channel disabled.
            this.mutableEvents.setValue(SettingsEvent.ChannelDisabled.INSTANCE);
        } else {
            DeviceManager manager = this.deviceManager;
            long deviceId = device.getId();
            Completable toggleRequest;
            if (enable) {
                DeviceNetworkRepository repository = manager.deviceNetworkRepository;
                // The subscribe call is wrapped in mapNetworkError and then retryDelayedIfPossible
                // with 1, 1L, seconds and the repository's networkAnalytics, the same wrapping
                // used for unsubscribe and snooze.
                Completable enableRequest = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.subscribeRingAlerts(deviceId)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
                DeviceNetworkRepository mainAppRepository = manager.deviceNetworkRepository;
                // The hardware id comes from a device meta object built anew on each toggle.
                String hardwareId = mainAppRepository.deviceMetaProvider.build().deviceUuid;
                MainAppAlertType[] types = {MainAppAlertType.RING_ALERTS};
                // The types array holds only RING_ALERTS, so the update names that single alert
                // type.
                MainAppAlertRequest request = new MainAppAlertRequest(null, hardwareId, deviceId, types, 1);
                /* The main app stops its own ring alerts; a failure here is only logged */
                Completable disableMainApp = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(mainAppRepository.deviceApi.updateNotifications(request)), 1, 1L, TimeUnit.SECONDS, mainAppRepository.networkAnalytics).doOnError(RingAlertsErrorLogger.INSTANCE).onErrorComplete();
                // andThen subscribes to the main-app update only after the subscribe request
                // completes; if the subscribe request fails, the update and the refresh are
                // skipped and the error reaches RingError. Because the update's own errors become
                // completion, the refresh still runs after it.
                toggleRequest = enableRequest.andThen(disableMainApp);
            } else {
                DeviceNetworkRepository repository = manager.deviceNetworkRepository;
                toggleRequest = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.unsubscribeRingAlerts(deviceId)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
            }
            // refreshDevice runs only after toggleRequest completes; an error in either part ends
            // the chain in RingError.
            Completable toggleRefresh = manager.refreshDevice(deviceId);
            Completable toggle = toggleRequest.andThen(toggleRefresh);

            // doOnSubscribe sets SAVING on the thread that subscribes, and doFinally sets DISMISS
            // after the subscriber's callback for success or failure, or on disposal, so the
            // feedback event is posted before the indicator is dismissed.
            Completable saving = AppExtensionsKt.ioToMainScheduler(toggle).doOnSubscribe(subscription -> this.mutableSavingPattern.setValue(SavingPattern.SAVING)).doFinally(() -> this.mutableSavingPattern.setValue(SavingPattern.DISMISS));

            // Runs when the whole chain completes; enable was fixed at the start of the call, so
            // the message and analytics follow the requested direction.
            class RingSuccess extends Lambda<Unit> implements Function0<Unit> {
                RingSuccess() {
                    super(0);
                }

                /**
                 * Tracks the change and shows the success feedback
                 */
                @Override
                public Unit invoke() {
                    SettingsViewModel.this.settingsAnalytics.trackDingToggle(enable, true);
                    // Picks the on or off message by the requested direction; both use the ring
                    // icon below.
                    String feedback = enable
                            ? getApplication().getString(R.string.ring_alerts_on_success, device.getDescription())
                            : getApplication().getString(R.string.ring_alerts_off_success, device.getDescription());
                    SettingsViewModel.this.mutableEvents.setValue(new SettingsEvent.AlertsChangeFeedbackNoAction(feedback, R.drawable.ding_on));
                    return Unit.INSTANCE;
                }
            }

            class RingError extends Lambda<Unit> implements Function1<Throwable, Unit> {
                RingError() {
                    super(1);
                }

                /**
                 * Tracks the failure and shows the error feedback
                 * @param it The failure while toggling the ring alerts
                 */
                @Override
                public Unit invoke(Throwable it) {
                    // Every failure is logged before it is classified, including those that end as
                    // the plain ConnectionError event.
                    Logger2.e(SettingsViewModel.this.tag, "failed to toggle ring alerts", it);
                    SettingsViewModel.this.settingsAnalytics.trackDingToggle(enable, false);
                    SingleLiveEvent<SettingsEvent> feedbackEvents = SettingsViewModel.this.mutableEvents;
                    SettingsEvent event;
                    // Service and network failures get the shared ConnectionError; others get a
                    // direction-specific message and an action built from a SelectDeviceAction
                    // over a RingAlertsState for this device.
                    if (it instanceof ServiceException || it instanceof NetworkException) {
                        event = SettingsEvent.ConnectionError.INSTANCE;
                    } else {
                        String feedback = enable
                                ? getApplication().getString(R.string.ring_alerts_on_failure, device.getDescription())
                                : getApplication().getString(R.string.ring_alerts_off_failure, device.getDescription());
                        event = new SettingsEvent.AlertsChangeFeedbackWithAction
                                (feedback, R.drawable.ring_alerts_failed,
                                R.string.alerts_failure_action, new SelectDeviceAction(new RingAlertsState(SettingsViewModel.this, device)));
                    }
                    feedbackEvents.setValue(event);
                    return Unit.INSTANCE;
                }
            }

            Function0<Unit> onSuccess = new RingSuccess();
            Function1<Throwable, Unit> onError = new RingError();
            // For a Completable, subscribeBy takes onError before onComplete.
            Disposable disposable = SubscribersKt.subscribeBy(saving, onError, onSuccess);

            // Added to compositeDisposable so onCleared cancels a toggle still in flight.
            io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.compositeDisposable);
        }

    }

    /**
     * Sets the motion alerts of a device to the desired state
     * @param device The device of which to set the motion alerts
     * @param desired The desired state
     */
    public final void setMotionAlerts(@NonNull final Device device, @NonNull final MotionAlertsState desired) {
        Completable motionRequest;
        // On and Off are matched with equals against their singletons, and neither class overrides
        // equals, so only On.INSTANCE and Off.INSTANCE match; a separately built On or Off fails
        // the Snoozed test too and throws below before any request is made.
        if (Intrinsics.areEqual(desired, MotionAlertsState.On.INSTANCE)) {
            // On and Off go through setMotionDetection alone; no refreshDevice is chained here,
            // unlike the snooze branch.
            motionRequest = this.deviceManager.setMotionDetection(device.getId(), true);
        } else if (Intrinsics.areEqual(desired, MotionAlertsState.Off.INSTANCE)) {
            motionRequest = this.deviceManager.setMotionDetection(device.getId(), false);
        } else if (desired instanceof MotionAlertsState.Snoozed) {
            DeviceManager manager = this.deviceManager;
            long deviceId = device.getId();
            // Minutes come from the enum: Snoozed(HOURS_2) sends 120, Snoozed(MINUTES_30) sends
            // 30.
            int minutes = ((MotionAlertsState.Snoozed) desired).snoozeDuration.getMinutes();
            DeviceNetworkRepository repository = manager.deviceNetworkRepository;
            Completable motionSnooze = AppExtensionsKt.retryDelayedIfPossible(AppExtensionsKt.mapNetworkError(repository.deviceApi.snoozeMotionAlerts(deviceId, minutes)), 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
            Completable motionRefresh = manager.refreshDevice(deviceId);
            // The refresh runs only after the snooze request completes.
            motionRequest = motionSnooze.andThen(motionRefresh);
        } else {
            // Only a null desired value or another subclass of MotionAlertsState reaches here; the
            // exception goes to the caller, not to the error handler, and nothing is subscribed.
            throw new NoWhenBranchMatchedException();
        }

        // Same SAVING and DISMISS wrapping as the ring toggle; two saves in flight share
        // mutableSavingPattern, so the first to end sets DISMISS while the other still runs.
        Completable motionSaving = AppExtensionsKt.ioToMainScheduler(motionRequest).doOnSubscribe(subscription -> this.mutableSavingPattern.setValue(SavingPattern.SAVING)).doFinally(() -> this.mutableSavingPattern.setValue(SavingPattern.DISMISS));

        class MotionSuccess extends Lambda<Unit> implements Function0<Unit> {
            MotionSuccess() {
                super(0);
            }

            /**
             * Tracks the change and shows the success feedback
             */
            @Override
            public Unit invoke() {
                // The three-way match is repeated for analytics and the message; its final else
                // cannot be reached because desired is final and any other value already threw
                // before subscribing.
                MotionAlertsState.Off off = MotionAlertsState.Off.INSTANCE;
                MotionAlertsState.On on = MotionAlertsState.On.INSTANCE;

                if (on.equals(desired)) {
                    SettingsViewModel.this.settingsAnalytics.trackMotionToggle(true, true);
                } else if (off.equals(desired)) {
                    SettingsViewModel.this.settingsAnalytics.trackMotionToggle(false, true);
                } else if (desired instanceof MotionAlertsState.Snoozed) {
                    // Snoozes are tracked with their minutes, e.g. 240 for HOURS_4, instead of an
                    // on or off flag.
                    SettingsViewModel.this.settingsAnalytics.trackMotionSnooze(((MotionAlertsState.Snoozed) desired).snoozeDuration.getMinutes(), true);
                }

                String description;
                if (on.equals(desired)) {
                    description = getApplication().getString(R.string.motion_alerts_on_success, device.getDescription());
                } else if (off.equals(desired)) {
                    description = getApplication().getString(R.string.motion_alerts_off_success, device.getDescription());
                } else if (desired instanceof MotionAlertsState.Snoozed) {
                    // The snooze message takes the duration's own label as a second argument, e.g.
                    // motion_snooze_1_hour for HOURS_1, which is a different string from the
                    // picker label in SnoozeOptionsProvider.
                    description = getApplication().getString(R.string.motion_alerts_snoozed_success, device.getDescription(), getApplication().getString(((MotionAlertsState.Snoozed) desired).snoozeDuration.getText()));
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                // Every success uses the motion_sensor icon, whatever the new state.
                SettingsViewModel.this.mutableEvents.setValue(new SettingsEvent.AlertsChangeFeedbackNoAction(description, R.drawable.motion_sensor));
                return Unit.INSTANCE;
            }
        }

        class MotionError extends Lambda<Unit> implements Function1<Throwable, Unit> {
            MotionError() {
                super(1);
            }

            /**
             * Tracks the failure and shows the error feedback
             * @param it The failure while setting the motion alerts
             * @return the unit of the function
             */
            @Override @NonNull
            public Unit invoke(@NonNull final Throwable it) {
                MotionAlertsState.Off off = MotionAlertsState.Off.INSTANCE;
                MotionAlertsState.On on = MotionAlertsState.On.INSTANCE;
                // Logged first, so connection failures are recorded even though they get only the
                // generic event.
                Logger2.e(SettingsViewModel.this.tag, "failed to toggle motion alerts", it);
                if (on.equals(desired)) {
                    SettingsViewModel.this.settingsAnalytics.trackMotionToggle(true, false);
                } else if (off.equals(desired)) {
                    SettingsViewModel.this.settingsAnalytics.trackMotionToggle(false, false);
                } else if (desired instanceof MotionAlertsState.Snoozed) {
                    SettingsViewModel.this.settingsAnalytics.trackMotionSnooze(((MotionAlertsState.Snoozed) desired).snoozeDuration.getMinutes(), false);
                }

                SingleLiveEvent<SettingsEvent> feedbackEvents = SettingsViewModel.this.mutableEvents;
                SettingsEvent event;
                // Only failures other than service or network errors get a state-specific message
                // and an action, built from a Retry that holds this view model, the device and the
                // same desired state.
                if (!(it instanceof ServiceException) && !(it instanceof NetworkException)) {
                    String feedback;
                    if (on.equals(desired)) {
                        feedback = getApplication().getString(R.string.motion_alerts_on_failure, device.getDescription());
                    } else if (off.equals(desired)) {
                        feedback = getApplication().getString(R.string.motion_alerts_off_failure, device.getDescription());
                    } else if (desired instanceof MotionAlertsState.Snoozed) {
                        feedback = getApplication().getString(R.string.motion_alerts_snooze_failure, device.getDescription());
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    event = new SettingsEvent.AlertsChangeFeedbackWithAction(
                            feedback,
                            R.drawable.motion_sensor_faulted, R.string.alerts_failure_action,
                            new RetryRunnable(new Retry(SettingsViewModel.this, device, desired)));
                } else {
                    // Service and network failures share one event, with no action and no device
                    // detail.
                    event = SettingsEvent.ConnectionError.INSTANCE;
                }

                feedbackEvents.setValue(event);
                return Unit.INSTANCE;
            }
        }

        Function0<Unit> onSuccess = new MotionSuccess();
        Function1<Throwable, Unit> onError = new MotionError();
        // onError comes before onComplete in subscribeBy.
        Disposable disposable = SubscribersKt.subscribeBy(motionSaving, onError, onSuccess);

        // Added to compositeDisposable so onCleared cancels a change still in flight.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.compositeDisposable);
    }


    /**
     * One-time events of the settings screen
     */
    public abstract static class SettingsEvent {
        /**
         * The events below are either stateless singletons used through INSTANCE or small value
         * classes whose equals and hashCode follow their fields.
         */
        public SettingsEvent() { }

        /**
         * The marker is ignored; subclasses pass null only to pick this constructor.
         */
        public SettingsEvent(DefaultConstructorMarker marker) { }

        /**
         * Shown when ring alerts should be enabled but the notification channel is disabled
         */
        public static final class ChannelDisabled extends SettingsEvent {
            /**
             * The singleton
             */
            public static final ChannelDisabled INSTANCE = new ChannelDisabled();

            public ChannelDisabled() {
                super(null);
            }
        }

        /**
         * Shown when a request failed because of the service or the network
         */
        public static final class ConnectionError extends SettingsEvent {
            /**
             * The singleton
             */
            public static final ConnectionError INSTANCE = new ConnectionError();

            public ConnectionError() {
                super(null);
            }
        }

        /**
         * Shown when loading the devices failed for any other reason
         */
        public static final class GenericError extends SettingsEvent {
            /**
             * The singleton
             */
            public static final GenericError INSTANCE = new GenericError();

            public GenericError() {
                super(null);
            }
        }

        /**
         * Asks the user to confirm logging out
         */
        public static final class LogOut extends SettingsEvent {
            public static final LogOut INSTANCE = new LogOut();

            public LogOut() {
                super(null);
            }
        }

        /**
         * Tells that only the owner of a shared device can turn its motion recording on
         */
        public static final class SharedMotionRecordingDisabled extends SettingsEvent {
            public static final SharedMotionRecordingDisabled INSTANCE = new SharedMotionRecordingDisabled();

            public SharedMotionRecordingDisabled() {
                super(null);
            }
        }

        public static final class Closed extends SettingsEvent {
            /**
             * The singleton
             */
            public static final Closed INSTANCE = new Closed();

            public Closed() {
                super(null);
            }
        }

        public static final class Loading extends SettingsEvent {
            /**
             * The singleton
             */
            public static final Loading INSTANCE = new Loading();

            public Loading() {
                super(null);
            }
        }

        /**
         * Notify the user for the device being offline
         */
        public static final class DeviceOfflineAlert extends SettingsEvent {
            /**
             * Compared through Intrinsics.areEqual on the device, so alerts for equal devices are
             * equal and hash alike.
             */
            public final Device device;

            public DeviceOfflineAlert(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                return this == other || (other instanceof DeviceOfflineAlert && Intrinsics.areEqual(this.device, ((DeviceOfflineAlert) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                // A null device hashes to 0, in line with equals, which treats two null devices as
                // equal.
                return device != null ? device.hashCode() : 0;
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("DeviceOfflineAlert(device=").append(this.device).append(")").toString();
            }
        }

        /**
         * Notify the user for a shared device being offline
         */
        public static final class SharedDeviceOfflineAlert extends SettingsEvent {
            public final Device device;

            public SharedDeviceOfflineAlert(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                // Same device-based equality as DeviceOfflineAlert, but never equal to one because
                // of the instanceof test.
                return this == other || (other instanceof SharedDeviceOfflineAlert && Intrinsics.areEqual(this.device, ((SharedDeviceOfflineAlert) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                return device != null ? device.hashCode() : 0;
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("SharedDeviceOfflineAlert(device=").append(this.device).append(")").toString();
            }
        }

        /**
         * Notify the user for the device being encrypted
         */
        public static final class DeviceEncryptedDialog extends SettingsEvent {
            public final Device device;

            public DeviceEncryptedDialog(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                // Equal only to another DeviceEncryptedDialog with an equal device.
                return this == other || (other instanceof DeviceEncryptedDialog && Intrinsics.areEqual(this.device, ((DeviceEncryptedDialog) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                return device != null ? device.hashCode() : 0;
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("DeviceEncryptedDialog(device=").append(this.device).append(")").toString();
            }
        }

        /**
         * Notify the user about a failed setting, with an action
         */
        public static final class AlertsChangeFeedbackWithAction extends SettingsEvent {
            public final String feedback;
            /**
             * Drawable resource id, e.g. R.drawable.ring_alerts_failed or
             * R.drawable.motion_sensor_faulted.
             */
            public final int icon;
            /**
             * String resource id of the action label.
             */
            public final int actionText;
            /**
             * Run when the user takes the action; it takes part in equals and hashCode.
             */
            public final Function0<Unit> listener;


            public AlertsChangeFeedbackWithAction(@NonNull final String feedback, final int icon, final int actionText,@NonNull final Function0<Unit> listener) {
                super(null);
                this.feedback = feedback;
                this.icon = icon;
                this.actionText = actionText;
                this.listener = listener;
            }


            public boolean equals(@Nullable final Object other) {
                if (this == other) {
                    return true;
                } else {
                    if (other instanceof AlertsChangeFeedbackWithAction) {
                        AlertsChangeFeedbackWithAction that = (AlertsChangeFeedbackWithAction)other;
                        // The listener must be equal too, so two events with the same text differ
                        // when their listener objects are not equal by the listener type's own
                        // equals.
                        if (Intrinsics.areEqual(this.feedback, that.feedback) && this.icon == that.icon && this.actionText == that.actionText && Intrinsics.areEqual(this.listener, that.listener)) {
                            return true;
                        }
                    }

                    return false;
                }
            }


            public int hashCode() {
                String feedback = this.feedback;
                // 31-multiplier hash in field order: with feedback hash h, icon i, actionText a
                // and listener hash l the result is ((h*31 + i)*31 + a)*31 + l, wrapping on int
                // overflow.
                int result = (((feedback != null ? feedback.hashCode() : 0) * 31 + this.icon) * 31 + this.actionText) * 31;
                Function0<Unit> listener = this.listener;
                return result + (listener != null ? listener.hashCode() : 0);
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("AlertsChangeFeedbackWithAction(feedback=")
                        .append(this.feedback)
                        .append(", icon=")
                        .append(this.icon)
                        .append(", actionText=")
                        .append(this.actionText)
                        .append(", listener=")
                        .append(this.listener)
                        .append(")")
                        .toString();
            }
        }

        /**
         * Notify the user about a changed setting
         */
        public static final class AlertsChangeFeedbackNoAction extends SettingsEvent {
            public final String feedback;
            public final int icon;

            public AlertsChangeFeedbackNoAction(@NonNull final String feedback, final int icon) {
                super(null);
                this.feedback = feedback;
                this.icon = icon;
            }


            public boolean equals(@Nullable final Object other) {
                if (this == other) {
                    return true;
                } else {
                    if (other instanceof AlertsChangeFeedbackNoAction) {
                        AlertsChangeFeedbackNoAction that = (AlertsChangeFeedbackNoAction)other;
                        // Compared by message text and icon id only.
                        if (Intrinsics.areEqual(this.feedback, that.feedback) && this.icon == that.icon) {
                            return true;
                        }
                    }

                    return false;
                }
            }


            public int hashCode() {
                String feedback = this.feedback;
                // With feedback hash h and icon i this gives h*31 + i; a null feedback counts as
                // 0.
                return ((feedback != null ? feedback.hashCode() : 0) * 31) + this.icon;
            }


            public String toString() {
                // Produces text such as "AlertsChangeFeedbackNoAction(feedback=..., icon=N)", with
                // the icon as its integer resource id.
                return StringHelper.appendIntAndString(
                        StringHelper.newBuilder("AlertsChangeFeedbackNoAction(feedback=")
                                .append(this.feedback)
                                .append(", icon="),
                        this.icon,
                        ")");
            }
        }

        /**
         * Dialog about motion recording of a device
         */
        public static final class MotionRecordingDialog extends SettingsEvent {
            public final Device device;

            public MotionRecordingDialog(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                // Equal only to another MotionRecordingDialog with an equal device.
                return this == other || (other instanceof MotionRecordingDialog && Intrinsics.areEqual(this.device, ((MotionRecordingDialog) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                return device != null ? device.hashCode() : 0;
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("MotionRecordingDialog(device=").append(this.device).append(")").toString();
            }
        }

        /**
         * Dialog about snoozing the motion alerts of a device
         */
        public static final class MotionSnoozeDialog extends SettingsEvent {
            public final Device device;

            public MotionSnoozeDialog(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                // Equal only to another MotionSnoozeDialog with an equal device.
                return this == other || (other instanceof MotionSnoozeDialog && Intrinsics.areEqual(this.device, ((MotionSnoozeDialog) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                return device != null ? device.hashCode() : 0;
            }

            @NonNull
            public String toString() {
                return StringHelper.newBuilder("MotionSnoozeDialog(device=").append(this.device).append(")").toString();
            }
        }

        /**
         * Alert about the motion schedule of a device
         */
        public static final class MotionScheduleAlert extends SettingsEvent {
            public final Device device;

            public MotionScheduleAlert(@NonNull final Device device) {
                super(null);
                this.device = device;
            }

            public boolean equals(@Nullable final Object other) {
                // Equal only to another MotionScheduleAlert with an equal device.
                return this == other || (other instanceof MotionScheduleAlert && Intrinsics.areEqual(this.device, ((MotionScheduleAlert) other).device));
            }


            public int hashCode() {
                Device device = this.device;
                return device != null ? device.hashCode() : 0;
            }
            @NonNull
            public String toString() {
                return StringHelper.newBuilder("MotionScheduleAlert(device=").append(this.device).append(")").toString();
            }
        }
    }


    // SAVING is set when a save subscribes and DISMISS when it ends, whether it succeeded or not;
    // success or failure is reported through events instead.
    public enum SavingPattern {
        /**
         * Saving in progress
         */
        SAVING,
        /**
         * Saving finished
         */
        DISMISS
    }


    // Reads the shared snoozeOptions lazily, so the option list is built on the first call here if
    // nothing has read it before.
    private class SnoozeLabelsProvider extends Lambda<List<? extends Integer>> implements Function0<List<? extends Integer>> {
        SnoozeLabelsProvider() {
            super(0);
        }

        /**
         * Maps the snooze options to their label resources
         * @return A List of string resources of the snooze options
         */
        @Override @NonNull
        public List<Integer> invoke() {
            Iterable<?> options = (List<?>) snoozeOptions.getValue();
            // collectionSizeOrDefault returns the list's own size, 6, for a List; 10 would apply
            // only to an iterable that is not a collection.
            ArrayList<Integer> labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(options, 10));
            for (Object option : options) {
                Pair<?, ?> pair = (Pair<?, ?>) option;
                // Keeps each pair's first element, the picker label, and drops the state, so
                // labels come out in option order with the disable entry last.
                labels.add(((Number) pair.getFirst()).intValue());
            }
            return labels;
        }
    }



    // Pairs each snooze length in minutes, which setMotionAlerts sends and analytics records, with
    // the label used in the success message; the constructor takes minutes before the label.
    public static enum SnoozeDuration {
        MINUTES_30(30, R.string.motion_snooze_30_minutes),
        HOURS_1(60, R.string.motion_snooze_1_hour),
        HOURS_2(120, R.string.motion_snooze_2_hours),
        HOURS_3(180, R.string.motion_snooze_3_hours),
        HOURS_4(240, R.string.motion_snooze_4_hours);

        /**
         * String resource of the duration text used in the snoozed success message.
         */
        @StringRes
        private final int text;
        private final int minutes;

        SnoozeDuration(final int minutes, final int text) {
            this.minutes = minutes;
            this.text = text;
        }

        public final int getMinutes() {
            return this.minutes;
        }

        public final int getText() {
            return this.text;
        }
    }

    // setMotionAlerts handles three kinds: the On and Off singletons and Snoozed values; callers
    // must pass On.INSTANCE and Off.INSTANCE because those two compare by identity.
    public abstract static class MotionAlertsState {
        public MotionAlertsState() {
        }

        public MotionAlertsState(DefaultConstructorMarker marker) {
        }

        /**
         * The motion alerts will be off (singleton)
         */
        public static final class Off extends MotionAlertsState {
            @NonNull
            public static final MotionAlertsState.Off INSTANCE = new Off();

            public Off() {
                super(null);
            }
        }

        /**
         * The motion alerts will be snoozed
         */
        public static final class Snoozed extends MotionAlertsState {
            /**
             * A null duration makes setMotionAlerts throw a NullPointerException when it reads the
             * minutes.
             */
            public final SnoozeDuration snoozeDuration;

            public Snoozed(@NonNull final SnoozeDuration snoozeDuration) {
                super(null);
                this.snoozeDuration = snoozeDuration;
            }

            /**
             * Equal when the snooze durations are equal
             */
            @Override
            public boolean equals(@Nullable final Object other) {
                // Because the enum constant decides, new Snoozed(HOURS_1) equals another new
                // Snoozed(HOURS_1), so options from SnoozeOptionsProvider match freshly built
                // states.
                return this == other || (
                        other instanceof Snoozed &&
                                Intrinsics.areEqual(this.snoozeDuration, ((MotionAlertsState.Snoozed) other).snoozeDuration)
                );
            }

            /**
             * The hash code of the snooze duration, or 0 without one
             */
            @Override
            public int hashCode() {
                SnoozeDuration snoozeDuration = this.snoozeDuration;
                return snoozeDuration != null ? snoozeDuration.hashCode() : 0;
            }

            @NonNull
            @Override
            public String toString() {
                // Uses the enum's name, giving for example "Snoozed(snoozeDuration=HOURS_1)".
                return StringHelper.newBuilder("Snoozed(snoozeDuration=").append(this.snoozeDuration).append(")").toString();
            }

        }

        /**
         * The motion alerts will be on (singleton)
         */
        public static final class On extends MotionAlertsState {
            /**
             * The singleton instance of On
             */
            @NonNull
            public static final MotionAlertsState.On INSTANCE = new On();

            public On() {
                super(null);
            }
        }


    }

}
