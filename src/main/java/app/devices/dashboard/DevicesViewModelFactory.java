/*
 * Builds a DevicesViewModel on demand from thirteen injected providers. The constructor only
 * stores the providers, so creating the factory builds no dependency. Each get() call asks every
 * provider for an instance and passes them all to a new DevicesViewModel. Repeated calls therefore
 * return distinct view models, while whether their dependencies are shared depends on each
 * provider's scope.
 */
package app.devices.dashboard;

import android.app.Application;

import com.quarolor.answer.device.dashboard.DevicesViewModel;
import com.quarolor.answer.review.ReviewPromptAnalytics;
import com.quarolor.answer.utils.ConnectivityMonitor;

import app.device.DeviceManager;
import app.device.PromptAnalyticsHolder;
import app.feedback.LiveStreamFeedbackManager;
import prompt.MicPermissionAnalytics;
import app.push.notification.NotificationHelper;
import app.review.di.ReviewPromptTracker;
import app.session.di.BackendStorageHolder;
import app.session.di.StorageHolder;
import app.settings.di.SettingsStorage;
import app.resources.media.AudioPermissions;

import javax.inject.Provider;

public final class DevicesViewModelFactory implements Provider {
    /**
     * Each field's type, not its name, tells which dependency it supplies; permissionProvider, for
     * example, yields a ReviewPromptTracker.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<BackendStorageHolder> alertSettingsProvider;
    public final Provider<StorageHolder> alertPreferencesProvider;
    public final Provider<PromptAnalyticsHolder> trackerProvider;
    public final Provider<ConnectivityMonitor> connectivityMonitorProvider;
    public final Provider<SettingsStorage> storageProvider;
    public final Provider<DeviceManager> repositoryProvider;
    public final Provider<LiveStreamFeedbackManager> preferencesProvider;
    public final Provider<ReviewPromptTracker> permissionProvider;
    public final Provider<ReviewPromptAnalytics> reviewPromptProvider;
    public final Provider<AudioPermissions> sessionProvider;
    public final Provider<MicPermissionAnalytics> featureFlagsProvider;
    public final Provider<NotificationHelper> cacheProvider;

    /**
     * Parameters come in the view model's constructor order, which differs from the field
     * declaration order, so callers must pass them in this positional order.
     */
    public DevicesViewModelFactory(Provider<Application> applicationProvider, Provider<DeviceManager> repositoryProvider, Provider<PromptAnalyticsHolder> trackerProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<LiveStreamFeedbackManager> preferencesProvider, Provider<ReviewPromptTracker> permissionProvider, Provider<ReviewPromptAnalytics> reviewPromptProvider, Provider<NotificationHelper> cacheProvider, Provider<SettingsStorage> storageProvider, Provider<StorageHolder> alertPreferencesProvider, Provider<BackendStorageHolder> alertSettingsProvider, Provider<AudioPermissions> sessionProvider, Provider<MicPermissionAnalytics> featureFlagsProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.connectivityMonitorProvider = connectivityMonitorProvider;
        this.preferencesProvider = preferencesProvider;
        this.permissionProvider = permissionProvider;
        this.reviewPromptProvider = reviewPromptProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.alertPreferencesProvider = alertPreferencesProvider;
        this.alertSettingsProvider = alertSettingsProvider;
        this.sessionProvider = sessionProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved in the order of DevicesViewModel's constructor parameters; any
        // provider that throws aborts construction before the view model exists.
        Application application = this.applicationProvider.get();
        DeviceManager deviceManager = this.repositoryProvider.get();
        PromptAnalyticsHolder promptAnalyticsHolder = this.trackerProvider.get();
        ConnectivityMonitor monitor = this.connectivityMonitorProvider.get();
        LiveStreamFeedbackManager feedbackManager = this.preferencesProvider.get();
        ReviewPromptTracker reviewPromptTracker = this.permissionProvider.get();
        ReviewPromptAnalytics analytics = this.reviewPromptProvider.get();
        NotificationHelper notificationHelper = this.cacheProvider.get();
        SettingsStorage settingsStorage = this.storageProvider.get();
        StorageHolder storageHolder = this.alertPreferencesProvider.get();
        BackendStorageHolder backendStorageHolder = this.alertSettingsProvider.get();
        AudioPermissions audioPermissions = this.sessionProvider.get();
        MicPermissionAnalytics micPermissionAnalytics = this.featureFlagsProvider.get();
        // Returned as Object because the class implements the raw Provider type; callers cast the
        // result to DevicesViewModel.
        return new DevicesViewModel(application, deviceManager, promptAnalyticsHolder, monitor, feedbackManager, reviewPromptTracker, analytics, notificationHelper, settingsStorage, storageHolder, backendStorageHolder, audioPermissions, micPermissionAnalytics);
    }
}
