/*
 * Builds a SettingsViewModel from eight injected providers, one for each constructor argument. The
 * constructor only stores the providers, and nothing is resolved until get runs. get then pulls
 * one value from each provider in turn and passes them on in the same order. Every call to get
 * yields a new view model, while whether the dependencies are shared depends on the providers
 * supplied.
 */
package app.device.settings;

import javax.inject.Provider;

import android.app.Application;

import app.device.DeviceManager;
import app.push.notification.NotificationHelper;
import app.session.di.StorageHolder;
import app.session.logout.LogoutUseCase;
import app.session.logout.SessionResolver;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.signalling.WebSocketClientImpl;

public final class SettingsViewModelFactory implements Provider {
    public final Provider<Application> application;
    /**
     * Several field names do not match the types they provide: settingsRepository gives the
     * DeviceManager, deviceRepository the NotificationHelper, alertSettings the SessionResolver,
     * notificationSettings the StorageHolder and motionSettings the LogoutUseCase. Go by the type
     * when rewiring.
     */
    public final Provider<DeviceManager> settingsRepository;
    public final Provider<NotificationHelper> deviceRepository;
    public final Provider<SessionResolver> alertSettings;
    public final Provider<StorageHolder> notificationSettings;
    public final Provider<LogoutUseCase> motionSettings;
    public final Provider<AlertSettingsTracker> tracker;
    public final Provider<WebSocketClientImpl> webSocketClient;

    public SettingsViewModelFactory(Provider<Application> application, Provider<DeviceManager> settingsRepository, Provider<NotificationHelper> deviceRepository, Provider<SessionResolver> alertSettings, Provider<StorageHolder> notificationSettings, Provider<LogoutUseCase> motionSettings, Provider<AlertSettingsTracker> tracker, Provider<WebSocketClientImpl> webSocketClient) {
        this.application = application;
        this.settingsRepository = settingsRepository;
        this.deviceRepository = deviceRepository;
        this.alertSettings = alertSettings;
        this.notificationSettings = notificationSettings;
        this.motionSettings = motionSettings;
        this.tracker = tracker;
        this.webSocketClient = webSocketClient;
    }

    @Override
    public Object get() {
        // Dependencies are resolved in field order, so any work done in creating them happens in
        // that order.
        Application app = this.application.get();
        DeviceManager deviceManager = this.settingsRepository.get();
        NotificationHelper notificationHelper = this.deviceRepository.get();
        SessionResolver sessionResolver = this.alertSettings.get();
        StorageHolder storageHolder = this.notificationSettings.get();
        LogoutUseCase logoutUseCase = this.motionSettings.get();
        AlertSettingsTracker alertSettingsTracker = this.tracker.get();
        WebSocketClientImpl webSocketClientImpl = this.webSocketClient.get();
        // The arguments are positional, so their order here must follow the SettingsViewModel
        // constructor's parameter order.
        return new SettingsViewModel(app, deviceManager, notificationHelper, sessionResolver, storageHolder, logoutUseCase, alertSettingsTracker, webSocketClientImpl);
    }
}
