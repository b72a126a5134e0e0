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
import app.mobile.answer.auth.AuthParams_Companion_NotificationChannelFactory;
import app.mobile.answer.auth.AuthService;
import app.mobile.answer.auth.AuthServiceFactory;
import app.mobile.answer.auth.login.LoginFragment;
import app.mobile.answer.auth.login.LoginViewModelFactory;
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
import app.mobile.answer.backend.push.StreamSession;
import app.mobile.answer.backend.push.StreamSessionFactory;
import app.notification.rich.RichNotificationLoader;
import app.notification.rich.RichNotificationLoaderFactory;
import app.config.ConfigModuleMarker;
import app.config.RemoteConfigFlags;
import app.config.RemoteConfigFlagsFactory;
import app.mobile.answer.config.RemoteConfigFlagsProvider;
import app.auth.AuthRepository;
import app.mobile.answer.core.DefaultValueProvider;
import app.device.Holder;
import app.mobile.answer.core.net.NetworkInfo;
import app.mobile.answer.core.net.NetworkMonitor;
import app.environment.Environment;
import app.environment.SelectedEnvStore;
import app.mobile.answer.core.support.AccessTokenStore;
import app.security.device.CertificatePinning;
import app.mobile.answer.core.support.ConfigScheduler;
import app.security.device.Dependencies;
import app.mobile.answer.core.support.DeviceIdProvider;
import app.security.device.DeviceUtils;
import app.mobile.answer.device.AppConfig;
import app.mobile.answer.device.AppUtils;
import app.mobile.answer.device.ConfigPreferencesProvider;
import app.device.DeviceKindAdapterFactory;
import app.device.DeviceLocalRepository;
import app.mobile.answer.device.DeviceLoggingInterceptorProvider;
import app.device.DeviceManager;
import app.device.DeviceModule;
import app.mobile.answer.device.DispatcherProvider;
import app.device.EnableVodAdapterProvider;
import app.mobile.answer.device.FeatureFlags;
import app.mobile.answer.device.FeatureFlagsFactory;
import app.device.LightStatusAdapterProvider;
import app.mobile.answer.device.LocaleSettings;
import app.mobile.answer.device.LocaleSettingsFactory;
import app.device.MotionZonesAdapterProvider;
import app.device.PtzAccessoryAdapterProvider;
import app.device.SirenStatusAdapterProvider;
import app.mobile.answer.device.StaticMapProvider;
import app.mobile.answer.device.UserSettingsProvider;
import app.mobile.answer.device.dashboard.DeviceItemCallback;
import app.devices.dashboard.DevicesAdapter;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.DevicesViewModelFactory;
import app.device.settings.SettingsAdapter;
import app.device.settings.SettingsFragment;
import app.mobile.answer.device.settings.SettingsItemCallback;
import app.mobile.answer.device.settings.SettingsItems;
import app.mobile.answer.device.settings.SettingsItemsFactory;
import app.device.settings.SettingsViewModelFactory;
import app.mobile.answer.feedback.FeedbackManager;
import app.mobile.answer.feedback.FeedbackManagerFactory;
import app.mobile.answer.feedback.FeedbackSettingsFactory;
import app.feedback.LiveStreamFeedbackViewModelFactory;
import app.mobile.answer.health.AndroidDeviceUtilsFactory;
import app.devicehealth.DeviceHealthModule;
import app.mobile.answer.health.DeviceRepositoryProvider;
import app.mobile.answer.health.HealthApi;
import app.mobile.answer.health.HealthApiFactory;
import app.mobile.answer.health.HealthRepository;
import app.mobile.answer.health.HealthRepositoryFactory;
import app.di.AnalyticsFactoryProvider;
import app.di.ApiClientFactoryProvider;
import app.di.ClientProvider;
import app.di.DefaultValueFactory;
import app.di.DependencyModule;
import app.mobile.answer.live.DeviceControlsFactory;
import app.di.DingApiProvider;
import app.di.DingKindAdapterProvider;
import app.di.DingLoggingInterceptorProvider;
import app.mobile.answer.live.DingMediaSessionProvider;
import app.di.DingRepositoryFactoryProvider;
import app.di.DingRepositoryProvider;
import app.mobile.answer.live.EventPublisherFactoryProvider;
import app.mobile.answer.live.HttpClientFactory;
import app.di.InflightCallsApiProvider;
import app.di.InflightLoggingInterceptorProvider;
import app.mobile.answer.live.LiveSessionManager;
import app.di.LiveStreamMonitorFactoryProvider;
import app.mobile.answer.live.MediaSessionFactoryProvider;
import app.di.MediaSessionFactoryProviderImpl;
import app.mobile.answer.live.ReviewPromptAnalyticsFactory;
import app.mobile.answer.live.ReviewPromptFactoryProvider;
import app.streaming.pip.DeviceControlsViewModel;
import app.mobile.answer.live.ui.LiveStreamAuth;
import app.mobile.answer.live.ui.LiveStreamAuthFactory;
import app.streaming.pip.LiveStreamViewModelFactory;
import app.streaming.pip.PipController;
import app.inject.platform.AcceptHeaderFactory;
import app.mobile.answer.network.AppDispatchers;
import app.mobile.answer.network.AppDispatchersFactory;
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
import app.settings.di.SharedPreferencesProvider;
import app.mobile.answer.review.EncryptedStoreFactory;
import app.review.di.ReviewPromptAnalyticsProvider;
import app.review.di.ReviewPromptTracker;
import app.mobile.answer.review.ReviewStorage;
import app.session.SessionBackend;
import app.session.SessionStorage;
import app.audio.AudioFocusCallback;
import app.mobile.answer.session.audio.AudioFocusCallbackFactory;
import app.mobile.answer.session.devices.DeviceList;
import app.mobile.answer.session.devices.DeviceListFactory;
import app.mobile.answer.session.devices.DevicesStateManager;
import app.mobile.answer.session.devices.DevicesStateManagerFactory;
import app.session.logout.LogoutUseCase;
import app.session.logout.LogoutUseCaseFactory;
import app.session.logout.SessionCleaner;
import app.mobile.answer.session.logout.SessionRepositoryProvider;
import app.mobile.answer.session.logout.SettingsStateHolder;
import app.mobile.answer.session.logout.SettingsStateHolderFactory;
import app.session.richpush.Cancellable;
import app.session.richpush.RichPushBitmapRepository;
import app.mobile.answer.session.verify.TfaDependencyFactory;
import app.mobile.answer.settings.PushTokenProvider;
import app.mobile.answer.settings.PushTokenStore;
import app.settings.di.SettingsModule;
import app.mobile.answer.settings.WebSocketClientProvider;
import app.signalling.di.CloseCodeAdapterProvider;
import app.mobile.answer.signalling.DingEventsProvider;
import app.mobile.answer.signalling.NetworkContextProvider;
import app.mobile.answer.signalling.NotificationChannelFactory;
import app.signalling.di.ReasonAdapterProvider;
import app.mobile.answer.signalling.SignallingFeatureFlagProvider;
import app.signalling.di.SignallingModule;
import app.mobile.answer.snapshot.AccessTokenFactory;
import app.device.DeviceManagerProvider;
import app.mobile.answer.snapshot.DeviceUtilsFactory;
import snapshot.SnapshotApi;
import snapshot.SnapshotModule;
import snapshot.SnapshotRepository;
import app.mobile.answer.snapshot.TokenPreferencesFactory;
import app.mobile.answer.snapshot.TokenRefresherFactory;
import app.mobile.answer.utils.DataLogger;
import app.mobile.answer.utils.EncryptedDataProvider;
import prompt.PromptAnalytics;
import app.mobile.answer.utils.PromptAnalyticsFactory;
import prompt.PromptDialogs;
import app.mobile.answer.utils.ReviewPromptProvider;
import app.settings.di.SettingsStorage;
import app.mobile.common.net.info.ConnectionManager;
import app.ui.base.BaseActivity;
import app.mobile.common.ui.base.BaseFragment;
import app.ui.viewmodel.ViewModelUtils;
import app.mobile.rating.AppRating;
import app.mobile.streaming.calls.EventBus;
import app.mobile.streaming.calls.EventPublisher;
import app.mobile.streaming.connection.StreamConnection;
import app.mobile.streaming.devices.DeviceSettings;
import app.ding.DingApi;
import app.ding.DingRepository;
import app.ding.InflightCallsApi;
import app.mobile.streaming.media.StreamController;
import app.mobile.streaming.media.events.StreamEventSource;
import app.mobile.streaming.media.helpers.StreamHelper;
import app.resources.media.AudioPermissions;
import app.mobile.streaming.signalling.messages.MessageParser;
import app.mobile.streaming.signalling.socket.SignallingMessages;
import app.mobile.streaming.views.live.LiveView;

import java.time.Clock;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Object graph for App. The constructor wires every app-wide provider once. a(Object) fills App's
 * fields. Each nested Builder call creates a fresh per-screen injector, so whatever an injector
 * builds itself (view-model factories, PromptDialogs, adapters) belongs to one screen instance,
 * while whatever it reads from AppComponent fields is shared.
 */
public final class AppComponent implements f0.b.a {

    public final AppModule appModule;
    public final DependencyModule baseModule;
    /**
     * These 13 fields become the values of the class-keyed injector map in a(Object). Which screen
     * each one serves is decided by its key there, not by the field name.
     */
    public h0.a.a<Object> mainActivityInjectorFactory;
    public h0.a.a<Object> tfaActivityInjectorFactory;
    public h0.a.a<Object> liveStreamActivityInjectorFactory;
    public h0.a.a<Object> helpActivityInjectorFactory;
    public h0.a.a<Object> splashActivityInjectorFactory;
    public h0.a.a<Object> feedbackActivityInjectorFactory;
    public h0.a.a<Object> baseFragmentInjectorFactory;
    public h0.a.a<Object> welcomeFragmentInjectorFactory;
    public h0.a.a<Object> devicesFragmentInjectorFactory;
    public h0.a.a<Object> settingsFragmentInjectorFactory;
    public h0.a.a<Object> fragmentInjectorFactory;
    public h0.a.a<Object> loginFragmentInjectorFactory;
    public h0.a.a<Object> tfaFragmentInjectorFactory;
    /**
     * Every provider field from here down is assigned in the constructor, in the order its inputs
     * become available.
     */
    public h0.a.a<App> appProvider;
    public h0.a.a<Context> contextProvider;
    public h0.a.a<SessionStorage> sessionManagerProvider;
    public h0.a.a<SelectedEnvStore> appPreferencesProvider;
    public h0.a.a<Environment> authTokenProvider;
    public h0.a.a<MetaDataProvider> restClientProvider;
    public h0.a.a<SessionBackend> accountProvider;
    public h0.a.a<RichPushBitmapRepository> deviceRepositoryProvider;
    public h0.a.a<Cancellable> deviceApiProvider;
    public h0.a.a<SharedPreferences> sharedPreferencesProvider;
    public h0.a.a<Clock> clockProvider;
    public h0.a.a<LivePreviewManager> pushProvider;
    public h0.a.a<RichNotificationLoader> signallingProvider;
    public h0.a.a<NotificationHelper> streamingSessionProvider;
    public h0.a.a<d.d.c.x.g> analyticsSenderProvider;
    public h0.a.a<RemoteConfigFlags> analyticsProvider;
    public h0.a.a<DingKindAdapter> dingKindAdapterProvider;
    public h0.a.a<ReasonAdapter> reasonAdapterProvider;
    public h0.a.a<CloseCodeAdapter> closeCodeAdapterProvider;
    public h0.a.a<Gson> gsonProvider;
    public h0.a.a<m0.d0_2.b> clientBuilderProvider;
    public h0.a.a<CertificatePinning> tokenStoreProvider;
    public h0.a.a<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    public h0.a.a<DeviceHeadersInterceptor> requestFactoryProvider;
    public h0.a.a<AuthInterceptor> authInterceptorProvider;
    public h0.a.a<TokenRefreshAuthenticator> retryInterceptorProvider;
    public h0.a.a<HeaderInterceptor> authHeaderInterceptorProvider;
    public h0.a.a<HeaderInterceptor> userAgentInterceptorProvider;
    public h0.a.a<j0.z.b> okHttpClientBuilderProvider;
    public h0.a.a<LoggingInterceptor> loggingInterceptorProvider;
    public h0.a.a<j0.z> okHttpClientProvider;
    public h0.a.a<DingApi> eventRepositoryProvider;
    public h0.a.a<LoggingInterceptor> websocketLoggingInterceptorProvider;
    public h0.a.a<j0.z> websocketOkHttpProvider;
    public h0.a.a<InflightCallsApi> mediaRepositoryProvider;
    public h0.a.a<DingRepository> dingEventsProvider;
    public h0.a.a<StreamConnection> connectionProvider;
    public h0.a.a<DeviceSettings> deviceSettingsProvider;
    public h0.a.a<i0.q.b.a<LiveView>> liveViewFactoryProvider;
    public h0.a.a<AudioPermissions> notificationHelperProvider;
    public h0.a.a<i0.q.b.a<StreamHelper>> streamHelperFactoryProvider;
    public h0.a.a<StreamEventSource> streamEventProvider;
    public h0.a.a<StreamController> streamControllerProvider;
    public h0.a.a<i0.q.b.a<EventPublisher>> eventPublisherFactoryProvider;
    public h0.a.a<EventBus> eventBusProvider;
    public h0.a.a<StreamSession> streamSessionProvider;
    public h0.a.a<StreamSessionFactory> streamSessionFactoryProvider;
    public h0.a.a<AuthRepository> authRepositoryProvider;
    public h0.a.a<e0.z.a> settingsRepositoryProvider;
    public h0.a.a<SharedPreferences> secondaryPreferencesProvider;
    public h0.a.a<PushTokenStore> pushTokenProvider;
    public h0.a.a<LoggingInterceptor> analyticsLoggingInterceptorProvider;
    public h0.a.a<j0.z> analyticsClientProvider;
    public h0.a.a<DeviceLocalRepository> deviceConfigProvider;
    public h0.a.a<AppDispatchers> dispatcherProvider;
    public h0.a.a<AppConfig> appConfigProvider;
    public h0.a.a<SharedPreferences> configPreferencesProvider;
    public h0.a.a<DeviceUtils> deviceIdProvider;
    public h0.a.a<PromptAnalytics> loggerProvider;
    public h0.a.a<LocaleSettings> localeProvider;
    public h0.a.a<FeatureFlags> featureFlagProvider;
    public h0.a.a<DeviceManager> userSettingsProvider;
    public h0.a.a<ConnectionManager> connectionManagerProvider;
    public h0.a.a<NetworkInfo> networkInfoProvider;
    public h0.a.a<ConnectivityManager> connectivityManagerProvider;
    public h0.a.a<NetworkRequest> networkRequestProvider;
    public h0.a.a<ConnectivityMonitor> connectivityMonitorProvider;
    public h0.a.a<ReviewStorage> cryptoProvider;
    public h0.a.a<ReviewPromptTracker> encryptedStoreProvider;
    public h0.a.a<SharedPreferences> tokenPreferencesProvider;
    public h0.a.a<LoggingInterceptor> tokenLoggingInterceptorProvider;
    public h0.a.a<j0.z> tokenClientProvider;
    public h0.a.a<SnapshotApi> tokenRefresherProvider;
    public h0.a.a<SnapshotRepository> tokenStorageProvider;
    public h0.a.a<LiveSessionManager> notificationProvider;
    public h0.a.a<FeedbackManager> remoteConfigProvider;
    public h0.a.a<j0.z> keepAliveClientProvider;
    public h0.a.a<SignallingMessages> signallingMessageProvider;
    public h0.a.a<WebSocketClientImpl> webSocketClientProvider;
    public h0.a.a<Application> applicationProvider;
    public h0.a.a<AccessTokenStore> accessTokenProvider;
    public h0.a.a<i0.q.b.a<LiveViewActionsManager>> liveViewActionsManagerProvider;
    public h0.a.a<i0.q.b.a<DeviceControlsViewModel>> liveStreamFactoryProvider;
    public h0.a.a<LoggingInterceptor> webRtcLoggingInterceptorProvider;
    public h0.a.a<j0.z> webRtcClientProvider;
    public h0.a.a<HealthApi> webRtcSessionProvider;
    public h0.a.a<DataLogger> dataLoggerProvider;
    public h0.a.a<MessageParser> messageParserProvider;
    public h0.a.a<AppRating> appRatingProvider;
    public h0.a.a<ReviewPromptAnalytics> reviewPromptProvider;
    public h0.a.a<SessionCleaner> sessionInfoProvider;
    public h0.a.a<LogoutUseCase> sessionRepositoryProvider;
    public h0.a.a<SettingsItems> settingsItemProvider;
    public h0.a.a<AudioFocusCallback> permissionsProvider;
    public h0.a.a<SettingsStorage> notificationChannelProvider;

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
      // Each factory receives this while the provider fields further down are still null. A
      // factory that read them during its own construction would get null, so any such access has
      // to wait until after the constructor returns.
      mainActivityInjectorFactory = new PushBackendFactory(this);
      tfaActivityInjectorFactory = new EventSinkFactory(this);
      liveStreamActivityInjectorFactory = new LiveStreamFactory(this);
      helpActivityInjectorFactory = new EnvironmentConfigFactory(this);
      splashActivityInjectorFactory = new ReviewStorageFactory(this);
      feedbackActivityInjectorFactory = new ReviewPromptStorageFactory(this);
      baseFragmentInjectorFactory = new NetworkRequestFactory(this);
      welcomeFragmentInjectorFactory = new ClockFactory(this);
      devicesFragmentInjectorFactory = new FcmStorageFactory(this);
      settingsFragmentInjectorFactory = new WorkConfigurationFactory(this);
      fragmentInjectorFactory = new NetworkMonitorFactory(this);
      loginFragmentInjectorFactory = new ApiClientFactory(this);
      tfaFragmentInjectorFactory = new ReviewPromptFactory(this);
      // Null is rejected here with a NullPointerException carrying this message, before anything
      // that depends on the App is built. The injector factories above do not take the App.
      Objects.requireNonNull(instance, "instance cannot be null");
      f0.c.b appInstance = new f0.c.b(instance);
      appProvider = appInstance;
      // Context is derived from the App instance through appModule. It has to exist before every
      // provider below that takes contextProvider.
      h0.a.a context = new AppProvider2(appModule, appInstance);
      Object uninitialized = f0.c.a.c;
      // Scoped bindings are wrapped in a caching provider unless they already are one.
      if (!(context instanceof f0.c.a)) {
        context = new f0.c.a<>(context);
      }
      contextProvider = context;
      // From here on, each provider is created only after all the providers it takes. Java passes
      // a field's current value, so moving a step above the one that assigns its input would pass
      // null.
      h0.a.a sessionStorage = new PreferenceStorageProvider(appModule, context);
      sessionManagerProvider = !(sessionStorage instanceof f0.c.a) ? new f0.c.a<>(sessionStorage) : sessionStorage;
      h0.a.a appPreferences = new EnvironmentStorageProvider(appModule, contextProvider);
      if (!(appPreferences instanceof f0.c.a)) {
        appPreferences = new f0.c.a<>(appPreferences);
      }
      appPreferencesProvider = appPreferences;
      // Left unwrapped, so get() calls EnvironmentConfigProvider directly each time. It reads the
      // wrapped SelectedEnvStore.
      authTokenProvider = new EnvironmentConfigProvider(appModule, appPreferences);
      FcmStorageProvider metaDataFactory = new FcmStorageProvider(appModule, contextProvider);
      h0.a.a metaData;
      // The cast to Object lets the instanceof test compile whatever FcmStorageProvider's declared
      // type is. The outcome is the same test as elsewhere.
      if ((Object) metaDataFactory instanceof f0.c.a) {
        metaData = metaDataFactory;
      } else {
        metaData = new f0.c.a<>(metaDataFactory);
      }
      restClientProvider = metaData;
      // SessionBackend needs context, Environment, SessionStorage and MetaDataProvider, so all
      // four must stay above it. It later feeds rich push, the token-refresh authenticator,
      // AuthRepository and logout.
      h0.a.a account = new ApiBackendProvider(appModule, contextProvider, authTokenProvider, sessionManagerProvider, metaData);
      if (!(account instanceof f0.c.a)) {
        account = new f0.c.a<>(account);
      }
      accountProvider = account;
      h0.a.a richPush = new PushBackendProvider(appModule, contextProvider, account);
      deviceRepositoryProvider = !(richPush instanceof f0.c.a) ? new f0.c.a<>(richPush) : richPush;
      h0.a.a cancellable = new PushClientProvider(appModule, contextProvider);
      deviceApiProvider = !(cancellable instanceof f0.c.a) ? new f0.c.a<>(cancellable) : cancellable;
      // The SharedPreferences and Clock providers are left unwrapped. LivePreviewManagerFactory
      // gets them as locals, which are the same objects as the fields.
      SharedPreferencesProvider sharedPreferencesFactory = new SharedPreferencesProvider(streamEventFactory, contextProvider);
      sharedPreferencesProvider = sharedPreferencesFactory;
      ClockProvider clockFactory = new ClockProvider(appModule);
      clockProvider = clockFactory;
      h0.a.a livePreview = new LivePreviewManagerFactory(contextProvider, sharedPreferencesFactory, clockFactory);
      if (!(livePreview instanceof f0.c.a)) {
        livePreview = new f0.c.a<>(livePreview);
      }
      pushProvider = livePreview;
      h0.a.a richNotifications = new RichNotificationLoaderFactory(contextProvider, deviceRepositoryProvider, deviceApiProvider, livePreview);
      if (!(richNotifications instanceof f0.c.a)) {
        richNotifications = new f0.c.a<>(richNotifications);
      }
      signallingProvider = richNotifications;
      h0.a.a notificationHelper = new NotificationHelperFactory(contextProvider, sessionManagerProvider, richNotifications);
      streamingSessionProvider = !(notificationHelper instanceof f0.c.a) ? new f0.c.a<>(notificationHelper) : notificationHelper;
      // Built from the configuration module only. RemoteConfigFlagsProvider below combines it with
      // SessionStorage.
      h0.a.a remoteConfig = new RemoteConfigFlagsFactory(configuration);
      if (!(remoteConfig instanceof f0.c.a)) {
        remoteConfig = new f0.c.a<>(remoteConfig);
      }
      analyticsSenderProvider = remoteConfig;
      h0.a.a configFlags = new RemoteConfigFlagsProvider(sessionManagerProvider, remoteConfig);
      analyticsProvider = !(configFlags instanceof f0.c.a) ? new f0.c.a<>(configFlags) : configFlags;
      // Not wrapped, unlike the reason and close-code adapter providers next to it.
      dingKindAdapterProvider = new DingKindAdapterProvider(baseModule);
      h0.a.a reasonAdapter = new ReasonAdapterProvider(eventParserModule);
      reasonAdapterProvider = !(reasonAdapter instanceof f0.c.a) ? new f0.c.a<>(reasonAdapter) : reasonAdapter;
      h0.a.a closeCodeAdapter = new CloseCodeAdapterProvider(eventParserModule);
      if (!(closeCodeAdapter instanceof f0.c.a)) {
        closeCodeAdapter = new f0.c.a<>(closeCodeAdapter);
      }
      closeCodeAdapterProvider = closeCodeAdapter;
      // These adapter factories are singletons taken from their InstanceHolder. GsonFactory takes
      // these six together with the ding-kind, reason and close-code providers, so all nine must
      // exist before it.
      DeviceKindAdapterFactory deviceKindAdapter = DeviceKindAdapterFactory.InstanceHolder.INSTANCE;
      MotionZonesAdapterProvider motionZonesAdapter = MotionZonesAdapterProvider.InstanceHolder.INSTANCE;
      SirenStatusAdapterProvider sirenStatusAdapter = SirenStatusAdapterProvider.InstanceHolder.INSTANCE;
      LightStatusAdapterProvider lightStatusAdapter = LightStatusAdapterProvider.InstanceHolder.INSTANCE;
      EnableVodAdapterProvider enableVodAdapter = EnableVodAdapterProvider.InstanceHolder.INSTANCE;
      PtzAccessoryAdapterProvider ptzAccessoryAdapter = PtzAccessoryAdapterProvider.InstanceHolder.INSTANCE;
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
      // gsonProvider is unwrapped. Every Gson consumer below shares this one GsonFactory: stream
      // events, feature flags, the message parser, and the login and TFA auth services.
      gsonProvider = gsonFactory;
      // One Retrofit builder provider, depending on Environment and Gson, serves every API below:
      // ding, in-flight calls, device config, snapshot and health.
      RetrofitBuilderProvider retrofitBuilderFactory = new RetrofitBuilderProvider(networkModule, authTokenProvider, gsonFactory);
      clientBuilderProvider = retrofitBuilderFactory;
      // Certificate pinning depends on the App and the Environment, so it follows both.
      LocalStorageProvider certificatePinningFactory = new LocalStorageProvider(networkModule, appProvider, authTokenProvider);
      tokenStoreProvider = certificatePinningFactory;
      HttpLogInterceptorFactory httpLoggingFactory = new HttpLogInterceptorFactory(networkModule);
      httpLoggingInterceptorProvider = httpLoggingFactory;
      DeviceMetaInterceptorFactory deviceHeadersFactory = new DeviceMetaInterceptorFactory(networkModule, restClientProvider);
      requestFactoryProvider = deviceHeadersFactory;
      AuthInterceptorFactory authInterceptorFactory = new AuthInterceptorFactory(sessionManagerProvider);
      authInterceptorProvider = authInterceptorFactory;
      TokenRefreshAuthenticatorFactory authenticatorFactory = new TokenRefreshAuthenticatorFactory(sessionManagerProvider, accountProvider);
      retryInterceptorProvider = authenticatorFactory;
      AcceptHeaderFactory acceptHeaderFactory = new AcceptHeaderFactory(networkModule);
      authHeaderInterceptorProvider = acceptHeaderFactory;
      ContentTypeHeaderFactory contentTypeHeaderFactory = new ContentTypeHeaderFactory(networkModule);
      userAgentInterceptorProvider = contentTypeHeaderFactory;
      // The shared OkHttp builder gets pinning, HTTP logging, device headers, the auth
      // interceptor, the token-refresh authenticator, and the accept and content-type headers.
      // Each API below takes this builder plus its own LoggingInterceptor provider to make a
      // separate client.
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
      // Ding client: shared builder plus the ding logging interceptor. DingApiProvider then pairs
      // it with the Retrofit builder.
      DingLoggingInterceptorProvider dingLoggingFactory = new DingLoggingInterceptorProvider(baseModule);
      loggingInterceptorProvider = dingLoggingFactory;
      HttpClientFactory dingClientFactory = new HttpClientFactory(baseModule, clientBuilderFactory, dingLoggingFactory);
      okHttpClientProvider = dingClientFactory;
      h0.a.a dingApi = new DingApiProvider(baseModule, retrofitBuilderFactory, dingClientFactory);
      eventRepositoryProvider = !(dingApi instanceof f0.c.a) ? new f0.c.a<>(dingApi) : dingApi;
      // In-flight calls get their own client the same way. Their API also reads the Environment.
      InflightLoggingInterceptorProvider inflightLoggingFactory = new InflightLoggingInterceptorProvider(baseModule);
      websocketLoggingInterceptorProvider = inflightLoggingFactory;
      // Reads the okHttpClientBuilderProvider field, so it must stay after that field is assigned.
      ClientProvider inflightClientFactory = new ClientProvider(baseModule, okHttpClientBuilderProvider, inflightLoggingFactory);
      websocketOkHttpProvider = inflightClientFactory;
      h0.a.a inflightCalls = new InflightCallsApiProvider(baseModule, clientBuilderProvider, inflightClientFactory, authTokenProvider);
      if (!(inflightCalls instanceof f0.c.a)) {
        inflightCalls = new f0.c.a<>(inflightCalls);
      }
      mediaRepositoryProvider = inflightCalls;
      // DingRepository is unwrapped. It combines the wrapped ding API with the wrapped in-flight
      // calls API.
      dingEventsProvider = new DingRepositoryProvider(baseModule, eventRepositoryProvider, inflightCalls);
      // These baseModule factories are unwrapped and feed only the stream controller below.
      connectionProvider = new DingRepositoryFactoryProvider(baseModule);
      deviceSettingsProvider = new MediaSessionFactoryProviderImpl(baseModule);
      liveViewFactoryProvider = new DefaultValueFactory(baseModule);
      notificationHelperProvider = new MediaSessionFactoryProvider(baseModule, contextProvider);
      streamHelperFactoryProvider = new AnalyticsFactoryProvider(baseModule);
      // Stream events need gsonProvider, which is assigned above.
      ApiClientFactoryProvider streamEventFactoryProvider = new ApiClientFactoryProvider(baseModule, gsonProvider);
      h0.a.a streamEvents;
      if ((Object) streamEventFactoryProvider instanceof f0.c.a) {
        streamEvents = streamEventFactoryProvider;
      } else {
        streamEvents = new f0.c.a<>(streamEventFactoryProvider);
      }
      streamEventProvider = streamEvents;
      // The stream controller provider is not wrapped, though the EventBus built from it is.
      LiveStreamMonitorFactoryProvider streamControllerFactory =
          new LiveStreamMonitorFactoryProvider(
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
      EventPublisherFactoryProvider eventPublisherFactory = new EventPublisherFactoryProvider(baseModule);
      eventPublisherFactoryProvider = eventPublisherFactory;
      // The EventBus needs RemoteConfigFlags, DingRepository, the stream controller, the
      // connection and the event publisher factory. This is the first point where all five exist.
      h0.a.a eventBus =
          new ReviewPromptFactoryProvider(
              baseModule, analyticsProvider, dingEventsProvider, streamControllerFactory, connectionProvider, eventPublisherFactory);
      if (!(eventBus instanceof f0.c.a)) {
        eventBus = new f0.c.a<>(eventBus);
      }
      eventBusProvider = eventBus;
      // StreamSession, its factory and AuthRepository form a chain. Each step takes the wrapped
      // local from the step before.
      h0.a.a streamSession = new DependenciesFactory(appModule, streamingSessionProvider, sessionManagerProvider, eventBus);
      if (!(streamSession instanceof f0.c.a)) {
        streamSession = new f0.c.a<>(streamSession);
      }
      streamSessionProvider = streamSession;
      h0.a.a streamSessionFactory = new PushManagerFactory(appModule, streamSession);
      if (!(streamSessionFactory instanceof f0.c.a)) {
        streamSessionFactory = new f0.c.a<>(streamSessionFactory);
      }
      streamSessionFactoryProvider = streamSessionFactory;
      h0.a.a authRepository = new DefaultValueProvider(sessionManagerProvider, accountProvider, streamSessionFactory);
      if (!(authRepository instanceof f0.c.a)) {
        authRepository = new f0.c.a<>(authRepository);
      }
      authRepositoryProvider = authRepository;
      // Takes the wrapped AuthRepository local, so it must follow it.
      h0.a.a workConfiguration = new WorkConfigurationProvider(appModule, authRepository);
      settingsRepositoryProvider = !(workConfiguration instanceof f0.c.a) ? new f0.c.a<>(workConfiguration) : workConfiguration;
      // Supplies the SharedPreferences behind PushTokenStore. The store is wrapped; the
      // preferences are not.
      WebSocketClientProvider settingsPreferencesFactory = new WebSocketClientProvider(eventNotifiers, contextProvider);
      secondaryPreferencesProvider = settingsPreferencesFactory;
      h0.a.a pushToken = new PushTokenProvider(settingsPreferencesFactory);
      pushTokenProvider = !(pushToken instanceof f0.c.a) ? new f0.c.a<>(pushToken) : pushToken;
      // Device config client, built like the ding one from the shared OkHttp builder and its own
      // logging interceptor.
      DeviceLoggingInterceptorProvider deviceLoggingFactory = new DeviceLoggingInterceptorProvider(deviceModule);
      analyticsLoggingInterceptorProvider = deviceLoggingFactory;
      DispatcherProvider deviceClientFactory = new DispatcherProvider(deviceModule, okHttpClientBuilderProvider, deviceLoggingFactory);
      analyticsClientProvider = deviceClientFactory;
      h0.a.a deviceLocalRepository = new StaticMapProvider(deviceModule, clientBuilderProvider, deviceClientFactory);
      deviceConfigProvider = !(deviceLocalRepository instanceof f0.c.a) ? new f0.c.a<>(deviceLocalRepository) : deviceLocalRepository;
      // A singleton taken from InstanceHolder is still wrapped here. The same holds for
      // DeviceIdProvider, PromptAnalyticsFactory, ReviewPromptAnalyticsProvider and
      // SettingsItemsFactory below.
      h0.a.a dispatchers = AppDispatchersFactory.InstanceHolder.INSTANCE;
      if (!(dispatchers instanceof f0.c.a)) {
        dispatchers = new f0.c.a<>(dispatchers);
      }
      dispatcherProvider = dispatchers;
      // AppConfig needs the device repository, MetaDataProvider and the dispatchers.
      h0.a.a appConfig = new AppUtils(deviceConfigProvider, restClientProvider, dispatchers);
      appConfigProvider = !(appConfig instanceof f0.c.a) ? new f0.c.a<>(appConfig) : appConfig;
      configPreferencesProvider = new ConfigPreferencesProvider(deviceModule, contextProvider);
      h0.a.a deviceUtils = DeviceIdProvider.InstanceHolder.INSTANCE;
      deviceIdProvider = !(deviceUtils instanceof f0.c.a) ? new f0.c.a<>(deviceUtils) : deviceUtils;
      h0.a.a promptAnalytics = PromptAnalyticsFactory.InstanceHolder.INSTANCE;
      if (!(promptAnalytics instanceof f0.c.a)) {
        promptAnalytics = new f0.c.a<>(promptAnalytics);
      }
      loggerProvider = promptAnalytics;
      h0.a.a localeSettings = new LocaleSettingsFactory(promptAnalytics);
      if (!(localeSettings instanceof f0.c.a)) {
        localeSettings = new f0.c.a<>(localeSettings);
      }
      localeProvider = localeSettings;
      // FeatureFlags needs Gson, the unwrapped config preferences, device utils and locale
      // settings.
      h0.a.a featureFlags = new FeatureFlagsFactory(gsonProvider, configPreferencesProvider, deviceIdProvider, localeSettings);
      if (!(featureFlags instanceof f0.c.a)) {
        featureFlags = new f0.c.a<>(featureFlags);
      }
      featureFlagProvider = featureFlags;
      // DeviceManager combines AppConfig and FeatureFlags. It is read by the session cleaner, the
      // live view actions, LiveSessionManager, and the settings, devices and live-stream view
      // models.
      h0.a.a deviceManager = new UserSettingsProvider(appConfigProvider, featureFlags);
      userSettingsProvider = !(deviceManager instanceof f0.c.a) ? new f0.c.a<>(deviceManager) : deviceManager;
      // The connection manager depends on the App context and the Environment. NetworkInfo is
      // built on top of it.
      h0.a.a connectionManager = new AppUtilsFactory(appModule, contextProvider, authTokenProvider);
      if (!(connectionManager instanceof f0.c.a)) {
        connectionManager = new f0.c.a<>(connectionManager);
      }
      connectionManagerProvider = connectionManager;
      h0.a.a networkInfo = new Holder(connectionManager);
      networkInfoProvider = !(networkInfo instanceof f0.c.a) ? new f0.c.a<>(networkInfo) : networkInfo;
      // ConnectivityManager and NetworkRequest come from appModule, and ConnectivityMonitor needs
      // both.
      h0.a.a connectivityManager = new UserSettings(appModule, appProvider);
      connectivityManagerProvider = !(connectivityManager instanceof f0.c.a) ? new f0.c.a<>(connectivityManager) : connectivityManager;
      h0.a.a networkRequest = new UserSettingsFactory(appModule);
      if (!(networkRequest instanceof f0.c.a)) {
        networkRequest = new f0.c.a<>(networkRequest);
      }
      networkRequestProvider = networkRequest;
      h0.a.a connectivityMonitor = new EncryptedDataProvider(connectivityManagerProvider, networkRequest);
      connectivityMonitorProvider = !(connectivityMonitor instanceof f0.c.a) ? new f0.c.a<>(connectivityMonitor) : connectivityMonitor;
      // ReviewStorage comes from the context. The ReviewPromptTracker built from it is read by
      // logout and by the devices and live-stream view models.
      h0.a.a reviewStorage = new CryptographyFactory(appModule, contextProvider);
      if (!(reviewStorage instanceof f0.c.a)) {
        reviewStorage = new f0.c.a<>(reviewStorage);
      }
      cryptoProvider = reviewStorage;
      h0.a.a reviewPromptTracker = new EncryptedStoreFactory(reviewStorage);
      encryptedStoreProvider = !(reviewPromptTracker instanceof f0.c.a) ? new f0.c.a<>(reviewPromptTracker) : reviewPromptTracker;
      // Snapshot chain: token preferences (unwrapped), a logging interceptor, a client from the
      // shared OkHttp builder, the snapshot API, and then the repository that combines preferences
      // and API.
      tokenPreferencesProvider = new DeviceUtilsFactory(deviceSnapshotInitializer, contextProvider);
      TokenPreferencesFactory snapshotLoggingFactory = new TokenPreferencesFactory(deviceSnapshotInitializer);
      tokenLoggingInterceptorProvider = snapshotLoggingFactory;
      AccessTokenFactory snapshotClientFactory = new AccessTokenFactory(deviceSnapshotInitializer, okHttpClientBuilderProvider, snapshotLoggingFactory);
      tokenClientProvider = snapshotClientFactory;
      h0.a.a snapshotApi = new DeviceManagerProvider(deviceSnapshotInitializer, clientBuilderProvider, snapshotClientFactory);
      if (!(snapshotApi instanceof f0.c.a)) {
        snapshotApi = new f0.c.a<>(snapshotApi);
      }
      tokenRefresherProvider = snapshotApi;
      h0.a.a snapshotRepository = new TokenRefresherFactory(tokenPreferencesProvider, snapshotApi);
      if (!(snapshotRepository instanceof f0.c.a)) {
        snapshotRepository = new f0.c.a<>(snapshotRepository);
      }
      tokenStorageProvider = snapshotRepository;
      // LiveSessionManager needs DeviceManager, RemoteConfigFlags and the snapshot repository.
      // App.promptDialogs receives it.
      h0.a.a liveSession = new DingMediaSessionProvider(userSettingsProvider, analyticsProvider, snapshotRepository);
      notificationProvider = !(liveSession instanceof f0.c.a) ? new f0.c.a<>(liveSession) : liveSession;
      FeedbackSettingsFactory feedbackSettings = FeedbackSettingsFactory.InstanceHolder.INSTANCE;
      h0.a.a feedbackManager = new FeedbackManagerFactory(contextProvider, feedbackSettings);
      remoteConfigProvider = !(feedbackManager instanceof f0.c.a) ? new f0.c.a<>(feedbackManager) : feedbackManager;
      // Keep-alive client built from SessionStorage and left unwrapped. The WebSocket client below
      // takes it together with the wrapped signalling messages.
      keepAliveClientProvider = new DingEventsProvider(eventParserModule, sessionManagerProvider);
      h0.a.a signallingMessages = new NetworkContextProvider(eventParserModule);
      if (!(signallingMessages instanceof f0.c.a)) {
        signallingMessages = new f0.c.a<>(signallingMessages);
      }
      signallingMessageProvider = signallingMessages;
      h0.a.a webSocketClient = new SignallingFeatureFlagProvider(eventParserModule, contextProvider, keepAliveClientProvider, signallingMessages);
      webSocketClientProvider = !(webSocketClient instanceof f0.c.a) ? new f0.c.a<>(webSocketClient) : webSocketClient;
      h0.a.a application = new ConfigManagerFactory(appModule, appProvider);
      applicationProvider = !(application instanceof f0.c.a) ? new f0.c.a<>(application) : application;
      // AccessTokenStore comes from Dependencies and is unwrapped. Only the live-stream auth
      // factory reads it.
      accessTokenProvider = new ConfigScheduler(dependencies);
      // Live view actions use DeviceManager and the clock. The device controls factory builds on
      // this same provider.
      ReviewPromptAnalyticsFactory liveViewActionsFactory = new ReviewPromptAnalyticsFactory(baseModule, userSettingsProvider, clockProvider);
      liveViewActionsManagerProvider = liveViewActionsFactory;
      liveStreamFactoryProvider = new DeviceControlsFactory(baseModule, liveViewActionsFactory);
      // Health client and API, assembled like the ding pair.
      AndroidDeviceUtilsFactory healthLoggingFactory = new AndroidDeviceUtilsFactory(deviceHealthModule);
      webRtcLoggingInterceptorProvider = healthLoggingFactory;
      DeviceRepositoryProvider healthClientFactory = new DeviceRepositoryProvider(deviceHealthModule, okHttpClientBuilderProvider, healthLoggingFactory);
      webRtcClientProvider = healthClientFactory;
      h0.a.a healthApi = new HealthApiFactory(deviceHealthModule, clientBuilderProvider, healthClientFactory);
      webRtcSessionProvider = !(healthApi instanceof f0.c.a) ? new f0.c.a<>(healthApi) : healthApi;
      h0.a.a dataLogger = new ReviewPromptProvider(loggerProvider);
      dataLoggerProvider = !(dataLogger instanceof f0.c.a) ? new f0.c.a<>(dataLogger) : dataLogger;
      // MessageParser needs Gson, the signalling messages and the WebSocket client, so it must
      // follow all three.
      h0.a.a messageParser = new NotificationChannelFactory(eventParserModule, gsonProvider, signallingMessageProvider, webSocketClientProvider);
      Object uninitializedValue = f0.c.a.c;
      messageParserProvider = !(messageParser instanceof f0.c.a) ? new f0.c.a<>(messageParser) : messageParser;
      h0.a.a appRating = new VisitRecorderWorkFactory(appModule, appProvider);
      appRatingProvider = !(appRating instanceof f0.c.a) ? new f0.c.a<>(appRating) : appRating;
      h0.a.a reviewPromptAnalytics = ReviewPromptAnalyticsProvider.InstanceHolder.INSTANCE;
      reviewPromptProvider = !(reviewPromptAnalytics instanceof f0.c.a) ? new f0.c.a<>(reviewPromptAnalytics) : reviewPromptAnalytics;
      // Same four inputs as sessionCleaner(). LogoutUseCaseFactory takes this provider along with
      // the backend and the review prompt tracker.
      SessionRepositoryProvider sessionCleanerFactory =
          new SessionRepositoryProvider(sessionManagerProvider, pushTokenProvider, userSettingsProvider, networkInfoProvider);
      sessionInfoProvider = sessionCleanerFactory;
      sessionRepositoryProvider = new LogoutUseCaseFactory(accountProvider, sessionCleanerFactory, encryptedStoreProvider);
      h0.a.a settingsItems = SettingsItemsFactory.InstanceHolder.INSTANCE;
      settingsItemProvider = !(settingsItems instanceof f0.c.a) ? new f0.c.a<>(settingsItems) : settingsItems;
      h0.a.a audioFocus = new AudioFocusCallbackFactory(loggerProvider);
      permissionsProvider = !(audioFocus instanceof f0.c.a) ? new f0.c.a<>(audioFocus) : audioFocus;
      // SettingsStorage comes from AuthParams. The login and TFA screens build their AuthService
      // from it and Gson.
      notificationChannelProvider = new AuthParams_Companion_NotificationChannelFactory(authParams);
    }

    @Override
    public void a(Object o2) {
      App application = (App) o2;
      // Capacity 13 matches the 13 entries put below. Keep the two in step when a screen is added.
      Map map = AppExtensionsKt.newLinkedHashMapWithCapacity(13);
      // The key is the screen class and the value is the factory assigned in the constructor. A
      // class without an entry here gets no injector.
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
      // With 13 distinct keys the map is never empty here, so the unmodifiable branch is the one
      // taken. The local map is not touched afterwards, so the view never changes.
      Map classKeyedInjectors = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
      // No injectors are registered by string key.
      Map stringKeyedInjectors = Collections.emptyMap();
      application.activityInjector = new f0.b.c<>(classKeyedInjectors, stringKeyedInjectors);
      application.sessionManager = sessionManagerProvider.get();
      application.backend = streamingSessionProvider.get();
      application.appPreferences = streamSessionFactoryProvider.get();
      application.prompt = settingsRepositoryProvider.get();
      // sessionCleaner() constructs a new SessionCleaner on each call, so configFlags and the
      // LogoutUseCase below hold two separate instances.
      application.configFlags = sessionCleaner();
      ConnectivityMonitor monitor = connectivityMonitorProvider.get();
      Context context = contextProvider.get();
      // "phone" is the telephony service name. The result is kept only if it is a
      // TelephonyManager. Otherwise, including a null lookup, NetworkMonitor receives null.
      Object systemService = context.getSystemService("phone");
      TelephonyManager manager = (TelephonyManager) (!(systemService instanceof TelephonyManager) ? null
          : systemService);
      RemoteConfigFlags remoteConfigFlags = analyticsProvider.get();
      application.deviceUtil = new NetworkMonitor(monitor, manager, remoteConfigFlags);
      ReviewPromptTracker reviewPromptTracker = encryptedStoreProvider.get();
      SessionBackend backend = accountProvider.get();
      SessionCleaner cleaner = sessionCleaner();
      ReviewPromptTracker tracker = encryptedStoreProvider.get();
      // Built from the same backend, cleaner and tracker inputs that sessionRepositoryProvider
      // takes, but constructed directly rather than through that provider.
      application.sessionRepository = new LogoutUseCase(backend, cleaner, tracker);
      application.promptDialogs = notificationProvider.get();
      audioPermissions();
      application.analytics = new UiAnalytics();
      application.deviceApi = networkInfoProvider.get();
    }

    /**
     * Builds a new SessionCleaner on every call from the current values of four providers, so no
     * two callers share one.
     */
    public final SessionCleaner sessionCleaner() {
      return new SessionCleaner(sessionManagerProvider.get(), pushTokenProvider.get(), userSettingsProvider.get(), networkInfoProvider.get());
    }

    /**
     * Builds a new AudioPermissions on every call, bound to the app context. The devices and
     * live-stream screens each get their own.
     */
    public final AudioPermissions audioPermissions() {
      Context context = contextProvider.get();
      return new AudioPermissions(context);
    }

    /**
     * Per-fragment injector for TfaFragment. Its AuthServiceFactory and TfaViewModelFactory are
     * created per instance. Application, Gson and SettingsStorage come from the enclosing
     * component.
     */
    public final class TfaViewModelComponent implements f0.b.a {
      public h0.a.a<AuthService> authRepositoryProvider;
      public h0.a.a<TfaViewModel> tfaViewModelProvider;

      public TfaViewModelComponent(TfaFragment fragment, PushBackendFactory marker) {
        h0.a.a<SettingsStorage> settingsStorage = AppComponent.this.notificationChannelProvider;
        h0.a.a<Gson> gson = AppComponent.this.gsonProvider;
        AuthServiceFactory authServiceFactory = new AuthServiceFactory(settingsStorage, gson);
        authRepositoryProvider = authServiceFactory;
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        TfaDependencyFactory tfaDependency = TfaDependencyFactory.InstanceHolder.INSTANCE;
        tfaViewModelProvider = new TfaViewModelFactory(application, authServiceFactory, tfaDependency);
      }

      /**
       * Sets new ViewModelUtils and PromptDialogs on every injection. The view-model provider is
       * passed through f0.c.a.a rather than resolved here.
       */
      @Override
      public void a(Object o2) {
        TfaFragment fragment = (TfaFragment) o2;
        fragment.viewModelUtil = new ViewModelUtils();
        fragment.viewModelFactory = f0.c.a.a(tfaViewModelProvider);
        fragment.promptDialogs = new PromptDialogs();
      }
    }

    public final class TfaViewModelBuilder implements f0.b.a.a_2 {
      public TfaViewModelBuilder(PushBackendFactory marker) {
      }

      /**
       * The cast lets null through, so requireNonNull is what rejects a null fragment before a
       * component is built.
       */
      @Override
      public f0.b.a a(Object o2) {
        TfaFragment fragment = (TfaFragment) o2;
        Objects.requireNonNull(fragment);
        return new TfaViewModelComponent(fragment, null);
      }
    }

    /**
     * Same shape as the TFA component, except that the login view model also takes the
     * AudioFocusCallback provider.
     */
    public final class LoginViewModelComponent implements f0.b.a {
      public h0.a.a<AuthService> authRepositoryProvider;
      public h0.a.a<LoginViewModel> loginViewModelProvider;

      public LoginViewModelComponent(LoginFragment fragment, PushBackendFactory marker) {
        h0.a.a<SettingsStorage> settingsStorage = AppComponent.this.notificationChannelProvider;
        h0.a.a<Gson> gson = AppComponent.this.gsonProvider;
        AuthServiceFactory authServiceFactory = new AuthServiceFactory(settingsStorage, gson);
        authRepositoryProvider = authServiceFactory;
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        h0.a.a<AudioFocusCallback> audioFocus = AppComponent.this.permissionsProvider;
        loginViewModelProvider = new LoginViewModelFactory(application, authServiceFactory, audioFocus);
      }

      @Override
      public void a(Object o2) {
        LoginFragment fragment = (LoginFragment) o2;
        fragment.viewModelUtil = new ViewModelUtils();
        fragment.viewModelFactory = f0.c.a.a(loginViewModelProvider);
        fragment.promptDialogs = new PromptDialogs();
      }
    }

    public final class LoginViewModelBuilder implements f0.b.a.a_2 {
      public LoginViewModelBuilder(PushBackendFactory marker) {
      }

      /**
       * Null is rejected by requireNonNull, as in the TFA builder.
       */
      @Override
      public f0.b.a a(Object o2) {
        LoginFragment fragment = (LoginFragment) o2;
        Objects.requireNonNull(fragment);
        return new LoginViewModelComponent(fragment, null);
      }
    }

    /**
     * Account settings are injected straight from AppComponent providers. Only PromptDialogs is
     * new each time.
     */
    public final class AccountSettingsInjector implements f0.b.a {
      public AccountSettingsInjector(AccountSettingsFragment fragment) {
      }

      @Override
      public void a(Object o2) {
        AccountSettingsFragment fragment = (AccountSettingsFragment) o2;
        fragment.sessionManager = AppComponent.this.sessionManagerProvider.get();
        fragment.appPreferences = AppComponent.this.appPreferencesProvider.get();
        fragment.backend = AppComponent.this.accountProvider.get();
        fragment.promptDialogs = new PromptDialogs();
        fragment.reviewPrompt = AppComponent.this.permissionsProvider.get();
        fragment.streamEvents = AppComponent.this.networkInfoProvider.get();
      }
    }

    public final class AccountSettingsBuilder implements f0.b.a.a_2 {
      public AccountSettingsBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        AccountSettingsFragment fragment = (AccountSettingsFragment) o2;
        Objects.requireNonNull(fragment);
        return new AccountSettingsInjector(fragment);
      }
    }

    /**
     * The SettingsStateHolder and DeviceList factories read the shared SessionStorage, but are
     * themselves created per fragment instance.
     */
    public final class SettingsViewModelComponent implements f0.b.a {
      public h0.a.a<SettingsStateHolder> settingsStateHolderProvider;
      public h0.a.a<DeviceList> settingsSessionStorageProvider;
      public h0.a.a<SettingsViewModel> settingsViewModelProvider;

      public SettingsViewModelComponent(SettingsFragment fragment, PushBackendFactory marker) {
        h0.a.a<SessionStorage> sessionStorage = AppComponent.this.sessionManagerProvider;
        SettingsStateHolderFactory stateHolderFactory = new SettingsStateHolderFactory(sessionStorage);
        settingsStateHolderProvider = stateHolderFactory;
        DeviceListFactory deviceListFactory = new DeviceListFactory(sessionStorage);
        settingsSessionStorageProvider = deviceListFactory;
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
      public void a(Object o2) {
        SettingsFragment fragment = (SettingsFragment) o2;
        fragment.viewModelUtil = new ViewModelUtils();
        fragment.viewModelFactory = f0.c.a.a(settingsViewModelProvider);
        fragment.promptDialogs = new PromptDialogs();
        // A new adapter with its own item callback on every injection.
        fragment.adapter = new SettingsAdapter(new SettingsItemCallback());
      }
    }

    public final class SettingsViewModelBuilder implements f0.b.a.a_2 {
      public SettingsViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        SettingsFragment fragment = (SettingsFragment) o2;
        Objects.requireNonNull(fragment);
        return new SettingsViewModelComponent(fragment, null);
      }
    }

    /**
     * Its DeviceList factory is separate from the one in the settings component, though both read
     * the same SessionStorage.
     */
    public final class DevicesViewModelComponent implements f0.b.a {
      public h0.a.a<DeviceList> deviceRepositoryProvider;
      public h0.a.a<DevicesStateManager> devicesStateManagerProvider;
      public h0.a.a<DevicesViewModel> devicesViewModelProvider;

      public DevicesViewModelComponent(DevicesFragment fragment, PushBackendFactory marker) {
        h0.a.a<SessionStorage> sessionStorage = AppComponent.this.sessionManagerProvider;
        DeviceListFactory deviceListFactory = new DeviceListFactory(sessionStorage);
        deviceRepositoryProvider = deviceListFactory;
        DevicesStateManagerFactory stateManagerFactory = new DevicesStateManagerFactory(AppComponent.this.accountProvider, sessionStorage);
        devicesStateManagerProvider = stateManagerFactory;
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
      public void a(Object o2) {
        DevicesFragment fragment = (DevicesFragment) o2;
        fragment.viewModelUtil = new ViewModelUtils();
        fragment.viewModelFactory = f0.c.a.a(devicesViewModelProvider);
        fragment.promptDialogs = new PromptDialogs();
        fragment.adapter = new DevicesAdapter(new DeviceItemCallback());
        // navManager receives a fresh AudioPermissions, not a shared one.
        fragment.navManager = AppComponent.this.audioPermissions();
      }
    }

    public final class DevicesViewModelBuilder implements f0.b.a.a_2 {
      public DevicesViewModelBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        DevicesFragment fragment = (DevicesFragment) o2;
        Objects.requireNonNull(fragment);
        return new DevicesViewModelComponent(fragment, null);
      }
    }

    /**
     * The welcome view model needs only the Application.
     */
    public final class WelcomeFragmentComponent implements f0.b.a {
      public h0.a.a<WelcomeViewModel> welcomeViewModelProvider;

      public WelcomeFragmentComponent(WelcomeFragment fragment, PushBackendFactory marker) {
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        welcomeViewModelProvider = new WelcomeViewModelFactory(application);
      }

      @Override
      public void a(Object o2) {
        // Assigned through the BaseFragment type, where these fields are reachable.
        BaseFragment fragment = (WelcomeFragment) o2;
        fragment.viewModelUtil = new ViewModelUtils();
        fragment.viewModelFactory = f0.c.a.a(welcomeViewModelProvider);
      }
    }

    public final class WelcomeFragmentBuilder implements f0.b.a.a_2 {
      public WelcomeFragmentBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        WelcomeFragment fragment = (WelcomeFragment) o2;
        Objects.requireNonNull(fragment);
        return new WelcomeFragmentComponent(fragment, null);
      }
    }

    /**
     * WelcomeFragment2 receives SessionStorage and SessionBackend from the app-wide providers.
     */
    public final class ActivityInjector implements f0.b.a {
      public ActivityInjector(WelcomeFragment2 fragment) {
      }

      @Override
      public void a(Object o2) {
        WelcomeFragment2 fragment = (WelcomeFragment2) o2;
        fragment.sessionManager = AppComponent.this.sessionManagerProvider.get();
        fragment.backend = AppComponent.this.accountProvider.get();
        SelectedEnvStore appPreferences = AppComponent.this.appPreferencesProvider.get();
      }
    }

    public final class ActivityInjectorBuilder implements f0.b.a.a_2 {
      public ActivityInjectorBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        WelcomeFragment2 fragment = (WelcomeFragment2) o2;
        Objects.requireNonNull(fragment);
        return new ActivityInjector(fragment);
      }
    }

    /**
     * The feedback view model is built from FeedbackManager and the Application.
     */
    public final class LiveStreamFeedbackComponent implements f0.b.a {
      public h0.a.a<LiveStreamFeedbackViewModel> liveStreamFeedbackViewModelProvider;

      public LiveStreamFeedbackComponent(LiveStreamFeedbackActivity activity, PushBackendFactory marker) {
        h0.a.a<FeedbackManager> feedbackManager = AppComponent.this.remoteConfigProvider;
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        liveStreamFeedbackViewModelProvider = new LiveStreamFeedbackViewModelFactory(feedbackManager, application);
      }

      @Override
      public void a(Object o2) {
        BaseActivity activity = (LiveStreamFeedbackActivity) o2;
        activity.viewModelUtil = new ViewModelUtils();
        activity.viewModelFactory = f0.c.a.a(liveStreamFeedbackViewModelProvider);
      }
    }

    public final class LiveStreamFeedbackBuilder implements f0.b.a.a_2 {
      public LiveStreamFeedbackBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        LiveStreamFeedbackActivity activity = (LiveStreamFeedbackActivity) o2;
        Objects.requireNonNull(activity);
        return new LiveStreamFeedbackComponent(activity, null);
      }
    }

    public final class SplashActivityInjector implements f0.b.a {
      public SplashActivityInjector(SplashActivity activity) {
      }

      /**
       * Sets nothing on the activity. A wrong type still fails at the cast with
       * ClassCastException.
       */
      @Override
      public void a(Object o2) {
        SplashActivity activity = (SplashActivity) o2;
      }
    }

    public final class SplashActivityBuilder implements f0.b.a.a_2 {
      public SplashActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        SplashActivity activity = (SplashActivity) o2;
        Objects.requireNonNull(activity);
        return new SplashActivityInjector(activity);
      }
    }

    /**
     * The help view model needs only the Application.
     */
    public final class HelpActivityInjector implements f0.b.a {
      public h0.a.a<HelpViewModel> helpViewModelProvider;

      public HelpActivityInjector(HelpActivity activity, PushBackendFactory marker) {
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        helpViewModelProvider = new HelpViewModelFactory(application);
      }

      @Override
      public void a(Object o2) {
        BaseActivity activity = (HelpActivity) o2;
        activity.viewModelUtil = new ViewModelUtils();
        activity.viewModelFactory = f0.c.a.a(helpViewModelProvider);
      }
    }

    public final class HelpActivityBuilder implements f0.b.a.a_2 {
      public HelpActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        HelpActivity activity = (HelpActivity) o2;
        Objects.requireNonNull(activity);
        return new HelpActivityInjector(activity, null);
      }
    }

    /**
     * The LiveStreamAuth and HealthRepository factories are per activity. The other 13 view-model
     * inputs come from AppComponent.
     */
    public final class LiveStreamActivityInjector implements f0.b.a {
      public h0.a.a<LiveStreamAuth> liveStreamAuthProvider;
      public h0.a.a<HealthRepository> healthRepositoryProvider;
      public h0.a.a<LiveStreamViewModel> liveStreamViewModelProvider;

      public LiveStreamActivityInjector(LiveStreamActivity activity, PushBackendFactory marker) {
        h0.a.a<Application> application = AppComponent.this.applicationProvider;
        LiveStreamAuthFactory authFactory = new LiveStreamAuthFactory(application, AppComponent.this.accessTokenProvider);
        liveStreamAuthProvider = authFactory;
        HealthRepositoryFactory healthFactory = new HealthRepositoryFactory(AppComponent.this.webRtcSessionProvider);
        healthRepositoryProvider = healthFactory;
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
      public void a(Object o2) {
        LiveStreamActivity activity = (LiveStreamActivity) o2;
        activity.viewModelUtil = new ViewModelUtils();
        activity.viewModelFactory = f0.c.a.a(liveStreamViewModelProvider);
        // reviewPrompt gets a fresh AudioPermissions, and pipController a new PipController, on
        // every injection.
        activity.reviewPrompt = AppComponent.this.audioPermissions();
        activity.promptDialogs = new PromptDialogs();
        activity.appPreferences = AppComponent.this.appRatingProvider.get();
        activity.pipController = new PipController();
      }
    }

    public final class LiveStreamActivityBuilder implements f0.b.a.a_2 {
      public LiveStreamActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        LiveStreamActivity activity = (LiveStreamActivity) o2;
        Objects.requireNonNull(activity);
        return new LiveStreamActivityInjector(activity, null);
      }
    }

    /**
     * The TFA activity takes three app-wide providers and builds nothing new.
     */
    public final class TfaActivityInjector implements f0.b.a {
      public TfaActivityInjector(TfaActivity activity) {
      }

      @Override
      public void a(Object o2) {
        TfaActivity activity = (TfaActivity) o2;
        activity.sessionManager = AppComponent.this.sessionManagerProvider.get();
        activity.backend = AppComponent.this.accountProvider.get();
        activity.reviewPrompt = AppComponent.this.networkInfoProvider.get();
      }
    }

    public final class TfaActivityBuilder implements f0.b.a.a_2 {
      public TfaActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        TfaActivity activity = (TfaActivity) o2;
        Objects.requireNonNull(activity);
        return new TfaActivityInjector(activity);
      }
    }

    public final class MainActivityInjector implements f0.b.a {
      public MainActivityInjector(MainActivity activity) {
      }

      /**
       * MainActivity gets RemoteConfigFlags, FeedbackManager and the WebSocket client from
       * app-wide providers. PromptDialogs and UiAnalytics are new on every injection.
       */
      @Override
      public void a(Object o2) {
        MainActivity activity = (MainActivity) o2;
        activity.sessionManager = AppComponent.this.sessionManagerProvider.get();
        SelectedEnvStore appPreferences = AppComponent.this.appPreferencesProvider.get();
        activity.configFlags = AppComponent.this.analyticsProvider.get();
        activity.prompt = AppComponent.this.remoteConfigProvider.get();
        activity.promptDialogs = new PromptDialogs();
        activity.analytics = new UiAnalytics();
        activity.reviewPrompt = AppComponent.this.webSocketClientProvider.get();
      }
    }

    public final class MainActivityBuilder implements f0.b.a.a_2 {
      public MainActivityBuilder(PushBackendFactory marker) {
      }

      @Override
      public f0.b.a a(Object o2) {
        MainActivity activity = (MainActivity) o2;
        Objects.requireNonNull(activity);
        return new MainActivityInjector(activity);
      }
    }
}
