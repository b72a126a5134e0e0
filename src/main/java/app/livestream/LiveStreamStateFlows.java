package app.livestream;

import app.call.CallState;
import app.rx.RxExtensionsKt;
import g0.a.b0.e.b.l;
import g0.a.b0.e.b.r;
import g0.a.b0.e.b.t;
import g0.a.b0.e.b.u;
import g0.a.e;
import g0.a.e0.c;

import i0.q.c.j;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * Merges many CallState-driven sources into one MediaState stream. Each source pairs a
 * SessionStateFilter with a LiveStreamStateMapper, and the indices of those two decide the result.
 */
public final class LiveStreamStateFlows {
  public final e<MediaState> sessionStateFlow;
  public final e<MediaState> idleStateFlow;
  public final c<MediaState.Loading> dingRequests;
  public final c<MediaState.FetchError> dingFetchErrors;
  public final e<MediaState> connectingStates;
  public final e<MediaState> connectingErrorStates;
  public final e<MediaState> waitingForVideoStates;
  public final e<MediaState> noCameraStreamErrorStates;
  public final e<MediaState> waitingForIdrStates;
  public final e<MediaState> streamingStates;
  public final e<MediaState> streamingDegradedStates;
  public final e<MediaState> streamingStoppedStates;
  public final e<MediaState> dingErrorStates;
  public final e<MediaState> packetLossErrorStates;
  public final c<MediaState.Unknown> videoEncryptedErrors;
  public final e<MediaState> liveStreamStates;

  public LiveStreamStateFlows(
          e<CallState> mediaSessionState,
          e<Double> packetLossRatio,
          StateHolder liveStreamStateTransitionMonitor
  ) {
    j.e(mediaSessionState, "mediaSessionState");
    j.e(packetLossRatio, "packetLossRatio");
    j.e(liveStreamStateTransitionMonitor, "liveStreamStateTransitionMonitor");

    this.sessionStateFlow = new r<>(mediaSessionState)
            .l()
            .q();

    MediaState idleState = MediaState.Idle.INSTANCE;
    int bufferSize = e.e_3;

    this.idleStateFlow = new t<>(idleState);
    this.dingRequests = new c<>();
    this.dingFetchErrors = new c<>();

    // Answering becomes Stopped.
    this.connectingStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.connectingSessionFilter), LiveStreamStateMapper.idleStateSelector);

    // Also matches Answering, but yields Paused and takes a 15000 ms timing argument.
    this.connectingErrorStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState).e(15000L, TimeUnit.MILLISECONDS), SessionStateFilter.idleSessionFilter), LiveStreamStateMapper.readyStateSelector);

    // Active becomes Ended.
    this.waitingForVideoStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.ringingSessionFilter), LiveStreamStateMapper.waitingForIdrStateSelector);

    // Also matches Active, but yields Playing and takes a 10000 ms timing argument.
    this.noCameraStreamErrorStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState).e(10000L, TimeUnit.MILLISECONDS), SessionStateFilter.readySessionFilter), LiveStreamStateMapper.waitingStateSelector);

    // Held becomes Closed.
    this.waitingForIdrStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.failedSessionFilter), LiveStreamStateMapper.noCameraStateSelector);

    // Muted becomes Buffering. packetLossErrorStates below starts from this stream, so it must be
    // assigned first.
    this.streamingStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.streamingSessionFilter), LiveStreamStateMapper.streamingStateSelector);

    // Dialing becomes Ready, with a 3000 ms timing argument.
    this.streamingDegradedStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState).e(3000L, TimeUnit.MILLISECONDS), SessionStateFilter.stoppedSessionFilter), LiveStreamStateMapper.degradedStateSelector);

    // Ringing becomes Preparing, with a 6000 ms timing argument.
    this.streamingStoppedStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState).e(6000L, TimeUnit.MILLISECONDS), SessionStateFilter.endedSessionFilter), LiveStreamStateMapper.stoppedStateSelector);

    // Only a Disconnected with a non-null reason passes, and it becomes a MediaError wrapping that
    // reason.
    this.dingErrorStates = new u<>(new l<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.sessionErrorFilter), LiveStreamStateMapper.dingErrorStateSelector);

    // Once streaming has started, a packet loss ratio of at least 0.05 is turned into an error state.
    this.packetLossErrorStates = new u<>(new l<>(new u<>(RxExtensionsKt.onErrorComplete(streamingStates.x(1L).i(new ConstantFlowMapper<>(packetLossRatio), false, bufferSize, bufferSize)),
            PacketLossThresholdFilter.instance
    ).f().e(10000L, TimeUnit.MILLISECONDS), TrueFilter.instance), BooleanToStateMapper.instance);

    // Nothing in this constructor feeds videoEncryptedErrors, dingRequests or dingFetchErrors, so
    // their values must come from outside.
    this.videoEncryptedErrors = new c<>();

    // All sources meet in one stream, so LiveStreamStateTracker checks transitions across sources
    // in arrival order. The tracker, error logger and completion logger are attached in that
    // order.
    e<MediaState> liveStreamState = e.n(
                idleStateFlow,
                dingRequests,
                dingFetchErrors,
                connectingStates,
                connectingErrorStates,
                waitingForVideoStates,
                noCameraStreamErrorStates,
                waitingForIdrStates,
                streamingStates,
                streamingDegradedStates,
                streamingStoppedStates,
                dingErrorStates,
                packetLossErrorStates,
                videoEncryptedErrors
            )
            .y(sessionStateFlow)
            .f()
            .g(
                    new LiveStreamStateTracker<>(liveStreamStateTransitionMonitor),
                    Functions.d_5,
                    Functions.c,
                    Functions.c
            )
            .g(
                    Functions.d_5,
                    new LiveStreamTransitionErrorLogger<>(liveStreamStateTransitionMonitor),
                    Functions.c,
                    Functions.c
            )
            .g(
                    Functions.d_5,
                    Functions.d_5,
                    LiveStreamCompletionLogger.instance,
                    Functions.c
            );

    j.d(liveStreamState, "Flowable\n        .mergeA\u2026, \"onComplete\")\n        }");

    this.liveStreamStates = liveStreamState;
  }
}
