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
import app.inject.platform.NoNetworkConnection;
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

/**
 * Dashboard state for the device list. As a lifecycle observer it checks the review prompt on
 * ON_START and reads feedback preferences on ON_RESUME.
 */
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
     * True only from the mic prompt in restoreState until the next checkOnboardingSettings call.
     */
    public boolean micPermissionAsked;
    public final MicPermissionAnalytics permissionAnalytics;

    public final MutableLiveData<Boolean> liveMicPermissionState;
    public final LiveData<Boolean> micPermissionState;
    public final LiveData<Boolean> isNotMuted;
    /**
     * Raised only by forced refreshes; ReloadAction type 1 sets it back to false.
     */
    public final MutableLiveData<Boolean> refreshingState;
    public final LiveData<Boolean> refreshing;
    /**
     * Raised only by non-forced refreshes; ReloadAction type 1 sets it back to false.
     */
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
     * Subscriptions from restoreState and refreshDevices are added here and disposed together in
     * onCleared.
     */
    public final g0.a.x.a compositeDisposable = new g0.a.x.a();

    @Override
    public String getName() {
        return tag;
    }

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
        // The inverse of micPermissionState, computed through InvertBooleanFunction. The state
        // starts false.
        this.isNotMuted = AppExtensionsKt.mapLiveData(this.micPermissionState, InvertBooleanFunction.INSTANCE);
        this.refreshingState = new MutableLiveData<>(false);
        this.refreshing = this.refreshingState;
        this.refreshingFlag = new MutableLiveData<>(false);
        this.isRefreshing = this.refreshingFlag;
        int defaultValue = DefaultValues.defaultValue;
        // Starts true.
        this.loadingState = new MutableLiveData<>(true);
        // Starts with no value, so checkOnboardingSettings finds null until a list is set.
        this.devicesLiveData = new MutableLiveData<>();
        this.devices = this.devicesLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void displayReviewPromptIfNeeded() {
        ReviewPromptTracker tracker = this.reviewPromptHelper;
        boolean enoughSessions = tracker.store.getSessionCount() >= 5;
        long elapsed = System.currentTimeMillis() - tracker.store.getLastPromptTime();
        boolean promptedLongAgo = TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS) > 60;
        boolean otherVersion = tracker.store.getLastPromptVersion() != 107;
        // Prompt after enough sessions, once the last prompt is old or was for another version
        if (enoughSessions && (promptedLongAgo || otherVersion)) {
            this.eventsLiveData.l(UiEvent.ShowReviewPrompt.INSTANCE);
            // The tracker is reset only when the prompt was requested.
            this.reviewPromptHelper.reset();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void manageLiveViewFeedback() {
        this.liveStreamFeedbackManager.preferences.getString("last_report_id", null);
    }

    @Override
    public void restoreState(Bundle bundle) {
        g0.a.m devicesMaybe = AppExtensionsKt.ioToMainScheduler(deviceManager.getDevices());
        DeviceListConsumer onSubscribe = new DeviceListConsumer<>(this);
        g0.a.a0.e<Object> emptyConsumer = Functions.d_5;
        g0.a.a0.a emptyAction = Functions.c;
        devicesMaybe = devicesMaybe.h(onSubscribe, emptyConsumer, emptyAction, emptyAction);
        g0.a.m observable = devicesMaybe.o(new DeviceItemsMapper<>(this));
        DevicesSubmitter onSuccess = new DevicesSubmitter(this);
        ObserveErrorHandler onError = new ObserveErrorHandler(this);
        g0.a.x.b disposable = g0.a.f0.d_2.h(observable, onError, null, onSuccess, 2);
        g0.a.x.a composite = compositeDisposable;
        composite.c(disposable);

        // Runs after the device-list subscription above has been added to compositeDisposable.
        refreshDevices(false);
        // The mic is asked for only if it was never asked before and permission is missing. The
        // preference is written before the event goes out, so a dismissed or interrupted prompt is
        // not repeated. When permission is already granted the flag stays unset.
        if (!this.onboardingManager.preferences.getBoolean("mic_permission_asked", false)
                && !this.permissionManager.hasAudioPermission()) {
            this.micPermissionAsked = true;
            SharedPreferences.Editor editor = this.onboardingManager.preferences.edit();
            editor.putBoolean("mic_permission_asked", true);
            // apply() writes in the background, but reads in this process see true at once.
            editor.apply();
            this.eventsLiveData.l(UiEvent.ShowMicPermission.INSTANCE);
        }
    }

    public final void showOnboardingSettings() {
        this.eventsLiveData.l(UiEvent.ShowOnboardingSettings.INSTANCE);
        SharedPreferences.Editor editor = this.onboardingManager.preferences.edit();
        // Saved whenever the dialog is requested, so checkOnboardingSettings never requests it
        // again.
        editor.putBoolean("onboard_settings_dialog", true);
        editor.apply();
    }

    /**
     * Clears micPermissionAsked on every call. The settings dialog appears only while its flag is
     * unset and the current list holds at least one DeviceItem. A null list (nothing loaded yet)
     * or a device-free list leaves the flag unset, so a later call can still show it.
     */
    public final void checkOnboardingSettings() {
        this.micPermissionAsked = false;
        if (!this.onboardingManager.preferences.getBoolean("onboard_settings_dialog", false)) {
            List<DashboardItem> items = this.devicesLiveData.d();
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
     * forceRefresh always fetches. Otherwise a fetch happens when the cache is empty or any entry
     * fails isFresh(30L). ReloadAction type 0, which reloads locations, is built on every call,
     * whether or not devices are fetched.
     */
    public final void refreshDevices(boolean forceRefresh) {
        g0.a.b0.e.a.e fromAction = new g0.a.b0.e.a.e(new ReloadAction(0, this));
        boolean shouldFetch = forceRefresh;
        if (!forceRefresh) {
            Map cache = deviceManager.cache;
            if (cache.isEmpty()) {
                shouldFetch = true;
            } else {
                // Fetch again when any cached entry is older than 30
                for (Object entry : cache.entrySet()) {
                    if (!((Timestamped) ((Map.Entry) entry).getValue()).isFresh(30L)) {
                        shouldFetch = true;
                        break;
                    }
                }
            }
        }
        g0.a.a fetchDevices;
        if (shouldFetch) {
            DeviceNetworkRepository repository = deviceManager.networkRepository;
            g0.a.r devicesSingle = repository.deviceApi.getDevices();
            g0.a.b0.e.f.k allDevices = new g0.a.b0.e.f.k<>(devicesSingle, DevicesExtractor.INSTANCE);
            g0.a.b0.e.f.n networkErrors = new g0.a.b0.e.f.n<>(allDevices, NetworkErrorMapper.INSTANCE);
            g0.a.r retried = AppExtensionsKt.retryDelayedIfPossible(networkErrors, 1, 1L, TimeUnit.SECONDS, repository.networkAnalytics);
            g0.a.b0.e.f.k deviceList = new g0.a.b0.e.f.k<>(retried, DeviceListMapper.INSTANCE);
            g0.a.b0.e.f.g cached = new g0.a.b0.e.f.g<>(deviceList, new DeviceCacheUpdater<>(deviceManager));
            g0.a.b0.e.f.e timestamped = new g0.a.b0.e.f.e<>(cached, new DeviceTimestampMapper<>(deviceManager));
            g0.a.b0.e.f.c logged = new g0.a.b0.e.f.c<>(timestamped, RefreshErrorLogger.INSTANCE);
            fetchDevices = new g0.a.b0.e.a.h<>(logged);
        } else {
            // No device fetch here; the location reload still takes part.
            fetchDevices = g0.a.b0.e.a.c.a;
        }
        g0.a.b0.e.a.a reload = new g0.a.b0.e.a.a(fromAction, fetchDevices);
        g0.a.a onError = AppExtensionsKt.ioToMainScheduler(reload).j(new g0.a.a0.e() {
            @Override
            public void accept(Object o2) {
                g0.a.x.b disposable = (g0.a.x.b) o2;
                // Forced refreshes raise refreshingState (exposed as refreshing). Others raise
                // refreshingFlag (exposed as isRefreshing), so the two kinds show up on separate
                // LiveData.
                if (forceRefresh) {
                    refreshingState.l(true);
                } else {
                    refreshingFlag.l(true);
                }
            }
        });
        // ReloadAction type 1 clears both flags, whichever one was raised.
        g0.a.b0.e.a.b afterLoading = new g0.a.b0.e.a.b(onError, new ReloadAction(1, this));
        Function1<Throwable, Unit> onError2 = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // Only ServiceException and NoNetworkConnection turn into ShowError. Other
                // throwables produce no event here.
                if (throwable instanceof ServiceException || throwable instanceof NoNetworkConnection) {
                    eventsLiveData.l(UiEvent.ShowError.INSTANCE);
                }
                return Unit.INSTANCE;
            }
        };
        g0.a.x.b subscription = g0.a.f0.d_2.f(afterLoading, onError2, null, 2);
        compositeDisposable.c(subscription);
    }

    @Override
    public void onCleared() {
        compositeDisposable.dispose();
    }


    /**
     * Events without data are singletons with no equals override, so they compare by identity.
     * Device-carrying events are new instances each time.
     */
    public static abstract class UiEvent {

        public static final class ShowNothing extends UiEvent {
            public static final ShowNothing INSTANCE = new ShowNothing();
        }

        public static final class ShowLoading extends UiEvent {
            public static final ShowLoading INSTANCE = new ShowLoading();
        }

        public static final class ShowRefreshing extends UiEvent {
            public static final ShowRefreshing INSTANCE = new ShowRefreshing();
        }

        public static final class ShowDeviceList extends UiEvent {
            public static final ShowDeviceList INSTANCE = new ShowDeviceList();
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
            public static final ShowDeviceRename INSTANCE = new ShowDeviceRename();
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
            public static final ShowEmptyState INSTANCE = new ShowEmptyState();
        }

        public static final class ShowError extends UiEvent {
            public static final ShowError INSTANCE = new ShowError();
        }

        public static final class ShowPermissionRationale extends UiEvent {
            public static final ShowPermissionRationale INSTANCE = new ShowPermissionRationale();
        }

        public static final class ShowMicPermission extends UiEvent {
            public static final ShowMicPermission INSTANCE = new ShowMicPermission();
        }

        public static final class ShowOnboardingSettings extends UiEvent {
            public static final ShowOnboardingSettings INSTANCE = new ShowOnboardingSettings();
        }

        public static final class ShowReviewPrompt extends UiEvent {
            public static final ShowReviewPrompt INSTANCE = new ShowReviewPrompt();
        }
    }
}
