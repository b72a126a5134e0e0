/*
 * Builds the app's object graph in the Dagger style by hand. The constructor turns the supplied
 * modules into javax.inject.Provider objects, and each step uses providers made in earlier steps,
 * so their order follows their dependencies. Providers wrapped by DoubleCheck hand out one cached
 * instance, which is shared by the App fields set in inject and by the nested per-screen
 * injectors, which reach them through AppComponent.this. inject fills an App with a class-keyed
 * DispatchingAndroidInjector plus app-wide services, and each screen's factory casts the screen
 * and returns an injector whose inject sets that screen's fields. The constructor has to finish
 * before inject or any nested injector runs, because they read the provider fields it assigns.
 */
package app.di2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.quarolor.android.net.core.LoggingInterceptor;
import com.quarolor.answer.analytics.UiAnalytics;
import com.quarolor.answer.app.App;
import com.quarolor.answer.auth.login.LoginViewModel;
import com.quarolor.answer.auth.tfa.TfaViewModel;
import com.quarolor.answer.auth.welcome.WelcomeFragment;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.answer.device.dashboard.DevicesViewModel;
import com.quarolor.answer.device.settings.SettingsViewModel;
import com.quarolor.answer.feedback.LiveStreamFeedbackActivity;
import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;
import com.quarolor.answer.presentation.help.HelpActivity;
import com.quarolor.answer.presentation.help.HelpViewModel;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.answer.presentation.splash.SplashActivity;
import com.quarolor.answer.presentation.tfa.TfaActivity;
import com.quarolor.answer.review.ReviewPromptAnalytics;
import com.quarolor.answer.signalling.WebSocketClientImpl;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.answer.streaming.ui.LiveStreamViewModel;
import com.quarolor.answer.utils.ConnectivityMonitor;
import com.quarolor.nativestreaming.ding.DingKindAdapter;
import com.quarolor.nativestreaming.signalling.models.CloseCodeAdapter;
import com.quarolor.nativestreaming.signalling.models.ReasonAdapter;

import app.helpers.AppExtensionsKt;
import app.auth.AuthParams;
import app.tfa.ui.TfaFragment;
import app.tfa.ui.TfaViewModelFactory;
import app.welcome.ui.WelcomeViewModel;
import app.welcome.ui.WelcomeViewModelFactory;
import app.backend.auth.MetaDataProvider;
import app.auth.interceptors.AuthInterceptor;
import app.auth.interceptors.AuthInterceptorFactory;
import app.auth.interceptors.DeviceHeadersInterceptor;
import app.auth.interceptors.HeaderInterceptor;
import app.auth.interceptors.TokenRefreshAuthenticator;
import app.auth.interceptors.TokenRefreshAuthenticatorFactory;
import app.push.notification.NotificationHelper;
import app.push.notification.NotificationHelperFactory;
import app.notification.rich.RichNotificationLoader;
import app.notification.rich.RichNotificationLoaderFactory;
import app.config.ConfigModuleMarker;
import app.config.RemoteConfigFlags;
import app.auth.AuthRepository;
import app.environment.Environment;
import app.environment.SelectedEnvStore;
import app.security.device.CertificatePinning;
import app.security.device.Dependencies;
import app.security.device.DeviceUtils;
import app.device.DeviceKindAdapterFactory;
import app.device.DeviceLocalRepository;
import app.device.DeviceManager;
import app.device.DeviceModule;
import app.device.EnableVodAdapterProvider;
import app.device.LightStatusAdapterProvider;
import app.device.MotionZonesAdapterProvider;
import app.device.PtzAccessoryAdapterProvider;
import app.device.SirenStatusAdapterProvider;
import app.devices.dashboard.DevicesAdapter;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.DevicesViewModelFactory;
import app.device.settings.SettingsAdapter;
import app.device.settings.SettingsFragment;
import app.device.settings.SettingsViewModelFactory;
import app.feedback.LiveStreamFeedbackViewModelFactory;
import app.devicehealth.DeviceHealthModule;
import app.di.ClientProvider;
import app.di.DependencyModule;
import app.di.DingApiProvider;
import app.di.DingKindAdapterProvider;
import app.di.DingLoggingInterceptorProvider;
import app.di.DingRepositoryProvider;
import app.di.InflightCallsApiProvider;
import app.di.InflightLoggingInterceptorProvider;
import app.streaming.pip.DeviceControlsViewModel;
import app.streaming.pip.LiveStreamViewModelFactory;
import app.streaming.pip.PipController;
import app.inject.platform.AcceptHeaderFactory;
import app.inject.platform.ContentTypeHeaderFactory;
import app.inject.platform.DeviceMetaInterceptorFactory;
import app.inject.platform.GsonFactory;
import app.inject.platform.HttpLogInterceptorFactory;
import app.inject.platform.LocalStorageProvider;
import app.inject.platform.NetworkModule;
import app.inject.platform.OkHttpClientBuilderProvider;
import app.inject.platform.RetrofitBuilderProvider;
import app.mobile.answer.presentation.account.AccountSettingsFragment;
import app.help.HelpViewModelFactory;
import app.welcome.WelcomeFragment2;
import app.livepreview.LivePreviewManager;
import app.livepreview.LivePreviewManagerFactory;
import app.livepreview.LivePreviewModule;
import app.review.di.ReviewPromptAnalyticsProvider;
import app.review.di.ReviewPromptTracker;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.session.logout.LogoutUseCase;
import app.session.logout.LogoutUseCaseFactory;
import app.session.logout.SessionCleaner;
import app.session.richpush.Cancellable;
import app.session.richpush.RichPushBitmapRepository;
import app.settings.di.SettingsModule;
import app.signalling.di.CloseCodeAdapterProvider;
import app.signalling.di.ReasonAdapterProvider;
import app.signalling.di.SignallingModule;
import snapshot.SnapshotApi;
import snapshot.SnapshotModule;
import snapshot.SnapshotRepository;
import prompt.PromptAnalytics;
import prompt.PromptDialogs;
import app.settings.di.SettingsStorage;
import app.ui.base.BaseActivity;
import app.ui.viewmodel.ViewModelUtils;
import app.ding.DingApi;
import app.ding.DingRepository;
import app.ding.InflightCallsApi;
import app.resources.media.AudioPermissions;

import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;
import snapshot.SnapshotRepositoryProvider;
import snapshot.SnapshotPreferencesProvider;
import snapshot.SnapshotLoggingInterceptorProvider;
import snapshot.SnapshotClientProvider;
import snapshot.SnapshotApiProvider;
import prompt.PromptAnalyticsProvider;
import prompt.MicPermissionAnalyticsProvider;
import prompt.ConnectivityMonitorProvider;
import app.ui.base.BaseFragment;
import app.tfa.TfaAnalyticsFactory;
import app.telemetry.NetworkContext;
import app.telemetry.LogSinkProvider;
import app.streaming.pip.CallStatusArgsFactory;
import app.startup.DelegatingWorkerFactoryFactory;
import app.signalling.di.WebSocketClientImplProvider;
import app.signalling.di.SignallingOkHttpClientProvider;
import app.signalling.di.SignallingConnectionListenerProvider;
import app.signalling.di.SignallingClientProvider;
import app.settings.di.SharedPreferencesProvider;
import app.settings.di.SettingsStorageProvider;
import app.session.logout.SessionResolverFactory;
import app.session.logout.SessionCleanerFactory;
import app.session.di.StorageHolderFactory;
import app.session.di.BackendStorageHolderFactory;
import app.session.analytics.PromptAnalyticsHolderFactory;
import app.security.device.HolderProviderFactory;
import app.security.device.HolderProvider;
import app.review.di.ReviewPromptTrackerProvider;
import app.livepreview.LivePreviewPreferencesFactory;
import app.inject.platform.NetworkFailureReporterFactory;
import app.feedback.LiveStreamFeedbackManagerFactory;
import app.feedback.LiveStreamFeedbackAnalyticsFactory;
import app.di.SdpParserFactory;
import app.di.AudioPermissionsFactory;
import app.di.LiveStreamSessionManagerProvider;
import app.di.LiveViewActionsManagerFactoryProvider;
import app.di.DeviceControlsViewModelFactoryProvider;
import app.di.LiveStreamMonitorFactoryProvider;
import app.di.MediaSessionDependenciesFactory;
import app.di.HttpClientFactory;
import app.di.GsonParserProvider;
import app.di.DeviceSnapshotCoordinatorFactory;
import app.di.MediaSessionStateHolderFactoryProvider;
import app.di.AudioCaptureFactoryProvider;
import app.di.AnalyticsFactoryProvider;
import app.devices.dashboard.DashboardDiffCallback;
import app.devicehealth.DeviceHealthRepositoryFactory;
import app.devicehealth.DeviceHealthLoggingInterceptorFactory;
import app.devicehealth.DeviceHealthClientFactory;
import app.devicehealth.DeviceHealthApiFactory;
import app.device.settings.ItemDiffCallback;
import app.device.settings.AlertSettingsTrackerProvider;
import app.device.LoggingInterceptorProvider;
import app.device.DevicesPreferencesFactory;
import app.device.DeviceNetworkRepositoryFactory;
import app.device.DeviceManagerProvider;
import app.device.DeviceLocalRepositoryFactory;
import app.device.DeviceApiProvider;
import app.config.RemoteConfigProvider;
import app.config.RemoteConfigFlagsFactory;
import app.auth.login.LoginViewModelProvider;
import app.auth.login.LoginFragment;
import app.auth.AuthRepositoryProvider;
import app.auth.AuthParamsProvider;

/**
 * Root injector for App. Constructing it wires the providers, and inject(Object) passes them on to
 * an App. The nested classes are inner classes, so each one keeps a reference to this component
 * and reads its provider fields when it is constructed or when it injects.
 */
public final class AppComponent implements dagger.android.AndroidInjector {

    /**
     * Of the constructor's module arguments, only appModule and baseModule are stored in fields;
     * the other modules are used only while the providers are being wired.
     */
    public final AppModule appModule;
    public final DependencyModule baseModule;
    /**
     * Thirteen injector-factory providers, assigned first in the constructor. inject later puts
     * them into the class-keyed map under their screen classes, alongside one lambda entry built
     * there.
     */
    public javax.inject.Provider<Object> mainActivityInjectorFactory;
    public javax.inject.Provider<Object> tfaActivityInjectorFactory;
    public javax.inject.Provider<Object> liveStreamActivityInjectorFactory;
    public javax.inject.Provider<Object> helpActivityInjectorFactory;
    public javax.inject.Provider<Object> splashActivityInjectorFactory;
    public javax.inject.Provider<Object> feedbackActivityInjectorFactory;
    public javax.inject.Provider<Object> baseFragmentInjectorFactory;
    public javax.inject.Provider<Object> welcomeFragmentInjectorFactory;
    public javax.inject.Provider<Object> devicesFragmentInjectorFactory;
    public javax.inject.Provider<Object> settingsFragmentInjectorFactory;
    public javax.inject.Provider<Object> fragmentInjectorFactory;
    public javax.inject.Provider<Object> loginFragmentInjectorFactory;
    public javax.inject.Provider<Object> tfaFragmentInjectorFactory;
    /**
     * Holds the InstanceFactory made from the constructor's App. Its get() returns that same App
     * object on every call.
     */
    public javax.inject.Provider<App> appProvider;
    public javax.inject.Provider<Context> contextProvider;
    /**
     * The generic parameter of each provider field is the type it supplies, whatever the field is
     * called: sessionManagerProvider supplies SessionStorage, and authTokenProvider supplies
     * Environment.
     */
    public javax.inject.Provider<SessionStorage> sessionManagerProvider;
    public javax.inject.Provider<SelectedEnvStore> appPreferencesProvider;
    public javax.inject.Provider<Environment> authTokenProvider;
    public javax.inject.Provider<MetaDataProvider> restClientProvider;
    public javax.inject.Provider<SessionBackend> accountProvider;
    public javax.inject.Provider<RichPushBitmapRepository> deviceRepositoryProvider;
    public javax.inject.Provider<Cancellable> deviceApiProvider;
    public javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    public javax.inject.Provider<Clock> clockProvider;
    public javax.inject.Provider<LivePreviewManager> pushProvider;
    public javax.inject.Provider<RichNotificationLoader> signallingProvider;
    public javax.inject.Provider<NotificationHelper> streamingSessionProvider;
    public javax.inject.Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> analyticsSenderProvider;
    public javax.inject.Provider<RemoteConfigFlags> analyticsProvider;
    public javax.inject.Provider<DingKindAdapter> dingKindAdapterProvider;
    public javax.inject.Provider<ReasonAdapter> reasonAdapterProvider;
    public javax.inject.Provider<CloseCodeAdapter> closeCodeAdapterProvider;
    public javax.inject.Provider<Gson> gsonProvider;
    public javax.inject.Provider<retrofit2.Retrofit.Builder> clientBuilderProvider;
    public javax.inject.Provider<CertificatePinning> tokenStoreProvider;
    public javax.inject.Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    public javax.inject.Provider<DeviceHeadersInterceptor> requestFactoryProvider;
    public javax.inject.Provider<AuthInterceptor> authInterceptorProvider;
    public javax.inject.Provider<TokenRefreshAuthenticator> retryInterceptorProvider;
    public javax.inject.Provider<HeaderInterceptor> authHeaderInterceptorProvider;
    public javax.inject.Provider<HeaderInterceptor> userAgentInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient.Builder> okHttpClientBuilderProvider;
    public javax.inject.Provider<LoggingInterceptor> loggingInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;
    public javax.inject.Provider<DingApi> eventRepositoryProvider;
    public javax.inject.Provider<LoggingInterceptor> websocketLoggingInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> websocketOkHttpProvider;
    public javax.inject.Provider<InflightCallsApi> mediaRepositoryProvider;
    public javax.inject.Provider<DingRepository> dingEventsProvider;
    public javax.inject.Provider<app.stream.analytics.MediaSessionFactory> connectionProvider;
    public javax.inject.Provider<app.sdp.SdpConstants> deviceSettingsProvider;
    public javax.inject.Provider<kotlin.jvm.functions.Function0<app.media.audio.AudioCapture>> liveViewFactoryProvider;
    public javax.inject.Provider<AudioPermissions> notificationHelperProvider;
    public javax.inject.Provider<kotlin.jvm.functions.Function0<app.media.session.MediaSessionStateHolder>> streamHelperFactoryProvider;
    public javax.inject.Provider<app.webrtc.render.GsonParser> streamEventProvider;
    public javax.inject.Provider<app.call.MediaSessionDependencies> streamControllerProvider;
    public javax.inject.Provider<kotlin.jvm.functions.Function0<app.livestream.StateHolder>> eventPublisherFactoryProvider;
    public javax.inject.Provider<app.livestream.LiveStreamSessionManager> eventBusProvider;
    public javax.inject.Provider<app.push.notification.PushNotificationsHandler> streamSessionProvider;
    public javax.inject.Provider<app.push.notification.FcmPushManager> streamSessionFactoryProvider;
    public javax.inject.Provider<app.startup.DelegatingWorkerFactory> authRepositoryProvider;
    public javax.inject.Provider<androidx.work.Configuration> settingsRepositoryProvider;
    public javax.inject.Provider<SharedPreferences> secondaryPreferencesProvider;
    public javax.inject.Provider<app.settings.di.SettingsStorage> pushTokenProvider;
    public javax.inject.Provider<LoggingInterceptor> analyticsLoggingInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> analyticsClientProvider;
    public javax.inject.Provider<app.device.DeviceApi> deviceConfigProvider;
    public javax.inject.Provider<app.inject.platform.NetworkFailureReporter> dispatcherProvider;
    public javax.inject.Provider<app.device.DeviceNetworkRepository> appConfigProvider;
    public javax.inject.Provider<SharedPreferences> configPreferencesProvider;
    public javax.inject.Provider<app.security.device.LazyKeyHolder> deviceIdProvider;
    public javax.inject.Provider<PromptAnalytics> loggerProvider;
    public javax.inject.Provider<app.device.PromptAnalyticsHolder> localeProvider;
    public javax.inject.Provider<app.device.DeviceLocalRepository> featureFlagProvider;
    public javax.inject.Provider<DeviceManager> userSettingsProvider;
    public javax.inject.Provider<app.logging.remote.RemoteSink> connectionManagerProvider;
    public javax.inject.Provider<app.telemetry.LogSinkForwarder> networkInfoProvider;
    public javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;
    public javax.inject.Provider<NetworkRequest> networkRequestProvider;
    public javax.inject.Provider<ConnectivityMonitor> connectivityMonitorProvider;
    public javax.inject.Provider<app.review.ReviewPromptStore> cryptoProvider;
    public javax.inject.Provider<ReviewPromptTracker> encryptedStoreProvider;
    public javax.inject.Provider<SharedPreferences> tokenPreferencesProvider;
    public javax.inject.Provider<LoggingInterceptor> tokenLoggingInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> tokenClientProvider;
    public javax.inject.Provider<SnapshotApi> tokenRefresherProvider;
    public javax.inject.Provider<SnapshotRepository> tokenStorageProvider;
    public javax.inject.Provider<app.di.DeviceSnapshotCoordinator> notificationProvider;
    public javax.inject.Provider<app.feedback.LiveStreamFeedbackManager> remoteConfigProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> keepAliveClientProvider;
    public javax.inject.Provider<app.signalling.connection.WebSocketConnectionListener> signallingMessageProvider;
    public javax.inject.Provider<WebSocketClientImpl> webSocketClientProvider;
    public javax.inject.Provider<Application> applicationProvider;
    public javax.inject.Provider<app.security.device.DeviceUtils> accessTokenProvider;
    /**
     * Raw Provider holding the LiveViewActionsManagerFactoryProvider. It goes through a raw cast
     * when it is passed to DeviceControlsViewModelFactoryProvider.
     */
    public javax.inject.Provider liveViewActionsManagerProvider;
    public javax.inject.Provider<kotlin.jvm.functions.Function0<DeviceControlsViewModel>> liveStreamFactoryProvider;
    public javax.inject.Provider<LoggingInterceptor> webRtcLoggingInterceptorProvider;
    public javax.inject.Provider<okhttp3.OkHttpClient> webRtcClientProvider;
    public javax.inject.Provider<app.devicehealth.DeviceHealthApi> webRtcSessionProvider;
    public javax.inject.Provider<prompt.MicPermissionAnalytics> dataLoggerProvider;
    public javax.inject.Provider<app.signalling.session.SessionManager> messageParserProvider;
    public javax.inject.Provider<app.audio.AudioFocusCallback> appRatingProvider;
    public javax.inject.Provider<ReviewPromptAnalytics> reviewPromptProvider;
    public javax.inject.Provider<SessionCleaner> sessionInfoProvider;
    public javax.inject.Provider<LogoutUseCase> sessionRepositoryProvider;
    public javax.inject.Provider<app.device.settings.AlertSettingsTracker> settingsItemProvider;
    public javax.inject.Provider<app.session.analytics.PromptAnalyticsHolder> permissionsProvider;
    public javax.inject.Provider<app.auth.constants.AuthConstants> notificationChannelProvider;

    /**
     * Wires every binding in dependency order. A provider has to exist before any factory that
     * takes it is built, so moving a step above one of its inputs would pass a null field or an
     * unassigned local. DoubleCheck.provider delays the inner provider's first get() until someone
     * asks for the value, then returns that value on every later call.
     */
    public AppComponent(
        AppModule appModule,
        NetworkModule networkModule,
        DeviceModule deviceModule,
        DeviceHealthModule deviceHealthModule,
        DependencyModule baseModule,
        Dependencies dependencies,
        AuthParams authParams,
        ConfigModuleMarker configuration,
        SnapshotModule deviceSnapshotInitializer,
        SettingsModule eventNotifiers,
        LivePreviewModule streamEventFactory,
        SignallingModule eventParserModule,
        App instance,
        PushBackendFactory pushBackendFactory) {
      this.appModule = appModule;
      this.baseModule = baseModule;
      // Each injector factory gets this component, so it can reach the provider fields assigned
      // further down once it is used.
      mainActivityInjectorFactory = new PushBackendFactory(this);
      tfaActivityInjectorFactory = new TfaActivityInjectorFactory(this);
      liveStreamActivityInjectorFactory = new LiveStreamActivityInjectorFactory(this);
      helpActivityInjectorFactory = new HelpActivityInjectorFactory(this);
      splashActivityInjectorFactory = new SplashActivityInjectorFactory(this);
      feedbackActivityInjectorFactory = new FeedbackActivityInjectorFactory(this);
      baseFragmentInjectorFactory = new BaseFragmentInjectorFactory(this);
      welcomeFragmentInjectorFactory = new WelcomeFragmentInjectorFactory(this);
      devicesFragmentInjectorFactory = new DevicesFragmentInjectorFactory(this);
      settingsFragmentInjectorFactory = new SettingsFragmentInjectorFactory(this);
      fragmentInjectorFactory = new AccountSettingsInjectorFactory(this);
      loginFragmentInjectorFactory = new LoginFragmentInjectorFactory(this);
      tfaFragmentInjectorFactory = new TfaFragmentInjectorFactory(this);
      // A null App fails here with a NullPointerException carrying this message, before
      // appProvider or any factory that depends on it has been built.
      Objects.requireNonNull(instance, "instance cannot be null");
      javax.inject.Provider<App> appInstance = dagger.internal.InstanceFactory.create(instance);
      appProvider = appInstance;
      // Typed as a raw Provider so that the same variable can be replaced by its DoubleCheck
      // wrapper below.
      javax.inject.Provider context = new ContextProvider(appModule, appInstance);
            // Scoped bindings are wrapped in a caching provider unless they already are one.
      if (!(context instanceof dagger.internal.DoubleCheck)) {
        context = dagger.internal.DoubleCheck.provider(context);
      }
      // The cached Context is reused by most of the factories that follow, so they all share one
      // Context object.
      contextProvider = context;
      // SessionStorage is built from the local cached Context and wrapped the same way. Auth
      // interceptors, notifications, config flags, logout and several screens all read this one
      // cached instance.
      javax.inject.Provider sessionStorage = new PreferenceStorageProvider(appModule, context);
      sessionManagerProvider = !(sessionStorage instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(sessionStorage) : sessionStorage;
      // Like SessionStorage, this is wrapped so that every reader shares one SelectedEnvStore.
      javax.inject.Provider appPreferences = new EnvironmentStorageProvider(appModule, contextProvider);
      if (!(appPreferences instanceof dagger.internal.DoubleCheck)) {
        appPreferences = dagger.internal.DoubleCheck.provider(appPreferences);
      }
      appPreferencesProvider = appPreferences;
      // Not wrapped, so no caching happens at this level. The Environment is read through
      // EnvironmentConfigProvider from the cached SelectedEnvStore, and it feeds the Retrofit
      // builder, certificate pinning, in-flight calls and the timing log client.
      authTokenProvider = new EnvironmentConfigProvider(appModule, appPreferences);
      FcmStorageProvider metaDataFactory = new FcmStorageProvider(appModule, contextProvider);
      javax.inject.Provider metaData;
      // This if/else has the same effect as the ternary form used elsewhere: wrap unless the
      // provider already is a DoubleCheck. The cast to Object only changes the static type that
      // instanceof tests.
      if ((Object) metaDataFactory instanceof dagger.internal.DoubleCheck) {
        metaData = metaDataFactory;
      } else {
        metaData = dagger.internal.DoubleCheck.provider(metaDataFactory);
      }
      restClientProvider = metaData;
      // The cached SessionBackend combines the Context, Environment, SessionStorage and
      // MetaDataProvider. Later it is given to the token-refresh authenticator, the worker
      // factory, the logout path and several screens, so all of them see the same backend object.
      javax.inject.Provider account = new ApiBackendProvider(appModule, contextProvider, authTokenProvider, sessionManagerProvider, metaData);
      if (!(account instanceof dagger.internal.DoubleCheck)) {
        account = dagger.internal.DoubleCheck.provider(account);
      }
      accountProvider = account;
      // RichPushBitmapRepository depends on the cached SessionBackend, which is why it is built
      // after accountProvider.
      javax.inject.Provider richPush = new SnapshotBitmapRepositoryProvider(appModule, contextProvider, account);
      deviceRepositoryProvider = !(richPush instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(richPush) : richPush;
      javax.inject.Provider cancellable = new RichNotificationPrefsStorageProvider(appModule, contextProvider);
      deviceApiProvider = !(cancellable instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(cancellable) : cancellable;
      // Neither the preferences factory nor the Clock factory is wrapped. Both go straight into
      // LivePreviewManagerFactory, whose result is then cached.
      LivePreviewPreferencesFactory sharedPreferencesFactory = new LivePreviewPreferencesFactory(streamEventFactory, contextProvider);
      sharedPreferencesProvider = sharedPreferencesFactory;
      ClockProvider clockFactory = new ClockProvider(appModule);
      clockProvider = clockFactory;
      javax.inject.Provider livePreview = new LivePreviewManagerFactory(contextProvider, sharedPreferencesFactory, clockFactory);
      if (!(livePreview instanceof dagger.internal.DoubleCheck)) {
        livePreview = dagger.internal.DoubleCheck.provider(livePreview);
      }
      pushProvider = livePreview;
      // RichNotificationLoader needs the bitmap repository, the Cancellable and the cached
      // LivePreviewManager. All three are built above, so it comes after them.
      javax.inject.Provider richNotifications = new RichNotificationLoaderFactory(contextProvider, deviceRepositoryProvider, deviceApiProvider, livePreview);
      if (!(richNotifications instanceof dagger.internal.DoubleCheck)) {
        richNotifications = dagger.internal.DoubleCheck.provider(richNotifications);
      }
      signallingProvider = richNotifications;
      // NotificationHelper combines SessionStorage with the cached loader. Its cached instance is
      // later set on App.notificationHelper and passed to the settings and devices view-model
      // factories.
      javax.inject.Provider notificationHelper = new NotificationHelperFactory(contextProvider, sessionManagerProvider, richNotifications);
      streamingSessionProvider = !(notificationHelper instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(notificationHelper) : notificationHelper;
      // Built from the configuration module only. RemoteConfigFlagsFactory below combines it with
      // SessionStorage.
      javax.inject.Provider remoteConfig = new RemoteConfigProvider(configuration);
      if (!(remoteConfig instanceof dagger.internal.DoubleCheck)) {
        remoteConfig = dagger.internal.DoubleCheck.provider(remoteConfig);
      }
      analyticsSenderProvider = remoteConfig;
      // RemoteConfigFlags is cached, so the one flags object is shared by
      // MediaSessionDependencies, LiveStreamSessionManager, DeviceSnapshotCoordinator,
      // NetworkContext and MainActivity.abManager.
      javax.inject.Provider configFlags = new RemoteConfigFlagsFactory(sessionManagerProvider, remoteConfig);
      analyticsProvider = !(configFlags instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(configFlags) : configFlags;
      // The ding-kind adapter provider is not wrapped, while the reason and close-code adapters
      // below are cached.
      dingKindAdapterProvider = new DingKindAdapterProvider(baseModule);
      javax.inject.Provider reasonAdapter = new ReasonAdapterProvider(eventParserModule);
      reasonAdapterProvider = !(reasonAdapter instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(reasonAdapter) : reasonAdapter;
      javax.inject.Provider closeCodeAdapter = new CloseCodeAdapterProvider(eventParserModule);
      if (!(closeCodeAdapter instanceof dagger.internal.DoubleCheck)) {
        closeCodeAdapter = dagger.internal.DoubleCheck.provider(closeCodeAdapter);
      }
      closeCodeAdapterProvider = closeCodeAdapter;
      // These six adapter providers come from static holder fields and are passed to GsonFactory
      // as they are, without DoubleCheck wrapping.
      DeviceKindAdapterFactory deviceKindAdapter = DeviceKindAdapterFactory.InstanceHolder.INSTANCE;
      MotionZonesAdapterProvider motionZonesAdapter = MotionZonesAdapterProvider.Holder.INSTANCE;
      SirenStatusAdapterProvider sirenStatusAdapter = SirenStatusAdapterProvider.SingletonHolder.INSTANCE;
      LightStatusAdapterProvider lightStatusAdapter = LightStatusAdapterProvider.SingletonHolder.INSTANCE;
      EnableVodAdapterProvider enableVodAdapter = EnableVodAdapterProvider.Holder.INSTANCE;
      PtzAccessoryAdapterProvider ptzAccessoryAdapter = PtzAccessoryAdapterProvider.SingletonHolder.INSTANCE;
      // GsonFactory takes the network module and nine adapter providers. gsonProvider itself is
      // not wrapped, so whether one Gson is reused depends on GsonFactory rather than on this
      // component.
      GsonFactory gsonFactory =
          new GsonFactory(
              networkModule,
              deviceKindAdapter,
              motionZonesAdapter,
              sirenStatusAdapter,
              lightStatusAdapter,
              enableVodAdapter,
              dingKindAdapterProvider,
              reasonAdapterProvider,
              closeCodeAdapter,
              ptzAccessoryAdapter);
      gsonProvider = gsonFactory;
      // The Retrofit builder takes the Environment and Gson providers. Every service API below
      // (ding, in-flight calls, devices, snapshots, device health) is created from this builder
      // together with its own OkHttpClient.
      RetrofitBuilderProvider retrofitBuilderFactory = new RetrofitBuilderProvider(networkModule, authTokenProvider, gsonFactory);
      clientBuilderProvider = retrofitBuilderFactory;
      // CertificatePinning is built from the App and the Environment and is handed to the shared
      // OkHttp builder further down.
      LocalStorageProvider certificatePinningFactory = new LocalStorageProvider(networkModule, appProvider, authTokenProvider);
      tokenStoreProvider = certificatePinningFactory;
      HttpLogInterceptorFactory httpLoggingFactory = new HttpLogInterceptorFactory(networkModule);
      httpLoggingInterceptorProvider = httpLoggingFactory;
      DeviceMetaInterceptorFactory deviceHeadersFactory = new DeviceMetaInterceptorFactory(networkModule, restClientProvider);
      requestFactoryProvider = deviceHeadersFactory;
      // AuthInterceptor reads SessionStorage, while the authenticator needs both SessionStorage
      // and SessionBackend. Both end up in the common OkHttp builder.
      AuthInterceptorFactory authInterceptorFactory = new AuthInterceptorFactory(sessionManagerProvider);
      authInterceptorProvider = authInterceptorFactory;
      TokenRefreshAuthenticatorFactory authenticatorFactory = new TokenRefreshAuthenticatorFactory(sessionManagerProvider, accountProvider);
      retryInterceptorProvider = authenticatorFactory;
      AcceptHeaderFactory acceptHeaderFactory = new AcceptHeaderFactory(networkModule);
      authHeaderInterceptorProvider = acceptHeaderFactory;
      ContentTypeHeaderFactory contentTypeHeaderFactory = new ContentTypeHeaderFactory(networkModule);
      userAgentInterceptorProvider = contentTypeHeaderFactory;
      // One OkHttpClient.Builder factory takes pinning, HTTP logging, device headers, auth, token
      // refresh, Accept and Content-Type. Nothing here is wrapped, so the per-API clients below
      // share only what these factories share on their own.
      OkHttpClientBuilderProvider clientBuilderFactory =
          new OkHttpClientBuilderProvider(
              networkModule,
              certificatePinningFactory,
              httpLoggingFactory,
              deviceHeadersFactory,
              authInterceptorFactory,
              authenticatorFactory,
              acceptHeaderFactory,
              contentTypeHeaderFactory);
      okHttpClientBuilderProvider = clientBuilderFactory;
      DingLoggingInterceptorProvider dingLoggingFactory = new DingLoggingInterceptorProvider(baseModule);
      loggingInterceptorProvider = dingLoggingFactory;
      // The ding client pairs the common builder with a ding-specific logging interceptor. The
      // ding API is then created from the Retrofit builder and this client, and cached.
      HttpClientFactory dingClientFactory = new HttpClientFactory(baseModule, clientBuilderFactory, dingLoggingFactory);
      okHttpClientProvider = dingClientFactory;
      javax.inject.Provider dingApi = new DingApiProvider(baseModule, retrofitBuilderFactory, dingClientFactory);
      eventRepositoryProvider = !(dingApi instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(dingApi) : dingApi;
      InflightLoggingInterceptorProvider inflightLoggingFactory = new InflightLoggingInterceptorProvider(baseModule);
      websocketLoggingInterceptorProvider = inflightLoggingFactory;
      // The in-flight client follows the same pattern with its own logging interceptor. The
      // in-flight API also takes the Environment.
      ClientProvider inflightClientFactory = new ClientProvider(baseModule, okHttpClientBuilderProvider, inflightLoggingFactory);
      websocketOkHttpProvider = inflightClientFactory;
      javax.inject.Provider inflightCalls = new InflightCallsApiProvider(baseModule, clientBuilderProvider, inflightClientFactory, authTokenProvider);
      if (!(inflightCalls instanceof dagger.internal.DoubleCheck)) {
        inflightCalls = dagger.internal.DoubleCheck.provider(inflightCalls);
      }
      mediaRepositoryProvider = inflightCalls;
      // DingRepository combines the cached ding API and the cached in-flight calls API. The
      // repository itself is not cached.
      dingEventsProvider = new DingRepositoryProvider(baseModule, eventRepositoryProvider, inflightCalls);
      // Five small baseModule factories without caching. They are inputs to
      // MediaSessionDependencies, and AudioPermissionsFactory also needs the Context.
      connectionProvider = new AnalyticsFactoryProvider(baseModule);
      deviceSettingsProvider = new SdpParserFactory(baseModule);
      liveViewFactoryProvider = new AudioCaptureFactoryProvider(baseModule);
      notificationHelperProvider = new AudioPermissionsFactory(baseModule, contextProvider);
      streamHelperFactoryProvider = new MediaSessionStateHolderFactoryProvider(baseModule);
      // The GsonParser is cached on top of the uncached Gson provider, so the parser keeps
      // whatever Gson it received on its first get().
      GsonParserProvider streamEventFactoryProvider = new GsonParserProvider(baseModule, gsonProvider);
      javax.inject.Provider streamEvents;
      if ((Object) streamEventFactoryProvider instanceof dagger.internal.DoubleCheck) {
        streamEvents = streamEventFactoryProvider;
      } else {
        streamEvents = dagger.internal.DoubleCheck.provider(streamEventFactoryProvider);
      }
      streamEventProvider = streamEvents;
      // Nine inputs are combined per request, since this factory is not wrapped. The cached
      // LiveStreamSessionManager below receives this factory itself.
      MediaSessionDependenciesFactory streamControllerFactory =
          new MediaSessionDependenciesFactory(
              baseModule,
              contextProvider,
              connectionProvider,
              deviceSettingsProvider,
              liveViewFactoryProvider,
              notificationHelperProvider,
              streamHelperFactoryProvider,
              streamEvents,
              analyticsProvider);
      streamControllerProvider = streamControllerFactory;
      LiveStreamMonitorFactoryProvider eventPublisherFactory = new LiveStreamMonitorFactoryProvider(baseModule);
      eventPublisherFactoryProvider = eventPublisherFactory;
      // The cached LiveStreamSessionManager takes the config flags, DingRepository, media session
      // dependencies, analytics factory and monitor factory, so one manager serves the push
      // handler and the live-stream screen.
      javax.inject.Provider eventBus =
          new LiveStreamSessionManagerProvider(
              baseModule, analyticsProvider, dingEventsProvider, streamControllerFactory, connectionProvider, eventPublisherFactory);
      if (!(eventBus instanceof dagger.internal.DoubleCheck)) {
        eventBus = dagger.internal.DoubleCheck.provider(eventBus);
      }
      eventBusProvider = eventBus;
      // This starts a chain in which each step needs the previous one. The push handler takes the
      // notification helper, SessionStorage and the stream manager. It feeds FcmPushManager, which
      // feeds the worker factory, which feeds the WorkManager Configuration.
      javax.inject.Provider streamSession = new NativePushHandlerProvider(appModule, streamingSessionProvider, sessionManagerProvider, eventBus);
      if (!(streamSession instanceof dagger.internal.DoubleCheck)) {
        streamSession = dagger.internal.DoubleCheck.provider(streamSession);
      }
      streamSessionProvider = streamSession;
      javax.inject.Provider streamSessionFactory = new PushNotificationsProvider(appModule, streamSession);
      if (!(streamSessionFactory instanceof dagger.internal.DoubleCheck)) {
        streamSessionFactory = dagger.internal.DoubleCheck.provider(streamSessionFactory);
      }
      streamSessionFactoryProvider = streamSessionFactory;
      javax.inject.Provider authRepository = new DelegatingWorkerFactoryFactory(sessionManagerProvider, accountProvider, streamSessionFactory);
      if (!(authRepository instanceof dagger.internal.DoubleCheck)) {
        authRepository = dagger.internal.DoubleCheck.provider(authRepository);
      }
      authRepositoryProvider = authRepository;
      javax.inject.Provider workConfiguration = new WorkConfigurationProvider(appModule, authRepository);
      settingsRepositoryProvider = !(workConfiguration instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(workConfiguration) : workConfiguration;
      // Settings preferences are not cached. The SettingsStorage built from them is cached and
      // reaches SessionCleaner, the devices view-model factory and the rest through
      // pushTokenProvider.
      SharedPreferencesProvider settingsPreferencesFactory = new SharedPreferencesProvider(eventNotifiers, contextProvider);
      secondaryPreferencesProvider = settingsPreferencesFactory;
      javax.inject.Provider pushToken = new SettingsStorageProvider(settingsPreferencesFactory);
      pushTokenProvider = !(pushToken instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(pushToken) : pushToken;
      LoggingInterceptorProvider deviceLoggingFactory = new LoggingInterceptorProvider(deviceModule);
      analyticsLoggingInterceptorProvider = deviceLoggingFactory;
      // The device client follows the same pattern with the device module's logging interceptor,
      // and the cached DeviceApi is built from it.
      app.device.HttpClientFactory deviceClientFactory = new app.device.HttpClientFactory(deviceModule, okHttpClientBuilderProvider, deviceLoggingFactory);
      analyticsClientProvider = deviceClientFactory;
      javax.inject.Provider deviceLocalRepository = new DeviceApiProvider(deviceModule, clientBuilderProvider, deviceClientFactory);
      deviceConfigProvider = !(deviceLocalRepository instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(deviceLocalRepository) : deviceLocalRepository;
      // A singleton taken from InstanceHolder is still wrapped here. The same holds for
      // HolderProviderFactory, PromptAnalyticsProvider, ReviewPromptAnalyticsProvider and
      // AlertSettingsTrackerProvider below.
      javax.inject.Provider dispatchers = NetworkFailureReporterFactory.InstanceHolder.INSTANCE;
      if (!(dispatchers instanceof dagger.internal.DoubleCheck)) {
        dispatchers = dagger.internal.DoubleCheck.provider(dispatchers);
      }
      dispatcherProvider = dispatchers;
      // The device network repository combines DeviceApi, MetaDataProvider and the cached failure
      // reporter, and is cached itself.
      javax.inject.Provider appConfig = new DeviceNetworkRepositoryFactory(deviceConfigProvider, restClientProvider, dispatchers);
      appConfigProvider = !(appConfig instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(appConfig) : appConfig;
      configPreferencesProvider = new DevicesPreferencesFactory(deviceModule, contextProvider);
      // The key holder comes from a static holder and is wrapped in the same way as the other
      // holder singletons.
      javax.inject.Provider deviceUtils = HolderProviderFactory.HolderProviderSingleton.INSTANCE;
      deviceIdProvider = !(deviceUtils instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(deviceUtils) : deviceUtils;
      javax.inject.Provider promptAnalytics = PromptAnalyticsProvider.InstanceHolder.INSTANCE;
      if (!(promptAnalytics instanceof dagger.internal.DoubleCheck)) {
        promptAnalytics = dagger.internal.DoubleCheck.provider(promptAnalytics);
      }
      loggerProvider = promptAnalytics;
      // This wraps the cached PromptAnalytics into an analytics holder, which is cached and used
      // by the local device repository and the devices view-model factory.
      javax.inject.Provider localeSettings = new app.device.AnalyticsFactory(promptAnalytics);
      if (!(localeSettings instanceof dagger.internal.DoubleCheck)) {
        localeSettings = dagger.internal.DoubleCheck.provider(localeSettings);
      }
      localeProvider = localeSettings;
      // The local device repository needs Gson, the device preferences, the key holder and the
      // analytics holder. DeviceManager then combines the network and local repositories.
      javax.inject.Provider featureFlags = new DeviceLocalRepositoryFactory(gsonProvider, configPreferencesProvider, deviceIdProvider, localeSettings);
      if (!(featureFlags instanceof dagger.internal.DoubleCheck)) {
        featureFlags = dagger.internal.DoubleCheck.provider(featureFlags);
      }
      featureFlagProvider = featureFlags;
      // The cached DeviceManager is shared by DeviceSnapshotCoordinator, SessionCleaner, the
      // live-view actions manager and the settings, devices and live-stream view-model factories.
      javax.inject.Provider deviceManager = new DeviceManagerProvider(appConfigProvider, featureFlags);
      userSettingsProvider = !(deviceManager instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(deviceManager) : deviceManager;
      // The cached RemoteSink is built from the Context and Environment. LogSinkForwarder wraps it
      // and is cached in networkInfoProvider, which is read by App.deviceApi, SessionCleaner and
      // three screens.
      javax.inject.Provider connectionManager = new TimingLogClientProvider(appModule, contextProvider, authTokenProvider);
      if (!(connectionManager instanceof dagger.internal.DoubleCheck)) {
        connectionManager = dagger.internal.DoubleCheck.provider(connectionManager);
      }
      connectionManagerProvider = connectionManager;
      javax.inject.Provider networkInfo = new LogSinkProvider(connectionManager);
      networkInfoProvider = !(networkInfo instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(networkInfo) : networkInfo;
      // The ConnectivityManager comes from the App, and the NetworkRequest from appModule alone.
      // Both are cached and combined into one cached ConnectivityMonitor.
      javax.inject.Provider connectivityManager = new ConnectivityManagerProvider(appModule, appProvider);
      connectivityManagerProvider = !(connectivityManager instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(connectivityManager) : connectivityManager;
      javax.inject.Provider networkRequest = new NetworkRequestProvider(appModule);
      if (!(networkRequest instanceof dagger.internal.DoubleCheck)) {
        networkRequest = dagger.internal.DoubleCheck.provider(networkRequest);
      }
      networkRequestProvider = networkRequest;
      javax.inject.Provider connectivityMonitor = new ConnectivityMonitorProvider(connectivityManagerProvider, networkRequest);
      connectivityMonitorProvider = !(connectivityMonitor instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(connectivityMonitor) : connectivityMonitor;
      // Review prompt storage is built from the Context, and the tracker is built on it. Both are
      // cached, so every get() of encryptedStoreProvider returns the same tracker.
      javax.inject.Provider reviewStorage = new ReviewPromptStorageProvider(appModule, contextProvider);
      if (!(reviewStorage instanceof dagger.internal.DoubleCheck)) {
        reviewStorage = dagger.internal.DoubleCheck.provider(reviewStorage);
      }
      cryptoProvider = reviewStorage;
      javax.inject.Provider reviewPromptTracker = new ReviewPromptTrackerProvider(reviewStorage);
      encryptedStoreProvider = !(reviewPromptTracker instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(reviewPromptTracker) : reviewPromptTracker;
      // The snapshot chain runs from preferences and a logging interceptor to an OkHttp client, a
      // cached SnapshotApi and then a cached SnapshotRepository. Each step takes the one before
      // it.
      tokenPreferencesProvider = new SnapshotPreferencesProvider(deviceSnapshotInitializer, contextProvider);
      SnapshotLoggingInterceptorProvider snapshotLoggingFactory = new SnapshotLoggingInterceptorProvider(deviceSnapshotInitializer);
      tokenLoggingInterceptorProvider = snapshotLoggingFactory;
      SnapshotClientProvider snapshotClientFactory = new SnapshotClientProvider(deviceSnapshotInitializer, okHttpClientBuilderProvider, snapshotLoggingFactory);
      tokenClientProvider = snapshotClientFactory;
      javax.inject.Provider snapshotApi = new SnapshotApiProvider(deviceSnapshotInitializer, clientBuilderProvider, snapshotClientFactory);
      if (!(snapshotApi instanceof dagger.internal.DoubleCheck)) {
        snapshotApi = dagger.internal.DoubleCheck.provider(snapshotApi);
      }
      tokenRefresherProvider = snapshotApi;
      javax.inject.Provider snapshotRepository = new SnapshotRepositoryProvider(tokenPreferencesProvider, snapshotApi);
      if (!(snapshotRepository instanceof dagger.internal.DoubleCheck)) {
        snapshotRepository = dagger.internal.DoubleCheck.provider(snapshotRepository);
      }
      tokenStorageProvider = snapshotRepository;
      // DeviceSnapshotCoordinator joins DeviceManager, the config flags and the snapshot
      // repository. inject places its cached instance in App.promptDialogs.
      javax.inject.Provider liveSession = new DeviceSnapshotCoordinatorFactory(userSettingsProvider, analyticsProvider, snapshotRepository);
      notificationProvider = !(liveSession instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(liveSession) : liveSession;
      // The feedback manager takes the Context and a holder singleton. Its cached instance reaches
      // MainActivity, the feedback screen, the devices screen and the live-stream screen.
      LiveStreamFeedbackAnalyticsFactory feedbackSettings = LiveStreamFeedbackAnalyticsFactory.LiveStreamFeedbackAnalyticsHolder.INSTANCE;
      javax.inject.Provider feedbackManager = new LiveStreamFeedbackManagerFactory(contextProvider, feedbackSettings);
      remoteConfigProvider = !(feedbackManager instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(feedbackManager) : feedbackManager;
      // The signalling OkHttp client is built from the signalling module and SessionStorage rather
      // than from the common builder, and is not cached.
      keepAliveClientProvider = new SignallingOkHttpClientProvider(eventParserModule, sessionManagerProvider);
      javax.inject.Provider signallingMessages = new SignallingConnectionListenerProvider(eventParserModule);
      if (!(signallingMessages instanceof dagger.internal.DoubleCheck)) {
        signallingMessages = dagger.internal.DoubleCheck.provider(signallingMessages);
      }
      signallingMessageProvider = signallingMessages;
      // The cached WebSocketClientImpl is created from the Context, the signalling client and the
      // connection listener. The same instance goes to MainActivity, the settings factory and the
      // signalling session manager.
      javax.inject.Provider webSocketClient = new WebSocketClientImplProvider(eventParserModule, contextProvider, keepAliveClientProvider, signallingMessages);
      webSocketClientProvider = !(webSocketClient instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(webSocketClient) : webSocketClient;
      javax.inject.Provider application = new AppProvider(appModule, appProvider);
      applicationProvider = !(application instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(application) : application;
      // DeviceUtils comes from HolderProvider over the dependencies argument, without caching.
      // Only the live-stream injector reads it.
      accessTokenProvider = new HolderProvider(dependencies);
      LiveViewActionsManagerFactoryProvider liveViewActionsFactory = new LiveViewActionsManagerFactoryProvider(baseModule, userSettingsProvider, clockProvider);
      liveViewActionsManagerProvider = liveViewActionsFactory;
      // The raw cast lets the raw factory provider be passed where a typed provider is expected.
      liveStreamFactoryProvider = new DeviceControlsViewModelFactoryProvider(baseModule, (javax.inject.Provider) liveViewActionsFactory);
      DeviceHealthLoggingInterceptorFactory healthLoggingFactory = new DeviceHealthLoggingInterceptorFactory(deviceHealthModule);
      webRtcLoggingInterceptorProvider = healthLoggingFactory;
      // Device-health wiring mirrors the other APIs: a logging interceptor, a client from the
      // common builder, then a cached API. The live-stream injector later builds a
      // DeviceHealthRepository from it.
      DeviceHealthClientFactory healthClientFactory = new DeviceHealthClientFactory(deviceHealthModule, okHttpClientBuilderProvider, healthLoggingFactory);
      webRtcClientProvider = healthClientFactory;
      javax.inject.Provider healthApi = new DeviceHealthApiFactory(deviceHealthModule, clientBuilderProvider, healthClientFactory);
      webRtcSessionProvider = !(healthApi instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(healthApi) : healthApi;
      javax.inject.Provider dataLogger = new MicPermissionAnalyticsProvider(loggerProvider);
      dataLoggerProvider = !(dataLogger instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(dataLogger) : dataLogger;
      // The signalling session manager is built from Gson, the cached connection listener and the
      // cached WebSocket client, and is cached itself.
      javax.inject.Provider messageParser = new SignallingClientProvider(eventParserModule, gsonProvider, signallingMessageProvider, webSocketClientProvider);
            messageParserProvider = !(messageParser instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(messageParser) : messageParser;
      javax.inject.Provider appRating = new AudioFocusProvider(appModule, appProvider);
      appRatingProvider = !(appRating instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(appRating) : appRating;
      javax.inject.Provider reviewPromptAnalytics = ReviewPromptAnalyticsProvider.InstanceHolder.INSTANCE;
      reviewPromptProvider = !(reviewPromptAnalytics instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(reviewPromptAnalytics) : reviewPromptAnalytics;
      // Neither SessionCleanerFactory nor LogoutUseCaseFactory is wrapped, so every get() of
      // sessionRepositoryProvider gives a fresh LogoutUseCase and SessionCleaner built from cached
      // dependencies.
      SessionCleanerFactory sessionCleanerFactory =
          new SessionCleanerFactory(sessionManagerProvider, pushTokenProvider, userSettingsProvider, networkInfoProvider);
      sessionInfoProvider = sessionCleanerFactory;
      sessionRepositoryProvider = new LogoutUseCaseFactory(accountProvider, sessionCleanerFactory, encryptedStoreProvider);
      javax.inject.Provider settingsItems = AlertSettingsTrackerProvider.SingletonHolder.INSTANCE;
      settingsItemProvider = !(settingsItems instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(settingsItems) : settingsItems;
      javax.inject.Provider audioFocus = new PromptAnalyticsHolderFactory(loggerProvider);
      permissionsProvider = !(audioFocus instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(audioFocus) : audioFocus;
      // AuthConstants come from the authParams argument without caching. They are read when the
      // TFA and login view-model components build their AuthRepositoryProvider.
      notificationChannelProvider = new AuthParamsProvider(authParams);
    }

    /**
     * The cast fails with a ClassCastException for anything that is not an App. Afterwards every
     * listed App field is assigned from the providers built in the constructor.
     */
    @Override
    public void inject(Object o2) {
      App application = (App) o2;
      // Capacity 14 matches the 14 entries put below. Keep the two in step when a screen is added.
      Map map = AppExtensionsKt.newLinkedHashMapWithExpectedSize(14);
      // DispatchingAndroidInjector looks screens up by their exact class, so each concrete screen
      // class needs its own key. The two LoginFragment classes come from different packages and
      // are separate keys.
      map.put(MainActivity.class, mainActivityInjectorFactory);
      map.put(TfaActivity.class, tfaActivityInjectorFactory);
      map.put(LiveStreamActivity.class, liveStreamActivityInjectorFactory);
      map.put(HelpActivity.class, helpActivityInjectorFactory);
      map.put(SplashActivity.class, splashActivityInjectorFactory);
      map.put(LiveStreamFeedbackActivity.class, feedbackActivityInjectorFactory);
      map.put(WelcomeFragment2.class, baseFragmentInjectorFactory);
      map.put(WelcomeFragment.class, welcomeFragmentInjectorFactory);
      map.put(DevicesFragment.class, devicesFragmentInjectorFactory);
      map.put(SettingsFragment.class, settingsFragmentInjectorFactory);
      map.put(AccountSettingsFragment.class, fragmentInjectorFactory);
      map.put(LoginFragment.class, loginFragmentInjectorFactory);
      map.put(TfaFragment.class, tfaFragmentInjectorFactory);
      // MainActivity shows the MVP login screen (LoginState.Success), which injects itself too.
      map.put(app.login.LoginFragment.class, (javax.inject.Provider<Object>) () -> new LoginPresenterFragmentBuilder());
      // The map is filled above, so its size is 14 here and it is wrapped unmodifiable. The
      // empty-map branch is taken only when nothing was put.
      Map classKeyedInjectors = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
      Map stringKeyedInjectors = Collections.emptyMap();
      // No string-keyed injectors are supplied, so lookups go only through the class-keyed map.
      application.activityInjector = dagger.android.DispatchingAndroidInjector_Factory.newInstance(classKeyedInjectors, stringKeyedInjectors);
      // These fields receive cached instances, so later get() calls elsewhere return the same
      // objects the App holds.
      application.sessionManager = sessionManagerProvider.get();
      application.notificationHelper = streamingSessionProvider.get();
      application.appPreferences = streamSessionFactoryProvider.get();
      application.prompt = settingsRepositoryProvider.get();
      // Each sessionCleaner() call creates a new object. App.configFlags and the cleaner built for
      // LogoutUseCase below are therefore distinct, although they share the same four cached
      // dependencies.
      application.configFlags = sessionCleaner();
      ConnectivityMonitor monitor = connectivityMonitorProvider.get();
      Context context = contextProvider.get();
      // The result is kept only if it is a
      // TelephonyManager. Otherwise, including a null lookup, NetworkContext receives null.
      Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
      TelephonyManager manager = (TelephonyManager) (!(systemService instanceof TelephonyManager) ? null
          : systemService);
      // NetworkContext combines the cached monitor, the TelephonyManager or null, and the shared
      // config flags.
      RemoteConfigFlags remoteConfigFlags = analyticsProvider.get();
      application.deviceUtil = new NetworkContext(monitor, manager, remoteConfigFlags);
      ReviewPromptTracker reviewPromptTracker = encryptedStoreProvider.get();
      SessionBackend backend = accountProvider.get();
      SessionCleaner cleaner = sessionCleaner();
      // encryptedStoreProvider is cached, so this call returns the same tracker as the read just
      // above.
      ReviewPromptTracker tracker = encryptedStoreProvider.get();
      // Built directly with the same three arguments that LogoutUseCaseFactory takes, so
      // App.sessionRepository is a separate object from anything sessionRepositoryProvider hands
      // out.
      application.sessionRepository = new LogoutUseCase(backend, cleaner, tracker);
      application.promptDialogs = notificationProvider.get();
      audioPermissions();
      // UiAnalytics is created new here, and MainActivityInjector creates another one for the
      // activity.
      application.analytics = new UiAnalytics();
      application.deviceApi = networkInfoProvider.get();
    }

    /**
     * All four providers are cached, so every SessionCleaner returned shares one SessionStorage,
     * SettingsStorage, DeviceManager and LogSinkForwarder, while the cleaner itself is new on each
     * call.
     */
    public final SessionCleaner sessionCleaner() {
      return new SessionCleaner(sessionManagerProvider.get(), pushTokenProvider.get(), userSettingsProvider.get(), networkInfoProvider.get());
    }

    /**
     * Returns a new AudioPermissions on each call around the one cached Context. The devices and
     * live-stream injectors each get their own instance.
     */
    public final AudioPermissions audioPermissions() {
      Context context = contextProvider.get();
      return new AudioPermissions(context);
    }

    /**
     * Per-fragment injector for TfaFragment. Its AuthRepositoryProvider and TfaViewModelFactory are
     * created per instance. Application, Gson and SettingsStorage come from the enclosing
     * component.
     */
    public final class TfaViewModelComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<app.auth.AuthRepository> authRepositoryProvider;
      public javax.inject.Provider<TfaViewModel> tfaViewModelProvider;

      /**
       * The AuthRepositoryProvider made here is not cached, so the TFA view-model factory gets
       * whatever it returns each time it asks.
       */
      public TfaViewModelComponent(TfaFragment fragment, PushBackendFactory marker) {
        javax.inject.Provider<app.auth.constants.AuthConstants> settingsStorage = AppComponent.this.notificationChannelProvider;
        javax.inject.Provider<Gson> gson = AppComponent.this.gsonProvider;
        AuthRepositoryProvider authServiceFactory = new AuthRepositoryProvider(settingsStorage, gson);
        authRepositoryProvider = authServiceFactory;
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        // TFA analytics comes from a static holder, and the Application from the root component's
        // cached provider.
        TfaAnalyticsFactory tfaDependency = TfaAnalyticsFactory.TfaAnalyticsHolder.INSTANCE;
        tfaViewModelProvider = new TfaViewModelFactory(application, authServiceFactory, tfaDependency);
      }

      /**
       * Sets new ViewModelUtils and PromptDialogs on every injection. The view-model provider is
       * passed through dagger.internal.Preconditions rather than resolved here.
       */
      @Override
      public void inject(Object o2) {
        TfaFragment fragment = (TfaFragment) o2;
        fragment.viewModelUtils = new ViewModelUtils();
        // The view model is not created until the fragment first calls get() on this Lazy, and
        // later calls return that one instance. A new Lazy is made on each inject, so injecting
        // again leads to a separate view model.
        fragment.viewModelLazy = dagger.internal.DoubleCheck.lazy(tfaViewModelProvider);
        fragment.dialogHelper = new PromptDialogs();
      }
    }

    public final class TfaViewModelBuilder implements dagger.android.AndroidInjector.Factory {
      public TfaViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        TfaFragment fragment = (TfaFragment) o2;
        Objects.requireNonNull(fragment);
        return new TfaViewModelComponent(fragment, null);
      }
    }

    /**
     * Per-fragment injector for the login screen. It builds its own AuthRepositoryProvider from
     * the root AuthConstants and Gson providers.
     */
    public final class LoginViewModelComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<app.auth.AuthRepository> authRepositoryProvider;
      public javax.inject.Provider<LoginViewModel> loginViewModelProvider;

      public LoginViewModelComponent(LoginFragment fragment, PushBackendFactory marker) {
        javax.inject.Provider<app.auth.constants.AuthConstants> settingsStorage = AppComponent.this.notificationChannelProvider;
        javax.inject.Provider<Gson> gson = AppComponent.this.gsonProvider;
        AuthRepositoryProvider authServiceFactory = new AuthRepositoryProvider(settingsStorage, gson);
        authRepositoryProvider = authServiceFactory;
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        javax.inject.Provider<app.session.analytics.PromptAnalyticsHolder> audioFocus = AppComponent.this.permissionsProvider;
        // The login view-model factory takes the Application, the per-component auth repository
        // provider and the cached analytics holder from permissionsProvider.
        loginViewModelProvider = new LoginViewModelProvider(application, authServiceFactory, audioFocus);
      }

      @Override
      public void inject(Object o2) {
        LoginFragment fragment = (LoginFragment) o2;
        fragment.viewModelUtils = new ViewModelUtils();
        // As in the TFA component, the view model is created on first Lazy access and cached for
        // that Lazy.
        fragment.viewModelLazy = dagger.internal.DoubleCheck.lazy(loginViewModelProvider);
        fragment.dialogHelper = new PromptDialogs();
      }
    }

    public final class LoginViewModelBuilder implements dagger.android.AndroidInjector.Factory {
      public LoginViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        LoginFragment fragment = (LoginFragment) o2;
        Objects.requireNonNull(fragment);
        return new LoginViewModelComponent(fragment, null);
      }
    }

    /**
     * Injector for the account settings screen, which keeps no providers of its own. Every field
     * is read from the root component when inject runs.
     */
    public final class AccountSettingsInjector implements dagger.android.AndroidInjector {
      public AccountSettingsInjector(AccountSettingsFragment fragment) {
      }

      @Override
      public void inject(Object o2) {
        AccountSettingsFragment fragment = (AccountSettingsFragment) o2;
        // The first three and the last two fields receive cached root instances that the App and
        // other screens share. Only PromptDialogs is created new.
        fragment.sessionManager = AppComponent.this.sessionManagerProvider.get();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        fragment.backend = AppComponent.this.accountProvider.get();
        fragment.promptDialogs = new PromptDialogs();
        fragment.reviewPrompt = AppComponent.this.permissionsProvider.get();
        fragment.streamEvents = AppComponent.this.networkInfoProvider.get();
      }
    }

    public final class AccountSettingsBuilder implements dagger.android.AndroidInjector.Factory {
      public AccountSettingsBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        AccountSettingsFragment fragment = (AccountSettingsFragment) o2;
        Objects.requireNonNull(fragment);
        return new AccountSettingsInjector(fragment);
      }
    }

    /**
     * Per-fragment injector for the settings screen. Its session resolver and storage holder
     * factories are built from SessionStorage for each instance.
     */
    public final class SettingsViewModelComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<app.session.logout.SessionResolver> settingsStateHolderProvider;
      public javax.inject.Provider<app.session.di.StorageHolder> settingsSessionStorageProvider;
      public javax.inject.Provider<SettingsViewModel> settingsViewModelProvider;

      public SettingsViewModelComponent(SettingsFragment fragment, PushBackendFactory marker) {
        javax.inject.Provider<SessionStorage> sessionStorage = AppComponent.this.sessionManagerProvider;
        SessionResolverFactory stateHolderFactory = new SessionResolverFactory(sessionStorage);
        settingsStateHolderProvider = stateHolderFactory;
        StorageHolderFactory deviceListFactory = new StorageHolderFactory(sessionStorage);
        settingsSessionStorageProvider = deviceListFactory;
        // The settings view-model factory mixes these two per-component providers with six root
        // ones. They include the uncached sessionRepositoryProvider, so the view model gets a
        // fresh LogoutUseCase per request.
        settingsViewModelProvider =
            new SettingsViewModelFactory(
                AppComponent.this.applicationProvider,
                AppComponent.this.userSettingsProvider,
                AppComponent.this.streamingSessionProvider,
                stateHolderFactory,
                deviceListFactory,
                AppComponent.this.sessionRepositoryProvider,
                AppComponent.this.settingsItemProvider,
                AppComponent.this.webSocketClientProvider);
      }

      @Override
      public void inject(Object o2) {
        SettingsFragment fragment = (SettingsFragment) o2;
        fragment.viewModelUtils = new ViewModelUtils();
        fragment.viewModelLazy = dagger.internal.DoubleCheck.lazy(settingsViewModelProvider);
        fragment.dialogHelper = new PromptDialogs();
        // A new adapter with a new diff callback is attached on each inject.
        fragment.settingsAdapter = new SettingsAdapter(new ItemDiffCallback());
      }
    }

    public final class SettingsViewModelBuilder implements dagger.android.AndroidInjector.Factory {
      public SettingsViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        SettingsFragment fragment = (SettingsFragment) o2;
        Objects.requireNonNull(fragment);
        return new SettingsViewModelComponent(fragment, null);
      }
    }

    /**
     * Per-fragment injector for the devices dashboard. The storage holder and backend storage
     * holder factories are made for each instance.
     */
    public final class DevicesViewModelComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<app.session.di.StorageHolder> deviceRepositoryProvider;
      public javax.inject.Provider<app.session.di.BackendStorageHolder> devicesStateManagerProvider;
      public javax.inject.Provider<DevicesViewModel> devicesViewModelProvider;

      public DevicesViewModelComponent(DevicesFragment fragment, PushBackendFactory marker) {
        javax.inject.Provider<SessionStorage> sessionStorage = AppComponent.this.sessionManagerProvider;
        StorageHolderFactory deviceListFactory = new StorageHolderFactory(sessionStorage);
        deviceRepositoryProvider = deviceListFactory;
        BackendStorageHolderFactory stateManagerFactory = new BackendStorageHolderFactory(AppComponent.this.accountProvider, sessionStorage);
        devicesStateManagerProvider = stateManagerFactory;
        // Thirteen providers go into the devices view-model factory. All except the two
        // per-component ones are root providers, most of them cached.
        devicesViewModelProvider =
            new DevicesViewModelFactory(
                AppComponent.this.applicationProvider,
                AppComponent.this.userSettingsProvider,
                AppComponent.this.localeProvider,
                AppComponent.this.connectivityMonitorProvider,
                AppComponent.this.remoteConfigProvider,
                AppComponent.this.encryptedStoreProvider,
                AppComponent.this.reviewPromptProvider,
                AppComponent.this.streamingSessionProvider,
                AppComponent.this.pushTokenProvider,
                deviceListFactory,
                stateManagerFactory,
                AppComponent.this.notificationHelperProvider,
                AppComponent.this.dataLoggerProvider);
      }

      @Override
      public void inject(Object o2) {
        DevicesFragment fragment = (DevicesFragment) o2;
        fragment.viewModelUtils = new ViewModelUtils();
        fragment.viewModelLazy = dagger.internal.DoubleCheck.lazy(devicesViewModelProvider);
        fragment.dialogHelper = new PromptDialogs();
        // The adapter, its diff callback and the AudioPermissions from audioPermissions() are new
        // per inject.
        fragment.deviceAdapter = new DevicesAdapter(new DashboardDiffCallback());
        fragment.permissionManager = AppComponent.this.audioPermissions();
      }
    }

    public final class DevicesViewModelBuilder implements dagger.android.AndroidInjector.Factory {
      public DevicesViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        DevicesFragment fragment = (DevicesFragment) o2;
        Objects.requireNonNull(fragment);
        return new DevicesViewModelComponent(fragment, null);
      }
    }

    /**
     * Welcome screen injector holding only a view-model provider made from the cached Application.
     */
    public final class WelcomeFragmentComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<WelcomeViewModel> welcomeViewModelProvider;

      public WelcomeFragmentComponent(WelcomeFragment fragment, PushBackendFactory marker) {
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        welcomeViewModelProvider = new WelcomeViewModelFactory(application);
      }

      @Override
      public void inject(Object o2) {
        // The cast still requires a WelcomeFragment, even though the fields are assigned through
        // the BaseFragment type.
        BaseFragment fragment = (WelcomeFragment) o2;
        fragment.viewModelUtils = new ViewModelUtils();
        fragment.viewModelLazy = dagger.internal.DoubleCheck.lazy(welcomeViewModelProvider);
      }
    }

    public final class WelcomeFragmentBuilder implements dagger.android.AndroidInjector.Factory {
      public WelcomeFragmentBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        WelcomeFragment fragment = (WelcomeFragment) o2;
        Objects.requireNonNull(fragment);
        return new WelcomeFragmentComponent(fragment, null);
      }
    }

    /**
     * Injector for WelcomeFragment2 with no state of its own. It reads cached root instances on
     * each inject.
     */
    public final class ActivityInjector implements dagger.android.AndroidInjector {
      public ActivityInjector(WelcomeFragment2 fragment) {
      }

      @Override
      public void inject(Object o2) {
        WelcomeFragment2 fragment = (WelcomeFragment2) o2;
        // The fragment gets the shared SessionStorage and SessionBackend, the same objects held by
        // the App.
        fragment.storage = AppComponent.this.sessionManagerProvider.get();
        fragment.authService = AppComponent.this.accountProvider.get();
        SelectedEnvStore appPreferences = AppComponent.this.appPreferencesProvider.get();
      }
    }

    public final class ActivityInjectorBuilder implements dagger.android.AndroidInjector.Factory {
      public ActivityInjectorBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        WelcomeFragment2 fragment = (WelcomeFragment2) o2;
        Objects.requireNonNull(fragment);
        return new ActivityInjector(fragment);
      }
    }

    /**
     * Feedback activity injector. Its view model is built from the cached feedback manager and the
     * Application.
     */
    public final class LiveStreamFeedbackComponent implements dagger.android.AndroidInjector {
      public javax.inject.Provider<LiveStreamFeedbackViewModel> liveStreamFeedbackViewModelProvider;

      public LiveStreamFeedbackComponent(LiveStreamFeedbackActivity activity, PushBackendFactory marker) {
        javax.inject.Provider<app.feedback.LiveStreamFeedbackManager> feedbackManager = AppComponent.this.remoteConfigProvider;
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        liveStreamFeedbackViewModelProvider = new LiveStreamFeedbackViewModelFactory(feedbackManager, application);
      }

      @Override
      public void inject(Object o2) {
        // Fields are set through the BaseActivity type after a cast that requires
        // LiveStreamFeedbackActivity.
        BaseActivity activity = (LiveStreamFeedbackActivity) o2;
        activity.viewModelUtils = new ViewModelUtils();
        activity.viewModelLazy = dagger.internal.DoubleCheck.lazy(liveStreamFeedbackViewModelProvider);
      }
    }

    public final class LiveStreamFeedbackBuilder implements dagger.android.AndroidInjector.Factory {
      public LiveStreamFeedbackBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        LiveStreamFeedbackActivity activity = (LiveStreamFeedbackActivity) o2;
        Objects.requireNonNull(activity);
        return new LiveStreamFeedbackComponent(activity, null);
      }
    }

    /**
     * Splash injector whose inject sets no fields.
     */
    public final class SplashActivityInjector implements dagger.android.AndroidInjector {
      public SplashActivityInjector(SplashActivity activity) {
      }

      @Override
      public void inject(Object o2) {
        // The cast is the only effect: a non-SplashActivity argument throws a ClassCastException.
        SplashActivity activity = (SplashActivity) o2;
      }
    }

    public final class SplashActivityBuilder implements dagger.android.AndroidInjector.Factory {
      public SplashActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        SplashActivity activity = (SplashActivity) o2;
        Objects.requireNonNull(activity);
        return new SplashActivityInjector(activity);
      }
    }

    public final class HelpActivityInjector implements dagger.android.AndroidInjector {
      public javax.inject.Provider<HelpViewModel> helpViewModelProvider;

      /**
       * The help view-model provider is created from the Application for each activity instance.
       */
      public HelpActivityInjector(HelpActivity activity, PushBackendFactory marker) {
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        helpViewModelProvider = new HelpViewModelFactory(application);
      }

      @Override
      public void inject(Object o2) {
        // The cast requires a HelpActivity, and the fields are then set through BaseActivity.
        BaseActivity activity = (HelpActivity) o2;
        activity.viewModelUtils = new ViewModelUtils();
        activity.viewModelLazy = dagger.internal.DoubleCheck.lazy(helpViewModelProvider);
      }
    }

    public final class HelpActivityBuilder implements dagger.android.AndroidInjector.Factory {
      public HelpActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        HelpActivity activity = (HelpActivity) o2;
        Objects.requireNonNull(activity);
        return new HelpActivityInjector(activity, null);
      }
    }

    /**
     * Per-activity injector for live streaming. It owns a call-status args provider and a
     * device-health repository provider, and draws everything else from the root component.
     */
    public final class LiveStreamActivityInjector implements dagger.android.AndroidInjector {
      public javax.inject.Provider<app.streaming.pip.CallStatusArgs> liveStreamAuthProvider;
      public javax.inject.Provider<app.devicehealth.DeviceHealthRepository> healthRepositoryProvider;
      public javax.inject.Provider<LiveStreamViewModel> liveStreamViewModelProvider;

      public LiveStreamActivityInjector(LiveStreamActivity activity, PushBackendFactory marker) {
        javax.inject.Provider<Application> application = AppComponent.this.applicationProvider;
        // Call-status args combine the Application with the uncached DeviceUtils provider.
        CallStatusArgsFactory authFactory = new CallStatusArgsFactory(application, AppComponent.this.accessTokenProvider);
        liveStreamAuthProvider = authFactory;
        DeviceHealthRepositoryFactory healthFactory = new DeviceHealthRepositoryFactory(AppComponent.this.webRtcSessionProvider);
        healthRepositoryProvider = healthFactory;
        // Fifteen providers feed the live-stream view-model factory. Among them are the shared
        // stream manager, DeviceManager, config flags, signalling session manager and
        // SessionStorage, so the stream screen works on the same cached objects as the App.
        liveStreamViewModelProvider =
            new LiveStreamViewModelFactory(
                application,
                authFactory,
                AppComponent.this.liveStreamFactoryProvider,
                AppComponent.this.eventBusProvider,
                AppComponent.this.userSettingsProvider,
                healthFactory,
                AppComponent.this.remoteConfigProvider,
                AppComponent.this.notificationHelperProvider,
                AppComponent.this.dataLoggerProvider,
                AppComponent.this.pushProvider,
                AppComponent.this.clockProvider,
                AppComponent.this.encryptedStoreProvider,
                AppComponent.this.messageParserProvider,
                AppComponent.this.analyticsProvider,
                AppComponent.this.sessionManagerProvider);
      }

      @Override
      public void inject(Object o2) {
        LiveStreamActivity activity = (LiveStreamActivity) o2;
        activity.viewModelUtils = new ViewModelUtils();
        activity.viewModelLazy = dagger.internal.DoubleCheck.lazy(liveStreamViewModelProvider);
        // AudioPermissions, PromptDialogs and PipController are new per inject, while the
        // AudioFocusCallback is the cached root instance.
        activity.permissionManager = AppComponent.this.audioPermissions();
        activity.dialogHelper = new PromptDialogs();
        activity.audioFocusManager = AppComponent.this.appRatingProvider.get();
        activity.pictureInPictureCoordinator = new PipController();
      }
    }

    public final class LiveStreamActivityBuilder implements dagger.android.AndroidInjector.Factory {
      public LiveStreamActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        LiveStreamActivity activity = (LiveStreamActivity) o2;
        Objects.requireNonNull(activity);
        return new LiveStreamActivityInjector(activity, null);
      }
    }

    /**
     * Injector for the TFA activity with no state of its own.
     */
    public final class TfaActivityInjector implements dagger.android.AndroidInjector {
      public TfaActivityInjector(TfaActivity activity) {
      }

      @Override
      public void inject(Object o2) {
        TfaActivity activity = (TfaActivity) o2;
        // The activity gets the shared SessionStorage, SessionBackend and LogSinkForwarder
        // instances.
        activity.storage = AppComponent.this.sessionManagerProvider.get();
        activity.backend = AppComponent.this.accountProvider.get();
        activity.remoteSinkWrapper = AppComponent.this.networkInfoProvider.get();
      }
    }

    public final class TfaActivityBuilder implements dagger.android.AndroidInjector.Factory {
      public TfaActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        TfaActivity activity = (TfaActivity) o2;
        Objects.requireNonNull(activity);
        return new TfaActivityInjector(activity);
      }
    }

    /**
     * Injector for MainActivity with no state of its own.
     */
    public final class MainActivityInjector implements dagger.android.AndroidInjector {
      public MainActivityInjector(MainActivity activity) {
      }

      @Override
      public void inject(Object o2) {
        MainActivity activity = (MainActivity) o2;
        // The config flags, feedback manager and WebSocket client are cached root instances shared
        // with other screens. PromptDialogs and UiAnalytics are created new.
        activity.storage = AppComponent.this.sessionManagerProvider.get();
        SelectedEnvStore appPreferences = AppComponent.this.appPreferencesProvider.get();
        activity.abManager = AppComponent.this.analyticsProvider.get();
        activity.liveStreamFeedbackManager = AppComponent.this.remoteConfigProvider.get();
        activity.dialogHelper = new PromptDialogs();
        activity.uiAnalytics = new UiAnalytics();
        activity.webSocketClient = AppComponent.this.webSocketClientProvider.get();
      }
    }

    /**
     * The MVP login screen MainActivity hosts: app-wide session, logging, dialog, analytics and
     * environment objects.
     */
    public final class LoginPresenterFragmentInjector implements dagger.android.AndroidInjector {
      @Override
      public void inject(Object o2) {
        app.login.LoginFragment fragment = (app.login.LoginFragment) o2;
        // Each field is set to its provider's output as is: accountProvider supplies
        // SessionBackend, sessionManagerProvider SessionStorage, networkInfoProvider the log-sink
        // forwarder, permissionsProvider the analytics holder and appPreferencesProvider
        // SelectedEnvStore.
        fragment.sessionStore = AppComponent.this.accountProvider.get();
        fragment.loginConfig = AppComponent.this.sessionManagerProvider.get();
        fragment.loginInteractor = AppComponent.this.networkInfoProvider.get();
        fragment.progressManager = new PromptDialogs();
        fragment.analytics = AppComponent.this.permissionsProvider.get();
        fragment.captchaArgs = AppComponent.this.appPreferencesProvider.get();
      }
    }

    /**
     * Has no constructor arguments. inject's lambda makes a new one per lookup, and it returns an
     * injector with no state.
     */
    public final class LoginPresenterFragmentBuilder implements dagger.android.AndroidInjector.Factory {
      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        // A wrong type fails at the cast, and null fails at requireNonNull.
        app.login.LoginFragment fragment = (app.login.LoginFragment) o2;
        Objects.requireNonNull(fragment);
        return new LoginPresenterFragmentInjector();
      }
    }

    public final class MainActivityBuilder implements dagger.android.AndroidInjector.Factory {
      public MainActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public dagger.android.AndroidInjector create(Object o2) {
        MainActivity activity = (MainActivity) o2;
        Objects.requireNonNull(activity);
        return new MainActivityInjector(activity);
      }
    }
}
