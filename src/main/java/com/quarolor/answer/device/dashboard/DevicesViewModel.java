/*
 * Drives the device dashboard screen. It exposes LiveData for the device list, the refresh flags
 * and the mic-permission state, plus one-shot UI and dialog events for the host to observe.
 * restoreState subscribes to the device manager's device stream, maps it to dashboard items, and
 * then calls refreshDevices. refreshDevices first reloads locations from the backend into storage;
 * when forced, or when the cache is empty or stale, it then fetches devices from the network and
 * updates the cache. Lifecycle callbacks on start and resume decide whether to emit the review
 * prompt or the feedback dialog, and every Rx subscription is collected in one CompositeDisposable
 * that onCleared disposes.
 */
package com.quarolor.answer.device.dashboard;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.viewmodel.BaseViewModel;
import app.helpers.AppExtensionsKt;
import app.helpers.DefaultValues;
import app.device.Device;
import app.device.DeviceCacheUpdater;
import app.device.DeviceListMapper;
import app.device.DeviceManager;
import app.device.DeviceNetworkRepository;
import app.device.DeviceTimestampMapper;
import app.device.DevicesExtractor;
import app.device.PromptAnalyticsHolder;
import app.device.RefreshErrorLogger;
import app.devices.dashboard.DashboardAction;
import app.devices.dashboard.DashboardItem;
import app.devices.dashboard.DeviceItemsMapper;
import app.devices.dashboard.DeviceListConsumer;
import app.devices.dashboard.DevicesSubmitter;
import app.devices.dashboard.ObserveErrorHandler;
import app.feedback.LiveStreamFeedbackManager;
import app.session.ServiceException;
import app.session.di.BackendStorageHolder;
import app.session.di.StorageHolder;
import app.inject.platform.NetworkErrorMapper;
import app.inject.platform.NetworkException.NoNetworkConnection;
import app.settings.di.SettingsStorage;
import prompt.MicPermissionAnalytics;
import prompt.Timestamped;
import app.push.notification.NotificationHelper;
import app.review.di.ReviewPromptTracker;
import app.ui.SingleLiveEvent;
import app.resources.media.AudioPermissions;

import com.quarolor.answer.review.ReviewPromptAnalytics;
import com.quarolor.answer.utils.ConnectivityMonitor;

import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DevicesViewModel extends BaseViewModel implements LifecycleObserver {

    public final String tag = "DevicesViewModel";

    public final DeviceManager deviceManager;
    public final LiveStreamFeedbackManager liveStreamFeedbackManager;
    public final ReviewPromptTracker reviewPromptHelper;
    public final ReviewPromptAnalytics reviewPromptAnalytics;
    public final NotificationHelper notificationsHandler;
    public final SettingsStorage onboardingManager;
    public final StorageHolder getCachedLocationsUseCase;
    public final BackendStorageHolder getLocationsUseCase;
    public final PromptAnalyticsHolder deviceAnalytics;
    public final ConnectivityMonitor connectivityMonitor;
    public final AudioPermissions permissionManager;
    /**
     * Set true only in restoreState, when it emits ShowMicPermission, and reset to false at the
     * start of checkOnboardingSettings.
     */
    public boolean micPermissionAsked;
    public final MicPermissionAnalytics permissionAnalytics;

    /**
     * Starts false, so isNotMuted, which is mapped from it, starts true.
     */
    public final MutableLiveData<Boolean> liveMicPermissionState;
    public final LiveData<Boolean> micPermissionState;
    public final LiveData<Boolean> isNotMuted;
    /**
     * Raised while a forced refresh runs, while refreshingFlag is raised for non-forced ones;
     * ReloadAction type 1 clears both whichever refresh ends.
     */
    public final MutableLiveData<Boolean> refreshingState;
    public final LiveData<Boolean> refreshing;
    public final MutableLiveData<Boolean> refreshingFlag;

    public final LiveData<Boolean> isRefreshing;
    public final LiveData<Boolean> loadingState;
    public final MutableLiveData<List<DashboardItem>> devicesLiveData;

    public final LiveData<List<DashboardItem>> devices;

    public final SingleLiveEvent<UiEvent> eventsLiveData = new SingleLiveEvent<>();
    public final LiveData<UiEvent> events = eventsLiveData;

    public final SingleLiveEvent<DashboardAction> dialogEventsLiveData = new SingleLiveEvent<>();
    public final LiveData<DashboardAction> dialogEvents = dialogEventsLiveData;

    /**
     * Holds the device-stream subscription from restoreState and one subscription per
     * refreshDevices call; onCleared disposes them all so their callbacks stop once the ViewModel
     * is gone.
     */
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public String getName() {
        return tag;
    }

    /**
     * Stores the collaborators and gives each LiveData its start value: both refresh flags false,
     * loadingState true and the device list unset, so its getValue is null until the stream
     * delivers.
     */
    public DevicesViewModel(Application application,
                            DeviceManager deviceManager,
                            PromptAnalyticsHolder deviceAnalytics,
                            ConnectivityMonitor connectivityMonitor,
                            LiveStreamFeedbackManager liveStreamFeedbackManager,
                            ReviewPromptTracker reviewPromptHelper,
                            ReviewPromptAnalytics reviewPromptAnalytics,
                            NotificationHelper notificationsHandler,
                            SettingsStorage onboardingManager,
                            StorageHolder getCachedLocationsUseCase,
                            BackendStorageHolder getLocationsUseCase,
                            AudioPermissions permissionManager,
                            MicPermissionAnalytics permissionAnalytics) {
        super(application);
        this.deviceManager = deviceManager;
        this.deviceAnalytics = deviceAnalytics;
        this.connectivityMonitor = connectivityMonitor;
        this.liveStreamFeedbackManager = liveStreamFeedbackManager;
        this.reviewPromptHelper = reviewPromptHelper;
        this.reviewPromptAnalytics = reviewPromptAnalytics;
        this.notificationsHandler = notificationsHandler;
        this.onboardingManager = onboardingManager;
        this.getCachedLocationsUseCase = getCachedLocationsUseCase;
        this.getLocationsUseCase = getLocationsUseCase;
        this.permissionManager = permissionManager;
        this.permissionAnalytics = permissionAnalytics;
        this.liveMicPermissionState = new MutableLiveData<>(false);
        this.micPermissionState = this.liveMicPermissionState;
        // Mapped through InvertBooleanFunction, so a permission state of false yields true here.
        this.isNotMuted = AppExtensionsKt.map(this.micPermissionState, InvertBooleanFunction.INSTANCE);
        this.refreshingState = new MutableLiveData<>(false);
        this.refreshing = this.refreshingState;
        this.refreshingFlag = new MutableLiveData<>(false);
        this.isRefreshing = this.refreshingFlag;
        int defaultValue = DefaultValues.DEFAULT_VALUE;
        this.loadingState = new MutableLiveData<>(true);
        this.devicesLiveData = new MutableLiveData<>();
        this.devices = this.devicesLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void displayReviewPromptIfNeeded() {
        ReviewPromptTracker tracker = this.reviewPromptHelper;
        // At least 5 counted prompts are needed; with a count of 4 nothing is shown whatever the
        // dates say.
        boolean enoughSessions = tracker.storage.getPromptCount() >= 5;
        long elapsed = System.currentTimeMillis() - tracker.storage.getLastPromptTime();
        // DAYS.convert truncates, so 60 days and 23 hours gives 60 and fails the "> 60" test; 61
        // full days are needed.
        boolean promptedLongAgo = TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS) > 60;
        boolean otherVersion = tracker.storage.getVersion() != 107;
        // Prompt after enough sessions, once the last prompt is old or was for another version
        if (enoughSessions && (promptedLongAgo || otherVersion)) {
            this.eventsLiveData.setValue(UiEvent.ShowReviewPrompt.instance);
            // The tracker is reset right after the event is posted, once for each prompt emitted.
            this.reviewPromptHelper.reset();
        }
    }

    /**
     * Runs on every resume, and nothing here clears last_report_id, so the dialog event is posted
     * again on each resume until that key is gone or feedback is suppressed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void manageLiveViewFeedback() {
        // A live view left a report to rate: the host opens the feedback prompt (unless opted out lately).
        if (this.liveStreamFeedbackManager.prefs.getString("last_report_id", null) != null && !this.liveStreamFeedbackManager.isFeedbackSuppressed()) {
            this.dialogEventsLiveData.setValue(DashboardAction.Idle.instance);
        }
    }

    /**
     * The bundle is not read: this wires the device stream to the UI, starts a non-forced refresh
     * and may ask for the mic permission.
     */
    @Override
    public void restoreState(Bundle bundle) {
        io.reactivex.Observable devicesMaybe = AppExtensionsKt.ioToMainScheduler(deviceManager.getDevices());
        DeviceListConsumer onSubscribe = new DeviceListConsumer<>(this);
        io.reactivex.functions.Consumer<Object> emptyConsumer = Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        // Each emission first reaches DeviceListConsumer as a side effect and is then mapped to
        // dashboard items by DeviceItemsMapper.
        devicesMaybe = devicesMaybe.doOnNext(onSubscribe);
        io.reactivex.Observable observable = devicesMaybe.map(new DeviceItemsMapper<>(this));
        DevicesSubmitter onSuccess = new DevicesSubmitter(this);
        ObserveErrorHandler onError = new ObserveErrorHandler(this);
        // The RxKotlin subscribeBy arguments are onError, onComplete, onNext in that order: errors
        // go to ObserveErrorHandler, items to DevicesSubmitter, and completion does nothing.
        io.reactivex.disposables.Disposable disposable = io.reactivex.rxkotlin.SubscribersKt.subscribeBy(observable, onError, () -> Unit.INSTANCE, onSuccess);
        io.reactivex.disposables.CompositeDisposable composite = compositeDisposable;
        composite.add(disposable);

        // Non-forced, so the network is hit only for an empty or stale cache, and refreshingFlag
        // rather than refreshingState is raised.
        refreshDevices(false);
        // Asks only when the flag is unset and the permission is missing. The flag is written
        // before the event, so a later restore will not ask again even if the user declines; apply
        // updates the in-memory preferences at once and writes to disk in the background.
        if (!this.onboardingManager.preferences.getBoolean("mic_permission_asked", false)
                && !this.permissionManager.hasAudioPermission()) {
            this.micPermissionAsked = true;
            SharedPreferences.Editor editor = this.onboardingManager.preferences.edit();
            editor.putBoolean("mic_permission_asked", true);
            editor.apply();
            this.eventsLiveData.setValue(UiEvent.ShowMicPermission.instance);
        }
    }

    /**
     * Records onboard_settings_dialog after emitting, which is what stops checkOnboardingSettings
     * from showing the dialog again.
     */
    public final void showOnboardingSettings() {
        this.eventsLiveData.setValue(UiEvent.ShowOnboardingSettings.instance);
        SharedPreferences.Editor editor = this.onboardingManager.preferences.edit();
        editor.putBoolean("onboard_settings_dialog", true);
        editor.apply();
    }

    /**
     * Always clears micPermissionAsked. It shows onboarding settings only if they were never shown
     * and the current list holds at least one DeviceItem; a list that is still null, or one with
     * only non-device items, returns without an event.
     */
    public final void checkOnboardingSettings() {
        this.micPermissionAsked = false;
        if (!this.onboardingManager.preferences.getBoolean("onboard_settings_dialog", false)) {
            List<DashboardItem> items = this.devicesLiveData.getValue();
            if (items != null) {
                boolean hasDevice = false;
                for (DashboardItem item : items) {
                    if (item instanceof DashboardItem.DeviceItem) {
                        hasDevice = true;
                        break;
                    }
                }
                if (hasDevice) {
                    showOnboardingSettings();
                }
            }
        }
    }

    /**
     * Builds one Completable: reload locations (ReloadAction type 0), then fetch devices when
     * needed. The matching refresh flag is raised on subscribe and both flags are cleared in
     * doFinally.
     */
    public final void refreshDevices(boolean forceRefresh) {
        io.reactivex.Completable fromAction = io.reactivex.Completable.fromAction(new ReloadAction(0, this));
        // A forced refresh skips the cache check and always fetches.
        boolean shouldFetch = forceRefresh;
        if (!forceRefresh) {
            Map cache = deviceManager.cachedDevices;
            if (cache.isEmpty()) {
                shouldFetch = true;
            } else {
                // Fetch again when any cached entry is older than 30
                for (Object entry : cache.entrySet()) {
                    // One entry failing isWithinSeconds(30L) is enough, and the loop stops at the
                    // first such entry.
                    if (!((Timestamped) ((Map.Entry) entry).getValue()).isWithinSeconds(30L)) {
                        shouldFetch = true;
                        break;
                    }
                }
            }
        }
        io.reactivex.Completable fetchDevices;
        if (shouldFetch) {
            // On the network path the API result passes through extraction, error mapping, delayed
            // retry, timestamping, the manager's cache update and error logging in this order;
            // ignoreElement drops the value so only success or the error reaches the subscriber.
            DeviceNetworkRepository repository = deviceManager.deviceNetworkRepository;
            io.reactivex.Single devicesSingle = repository.deviceApi.getDevices();
            io.reactivex.Single allDevices = devicesSingle.map(DevicesExtractor.INSTANCE);
            io.reactivex.Single networkErrors = allDevices.onErrorResumeNext(NetworkErrorMapper.INSTANCE);
            io.reactivex.Single retried = AppExtensionsKt.retryDelayedIfPossible(networkErrors, 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
            io.reactivex.Single deviceList = retried.map(DeviceTimestampMapper.INSTANCE);
            io.reactivex.Single cached = deviceList.flatMap(new DeviceListMapper<>(deviceManager));
            io.reactivex.Single timestamped = cached.doOnSuccess(new DeviceCacheUpdater<>(deviceManager));
            io.reactivex.Single logged = timestamped.doOnError(RefreshErrorLogger.INSTANCE);
            fetchDevices = logged.ignoreElement();
        } else {
            // Fresh cache: nothing is fetched, but locations are still reloaded through
            // fromAction.
            fetchDevices = io.reactivex.Completable.complete();
        }
        // andThen starts the device fetch only after the location reload completes; if that action
        // throws, the fetch is skipped and the error reaches onError2.
        io.reactivex.Completable reload = fromAction.andThen(fetchDevices);
        io.reactivex.Completable onError = AppExtensionsKt.ioToMainScheduler(reload).doOnSubscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o2) {
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o2;
                if (forceRefresh) {
                    refreshingState.setValue(true);
                } else {
                    refreshingFlag.setValue(true);
                }
            }
        });
        // doFinally runs after completion, after an error or on dispose, so both refresh flags are
        // cleared in every case.
        io.reactivex.Completable afterLoading = onError.doFinally(new ReloadAction(1, this));
        Function1<Throwable, Unit> onError2 = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // Only service and no-connection failures post ShowError; any other throwable ends
                // the refresh without an event.
                if (throwable instanceof ServiceException || throwable instanceof NoNetworkConnection) {
                    eventsLiveData.setValue(UiEvent.ShowError.instance);
                }
                return Unit.INSTANCE;
            }
        };
        // Each call adds its own subscription, so two quick calls run two independent reload
        // chains.
        io.reactivex.disposables.Disposable subscription = io.reactivex.rxkotlin.SubscribersKt.subscribeBy(afterLoading, onError2, () -> Unit.INSTANCE);
        compositeDisposable.add(subscription);
    }

    @Override
    public void onCleared() {
        // Disposing, unlike clear, makes the composite dispose anything added later, so a
        // refreshDevices call after this has its subscription disposed at once.
        compositeDisposable.dispose();
    }


    /**
     * A fixed set of one-shot commands for the host. The argument-free ones are singletons and,
     * with no equals override, compare by identity; the detail, settings, removal and alert events
     * carry the Device they apply to.
     */
    public static abstract class UiEvent {

        public static final class ShowNothing extends UiEvent {
            public static final ShowNothing instance = new ShowNothing();
        }

        public static final class ShowLoading extends UiEvent {
            public static final ShowLoading instance = new ShowLoading();
        }

        public static final class ShowRefreshing extends UiEvent {
            public static final ShowRefreshing instance = new ShowRefreshing();
        }

        public static final class ShowDeviceList extends UiEvent {
            public static final ShowDeviceList instance = new ShowDeviceList();
        }

        public static final class ShowDeviceDetails extends UiEvent {
            public final Device device;

            public ShowDeviceDetails(Device device) {
                this.device = device;
            }
        }

        public static final class ShowDeviceSettings extends UiEvent {
            public final Device device;

            public ShowDeviceSettings(Device device) {
                this.device = device;
            }
        }

        public static final class ShowDeviceRename extends UiEvent {
            public static final ShowDeviceRename instance = new ShowDeviceRename();
        }

        public static final class ShowDeviceRemoval extends UiEvent {
            public final Device device;

            public ShowDeviceRemoval(Device device) {
                this.device = device;
            }
        }

        public static final class ShowDeviceAlert extends UiEvent {
            public final Device device;

            public ShowDeviceAlert(Device device) {
                this.device = device;
            }
        }

        public static final class ShowEmptyState extends UiEvent {
            public static final ShowEmptyState instance = new ShowEmptyState();
        }

        public static final class ShowError extends UiEvent {
            public static final ShowError instance = new ShowError();
        }

        public static final class ShowPermissionRationale extends UiEvent {
            public static final ShowPermissionRationale instance = new ShowPermissionRationale();
        }

        public static final class ShowMicPermission extends UiEvent {
            public static final ShowMicPermission instance = new ShowMicPermission();
        }

        public static final class ShowOnboardingSettings extends UiEvent {
            public static final ShowOnboardingSettings instance = new ShowOnboardingSettings();
        }

        public static final class ShowReviewPrompt extends UiEvent {
            public static final ShowReviewPrompt instance = new ShowReviewPrompt();
        }
    }
}
