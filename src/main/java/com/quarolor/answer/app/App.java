/*
 * onCreate runs once per process. It publishes itself through the static fields, stamps the start
 * time, and builds the dependency graph, which injects its own fields. It then wires those fields
 * into static hooks. The order matters, because every step after injection reads a field that
 * stays null until inject(this) returns. The Companion and handleFailure let outside code reach
 * the restart path through the static instance.
 */
package com.quarolor.answer.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.quarolor.android.net.core.LogProxy;
import com.quarolor.answer.analytics.UiAnalytics;
import com.quarolor.answer.app.log.StartTimeAnalytics;

import app.analytics.AnalyticsRegistry;
import app.analytics.sink.AnalyticsEventLogger;
import app.auth.AuthParams;
import app.auth.interceptors.LoginRedirectInterceptor;
import app.config.ConfigModuleMarker;
import app.device.DeviceModule;
import app.devicehealth.DeviceHealthModule;
import app.di.DependencyModule;
import app.di.DeviceSnapshotCoordinator;
import app.di2.AppComponent;
import app.di2.AppModule;
import app.inject.platform.NetworkModule;
import app.livepreview.LivePreviewModule;
import app.logging.Logger2;
import app.logging.memory.MemorySink;
import app.push.notification.FcmPushManager;
import app.push.notification.NotificationHelper;
import app.security.device.Dependencies;
import app.session.SessionStorage;
import app.session.logout.LogoutUseCase;
import app.session.logout.SessionCleaner;
import app.settings.di.SettingsModule;
import app.signalling.di.SignallingModule;
import app.startup.StartupTask;
import app.startup.UndeliverableErrorHandler;
import app.telemetry.AppLogAdapter;
import app.telemetry.LogSinkForwarder;
import app.telemetry.NetworkContext;
import app.telemetry.StartTimeTracker;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

import snapshot.SnapshotModule;

/**
 * The application: builds the app-wide graph (AppComponent) and registers what nothing else
 * registers (log sinks, the analytics listener, start-time tracking, the Rx error handler, the
 * login redirect and the WorkManager configuration).
 */
public class App extends Application implements HasAndroidInjector, Configuration.Provider {
    /**
     * Both statics are set to this in onCreate and stay null before it runs.
     */
    public static App instance;
    public static App context;
    public static final Companion Companion = new Companion();

    /** The fields below are filled by AppComponent.a(this). */
    public DispatchingAndroidInjector<Object> activityInjector;
    public SessionStorage sessionManager;
    public NotificationHelper notificationHelper;
    public FcmPushManager appPreferences;
    public Configuration prompt;
    public SessionCleaner configFlags;
    public NetworkContext deviceUtil;
    public LogoutUseCase sessionRepository;
    public DeviceSnapshotCoordinator promptDialogs;
    public UiAnalytics analytics;
    public LogSinkForwarder deviceApi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // Taken before the graph is built, so the measured start time includes dependency
        // construction.
        StartTimeAnalytics.startTimeStamp = new AtomicLong(System.currentTimeMillis());
        StartTimeAnalytics.app = this;
        StartTimeAnalytics.INSTANCE.setActivityManager((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        // Must run before every line below, since it fills the public fields those lines read.
        new AppComponent(new AppModule(), new NetworkModule(), new DeviceModule(), new DeviceHealthModule(), new DependencyModule(),
                new Dependencies(), new AuthParams(), new ConfigModuleMarker(), new SnapshotModule(), new SettingsModule(),
                new LivePreviewModule(), new SignallingModule(), this, null).inject(this);
        StartTimeAnalytics.eventTracker = sessionManager;
        Logger2.sinks.add(new MemorySink(500));
        Logger2.sinks.add(deviceApi);
        // Passes the user the session holds at this moment to the forwarder that was just added as
        // a log sink.
        deviceApi.updateUser(sessionManager.getUser());
        LogProxy.logger = AppLogAdapter.INSTANCE;
        AnalyticsRegistry.listeners.add(new AnalyticsEventLogger(deviceUtil));
        registerActivityLifecycleCallbacks(new StartTimeTracker());
        // A process-wide hook that replaces any Rx error handler set earlier.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler.INSTANCE);
        // The login redirect and handleFailure both restart through a StartupTask bound to this
        // application.
        LoginRedirectInterceptor.loginCallback = new StartupTask(this);
        appPreferences.init(this);
        // Initializes WorkManager on demand with getWorkManagerConfiguration(), before any screen asks for it.
        WorkManager.getInstance(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return activityInjector;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Returns the injected prompt field. WorkManager's on-demand initialization at the end of
        // onCreate runs after injection, so it sees a filled value.
        return prompt;
    }

    /**
     * Clears the session, unregisters the device and restarts MainActivity in a new task.
     */
    public void handleFailure() {
        // Builds a fresh StartupTask on each call rather than reusing one.
        new StartupTask(this).invoke();
    }

    public static final class Companion {
        public void handleException() {
            // Reads the static instance, so calling this before onCreate throws a
            // NullPointerException.
            instance.handleFailure();
        }
    }
}
