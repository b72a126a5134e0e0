/*
 * Builds the live stream session manager for injection from five providers: remote config flags,
 * the ding repository, MediaSessionDependencies, MediaSessionFactory, and a Function0 that makes
 * StateHolder objects. Each get fetches all five again, in field order, and passes them straight
 * to the manager's constructor along with two boolean switches. No argument is checked for null
 * here.
 */
package app.di;

import app.call.MediaSessionDependencies;
import app.config.RemoteConfigFlags;
import app.ding.DingRepository;
import app.livestream.LiveStreamSessionManager;
import app.livestream.StateHolder;
import app.stream.analytics.MediaSessionFactory;

import javax.inject.Provider;

/**
 * Provides the LiveStreamSessionManager that onPushReceived checks for existing sessions. Each get
 * builds a new manager from the current providers, so the sessions map is not shared across gets.
 */
public final class LiveStreamSessionManagerProvider implements Provider<LiveStreamSessionManager> {
  public final DependencyModule module;

  public final Provider<RemoteConfigFlags> abManagerProvider;

  public final Provider<DingRepository> dingRepositoryProvider;

  public final Provider<MediaSessionDependencies> mediaSessionFactoryProvider;

  public final Provider<MediaSessionFactory> analyticsFactoryProvider;

  public final Provider<kotlin.jvm.functions.Function0<StateHolder>> liveStreamMonitorFactoryProvider;

  /**
   * The constructor only stores the module and the five providers; nothing is fetched until get,
   * so no provider runs at construction time.
   */
  public LiveStreamSessionManagerProvider(DependencyModule module,
                                         Provider<RemoteConfigFlags> abManagerProvider,
                                         Provider<DingRepository> dingRepositoryProvider,
                                         Provider<MediaSessionDependencies> mediaSessionFactoryProvider,
                                         Provider<MediaSessionFactory> analyticsFactoryProvider,
                                         Provider<kotlin.jvm.functions.Function0<StateHolder>> liveStreamMonitorFactoryProvider) {
    this.module = module;
    this.abManagerProvider = abManagerProvider;
    this.dingRepositoryProvider = dingRepositoryProvider;
    this.mediaSessionFactoryProvider = mediaSessionFactoryProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.liveStreamMonitorFactoryProvider = liveStreamMonitorFactoryProvider;
  }

  @Override
  public LiveStreamSessionManager get() {
    // A failure in any provider aborts get before later providers run; for example, a throwing
    // ding repository provider means the media session dependencies are never fetched.
    RemoteConfigFlags abManager = abManagerProvider.get();
    DingRepository dingRepository = dingRepositoryProvider.get();
    MediaSessionDependencies mediaSessionFactory = mediaSessionFactoryProvider.get();
    MediaSessionFactory analyticsFactory = analyticsFactoryProvider.get();
    // The monitor factory itself is passed on, not a StateHolder, so the manager decides when
    // monitors are created.
    kotlin.jvm.functions.Function0<StateHolder> monitorFactory = liveStreamMonitorFactoryProvider.get();
    // The webrtc flag is read from remote config once, at this call, so a later config change
    // needs a new manager. The second argument is fixed to false.
    return new LiveStreamSessionManager(abManager.isEnabled(), false, dingRepository,
        mediaSessionFactory, analyticsFactory, monitorFactory);
  }
}
