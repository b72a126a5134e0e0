package app.di;

import app.call.MediaSessionDependencies;
import app.config.RemoteConfigFlags;
import app.ding.DingRepository;
import app.livestream.LiveStreamSessionManager;
import app.livestream.StateHolder;
import app.stream.analytics.MediaSessionFactory;

import h0.a.a;

/**
 * Provides the LiveStreamSessionManager that onPushReceived checks for existing sessions. Each get
 * builds a new manager from the current providers, so the sessions map is not shared across gets.
 */
public final class MediaSessionFactoryProviderImpl implements a<LiveStreamSessionManager> {
  public final DependencyModule module;

  public final a<RemoteConfigFlags> abManagerProvider;

  public final a<DingRepository> dingRepositoryProvider;

  public final a<MediaSessionDependencies> mediaSessionFactoryProvider;

  public final a<MediaSessionFactory> analyticsFactoryProvider;

  public final a<i0.q.b.a<StateHolder>> liveStreamMonitorFactoryProvider;

  public MediaSessionFactoryProviderImpl(DependencyModule module,
                                         a<RemoteConfigFlags> abManagerProvider,
                                         a<DingRepository> dingRepositoryProvider,
                                         a<MediaSessionDependencies> mediaSessionFactoryProvider,
                                         a<MediaSessionFactory> analyticsFactoryProvider,
                                         a<i0.q.b.a<StateHolder>> liveStreamMonitorFactoryProvider) {
    this.module = module;
    this.abManagerProvider = abManagerProvider;
    this.dingRepositoryProvider = dingRepositoryProvider;
    this.mediaSessionFactoryProvider = mediaSessionFactoryProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.liveStreamMonitorFactoryProvider = liveStreamMonitorFactoryProvider;
  }

  @Override
  public LiveStreamSessionManager get() {
    RemoteConfigFlags abManager = abManagerProvider.get();
    DingRepository dingRepository = dingRepositoryProvider.get();
    MediaSessionDependencies mediaSessionFactory = mediaSessionFactoryProvider.get();
    MediaSessionFactory analyticsFactory = analyticsFactoryProvider.get();
    i0.q.b.a<StateHolder> monitorFactory = liveStreamMonitorFactoryProvider.get();
    // The webrtc flag is read from remote config once, at this call, so a later config change
    // needs a new manager. The second argument is fixed to false.
    return new LiveStreamSessionManager(abManager.isWebrtcEnabled(), false, dingRepository,
        mediaSessionFactory, analyticsFactory, monitorFactory);
  }
}
