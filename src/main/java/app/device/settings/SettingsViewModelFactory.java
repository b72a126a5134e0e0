package app.device.settings;

import android.app.Application;

import app.device.DeviceManager;
import app.push.notification.NotificationHelper;
import app.session.di.StorageHolder;
import app.session.logout.LogoutUseCase;
import app.session.logout.SessionResolver;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.signalling.WebSocketClientImpl;

/**
 * Each get() call reads every injected field and builds a new SettingsViewModel, so no instance is
 * shared between calls.
 */
public final class SettingsViewModelFactory implements h0.a.a {
    public final h0.a.a<Application> application;
    public final h0.a.a<DeviceManager> settingsRepository;
    public final h0.a.a<NotificationHelper> deviceRepository;
    public final h0.a.a<SessionResolver> alertSettings;
    public final h0.a.a<StorageHolder> notificationSettings;
    public final h0.a.a<LogoutUseCase> motionSettings;
    public final h0.a.a<AlertSettingsTracker> tracker;
    public final h0.a.a<WebSocketClientImpl> webSocketClient;

    /**
     * Field names differ from the types they hold. Wire each field by its type parameter, not by
     * its name.
     */
    public SettingsViewModelFactory(h0.a.a<Application> application, h0.a.a<DeviceManager> settingsRepository, h0.a.a<NotificationHelper> deviceRepository, h0.a.a<SessionResolver> alertSettings, h0.a.a<StorageHolder> notificationSettings, h0.a.a<LogoutUseCase> motionSettings, h0.a.a<AlertSettingsTracker> tracker, h0.a.a<WebSocketClientImpl> webSocketClient) {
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
        Application app = this.application.get();
        DeviceManager deviceManager = this.settingsRepository.get();
        NotificationHelper notificationHelper = this.deviceRepository.get();
        SessionResolver sessionResolver = this.alertSettings.get();
        StorageHolder storageHolder = this.notificationSettings.get();
        LogoutUseCase logoutUseCase = this.motionSettings.get();
        AlertSettingsTracker alertSettingsTracker = this.tracker.get();
        WebSocketClientImpl webSocketClientImpl = this.webSocketClient.get();
        // Arguments are positional, so their order must keep matching the SettingsViewModel
        // constructor.
        return new SettingsViewModel(app, deviceManager, notificationHelper, sessionResolver, storageHolder, logoutUseCase, alertSettingsTracker, webSocketClientImpl);
    }
}
