/*
 * Holds the settings and collaborators for live view sessions: two flags, the ding repository, the
 * media session and analytics factories, and a no-argument function that yields a StateHolder. It
 * also keeps a map of sessions keyed by a Long id. The constructor only stores what it is given
 * and starts the map empty.
 */
package app.livestream;

import app.call.MediaSessionDependencies;
import app.ding.DingRepository;
import app.stream.analytics.MediaSessionFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveStreamSessionManager {
  public final kotlin.jvm.functions.Function0<StateHolder> liveStreamStateTransitionMonitorFactory;
  public final boolean isAutoRetry;
  public final boolean isEnabled;
  public final DingRepository dingRepository;
  public final MediaSessionDependencies mediaSessionFactory;
  public final MediaSessionFactory analyticsFactory;
  public final Map<Long, LiveViewSession> sessionsById;

  public LiveStreamSessionManager(
          boolean isEnabled,
          boolean isAutoRetry,
          DingRepository dingRepository,
          MediaSessionDependencies mediaSessionFactory,
          MediaSessionFactory analyticsFactory,
          kotlin.jvm.functions.Function0<StateHolder> liveStreamStateTransitionMonitorFactory
  ) {
    // Only the four object arguments are null-checked; the two flags are primitives and cannot be
    // null.
    Intrinsics.checkNotNullParameter(dingRepository, "dingRepository");
    Intrinsics.checkNotNullParameter(mediaSessionFactory, "mediaSessionFactory");
    Intrinsics.checkNotNullParameter(analyticsFactory, "analyticsFactory");
    Intrinsics.checkNotNullParameter(liveStreamStateTransitionMonitorFactory, "liveStreamStateTransitionMonitorFactory");

    this.isEnabled = isEnabled;
    this.isAutoRetry = isAutoRetry;
    this.dingRepository = dingRepository;
    this.mediaSessionFactory = mediaSessionFactory;
    this.analyticsFactory = analyticsFactory;
    this.liveStreamStateTransitionMonitorFactory = liveStreamStateTransitionMonitorFactory;

    // LinkedHashMap returns sessions in insertion order when iterated.
    this.sessionsById = new LinkedHashMap<>();
  }
}
