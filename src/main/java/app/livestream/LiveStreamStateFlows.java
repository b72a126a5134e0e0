/*
 * Builds one stream of MediaState for a live view from a CallState stream, a packet loss ratio
 * stream and three processors that outside code pushes into. Each CallState branch keeps one kind
 * of value through a SessionStateFilter and turns it into a fixed MediaState through a
 * LiveStreamStateMapper, some only after a debounce. The branches are merged behind an opening
 * Idle, cut off by the session stream's termination, stripped of repeats and passed to a tracker
 * that checks each transition against a StateHolder.
 */
package app.livestream;

import app.call.CallState;
import app.rx.RxExtensionsKt;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableJust;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public final class LiveStreamStateFlows {
  public final Flowable<MediaState> sessionStateFlow;
  public final Flowable<MediaState> idleStateFlow;
  public final PublishProcessor<MediaState.Loading> dingRequests;
  public final PublishProcessor<MediaState.FetchError> dingFetchErrors;
  public final Flowable<MediaState> connectingStates;
  public final Flowable<MediaState> connectingErrorStates;
  public final Flowable<MediaState> waitingForVideoStates;
  public final Flowable<MediaState> noCameraStreamErrorStates;
  public final Flowable<MediaState> waitingForIdrStates;
  public final Flowable<MediaState> streamingStates;
  public final Flowable<MediaState> streamingDegradedStates;
  public final Flowable<MediaState> streamingStoppedStates;
  public final Flowable<MediaState> dingErrorStates;
  public final Flowable<MediaState> packetLossErrorStates;
  public final PublishProcessor<MediaState.Unknown> videoEncryptedErrors;
  public final Flowable<MediaState> liveStreamStates;

  public LiveStreamStateFlows(
          Flowable<CallState> mediaSessionState,
          Flowable<Double> packetLossRatio,
          StateHolder liveStreamStateTransitionMonitor
  ) {
    Intrinsics.checkNotNullParameter(mediaSessionState, "mediaSessionState");
    Intrinsics.checkNotNullParameter(packetLossRatio, "packetLossRatio");
    Intrinsics.checkNotNullParameter(liveStreamStateTransitionMonitor, "liveStreamStateTransitionMonitor");

    // Drops every CallState value and keeps only its termination, so it works as the stop signal
    // for takeUntil below; share gives concurrent subscribers one upstream subscription.
    this.sessionStateFlow = mediaSessionState.ignoreElements()
            .<MediaState>toFlowable()
            .share();

    MediaState idleState = MediaState.Idle.INSTANCE;
    // Default RxJava buffer size, used below as both the flatMap concurrency limit and its
    // prefetch.
    int bufferSize = Flowable.bufferSize();

    // Emits Idle once, as the opening state of the merge.
    this.idleStateFlow = new FlowableJust<>(idleState);
    // A PublishProcessor does not replay, so states pushed into these before the merged stream is
    // subscribed are lost.
    this.dingRequests = PublishProcessor.create();
    this.dingFetchErrors = PublishProcessor.create();

    // Answering becomes Stopped at once. Each branch subscribes to mediaSessionState on its own.
    this.connectingStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.connectingSessionFilter), LiveStreamStateMapper.idleStateSelector);

    // The debounce sees every CallState before the filter does. Answering therefore becomes Paused
    // only if no other value follows it for 15 s: with Answering at 0 s and the next value at 20
    // s, Paused comes at 15 s, while a value at 5 s drops it.
    this.connectingErrorStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState).debounce(15000L, TimeUnit.MILLISECONDS), SessionStateFilter.idleSessionFilter), LiveStreamStateMapper.readyStateSelector);

    // Held becomes Ended.
    this.waitingForVideoStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.failedSessionFilter), LiveStreamStateMapper.waitingForIdrStateSelector);

    // Also matches Held, but yields Playing and takes a 10000 ms timing argument.
    this.noCameraStreamErrorStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState).debounce(10000L, TimeUnit.MILLISECONDS), SessionStateFilter.failedSessionFilter), LiveStreamStateMapper.waitingStateSelector);

    // Active becomes Closed.
    this.waitingForIdrStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.ringingSessionFilter), LiveStreamStateMapper.noCameraStateSelector);

    // Muted becomes Buffering. The packet-loss branch uses only the first of these, then follows
    // the ratio flow: ratios 0.02, 0.06, 0.07 give false, true, true, and distinctUntilChanged
    // reduces that to false, true. If true then stands for 10 s it passes TrueFilter and yields
    // Seeking.
    this.streamingStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.streamingSessionFilter), LiveStreamStateMapper.streamingStateSelector);

    // Dialing becomes Ready once no other CallState follows it for 3 s.
    this.streamingDegradedStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState).debounce(3000L, TimeUnit.MILLISECONDS), SessionStateFilter.stoppedSessionFilter), LiveStreamStateMapper.degradedStateSelector);

    // Ringing becomes Preparing once no other CallState follows it for 6 s.
    this.streamingStoppedStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState).debounce(6000L, TimeUnit.MILLISECONDS), SessionStateFilter.endedSessionFilter), LiveStreamStateMapper.stoppedStateSelector);

    // A Disconnected value with a non-null reason becomes a MediaError wrapping that reason. This
    // filter is what lets the mapper's cast succeed and keeps its result non-null.
    this.dingErrorStates = new FlowableMap<>(new FlowableFilter<>(RxExtensionsKt.onErrorComplete(mediaSessionState), SessionStateFilter.sessionErrorFilter), LiveStreamStateMapper.dingErrorStateSelector);

    // Once streaming has started, a packet loss ratio of at least 0.05 is turned into an error state.
    this.packetLossErrorStates = new FlowableMap<>(new FlowableFilter<>(new FlowableMap<>(RxExtensionsKt.onErrorComplete(streamingStates.take(1L).flatMap(new ConstantFlowMapper<>(packetLossRatio), false, bufferSize, bufferSize)),
            PacketLossThresholdFilter.instance
    ).distinctUntilChanged().debounce(10000L, TimeUnit.MILLISECONDS), TrueFilter.instance), BooleanToStateMapper.instance);

    this.videoEncryptedErrors = PublishProcessor.create();

    // takeUntil ends the merge on the session stream's signal. distinctUntilChanged keeps the
    // tracker from seeing the same state twice in a row. An exception thrown by the tracker turns
    // into an error that doOnError logs.
    Flowable<MediaState> liveStreamState = Flowable.mergeArray(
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
            .takeUntil(sessionStateFlow)
            .distinctUntilChanged()
            .doOnNext(
                    new LiveStreamStateTracker<>(liveStreamStateTransitionMonitor)
            )
            .doOnError(
                    new LiveStreamTransitionErrorLogger<>(liveStreamStateTransitionMonitor)
            )
            .doOnComplete(
                    LiveStreamCompletionLogger.instance
            );

    Intrinsics.checkNotNullExpressionValue(liveStreamState, "Flowable\n        .mergeA\u2026, \"onComplete\")\n        }");

    this.liveStreamStates = liveStreamState;
  }
}
