/*
 * Combines the video packet, NAL unit, video data state, renderable IDR and SIP message streams,
 * plus three processors that callers push into, into one stream of call states. Progress states
 * come from the first packet, NAL unit and renderable IDR, and from each video data state.
 * Terminal states come from SIP errors, a BYE, failed packet or NAL streams, a disconnect request
 * or an external Disconnected. Progress stops at the first final item, and stateStream drops
 * repeats and reports each state to the holder. Processor items pushed while nothing is subscribed
 * are dropped.
 */
package app.media.session;

import app.call.CallState;
import app.rx.RxExtensionsKt;
import app.sip.message.SipMessage;
import video.nal.NalUnit;
import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.functions.Function;
import app.call.SessionState;
import app.logging.Logger2;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.net.DatagramPacket;
import java.util.concurrent.TimeUnit;

public final class MediaSessionStateMachine {

	private static final String TAG = "MediaSessionStateTrack";

	public final Flowable<CallState> mergedInputs;
	public final Flowable<CallState> initialState;
	public final Flowable<CallState> sipTemporarilyUnavailable;
	public final Flowable<CallState> sipEndedAbruptly;
	public final Flowable<CallState> waitingForVideoStream;
	public final Flowable<CallState> waitingForIdr;
	public final Flowable<CallState> streamingFromIdr;
	public final Flowable<CallState> streamingFromGoodData;
	public final Flowable<CallState> streamingDegraded;
	public final Flowable<CallState> streamingStopped;
	public final Flowable<CallState> disconnectingState;
	public final Flowable<CallState> terminalStates;
	public final Flowable<CallState> finalStates;
	public final Flowable<CallState> networkErrors;

	public final PublishProcessor<CallState.Answering> connectingSignal;
	public final PublishProcessor<CallState.Busy> disconnectingSignal;
	public final PublishProcessor<CallState.Disconnected> disconnectedSignal;

	public final Flowable<CallState> stateStream;

	public MediaSessionStateMachine(
			@NotNull Flowable<DatagramPacket> videoUdpPackets,
			@NotNull Flowable<NalUnit> nalUnits,
			@NotNull Flowable<VideoDataState> videoDataState,
			@NotNull Flowable<NalUnit> renderableIdrs,
			@NotNull Flowable<SipMessage> sipMessages,
			@NotNull MediaSessionStateHolder mediaSessionStateTransitionMonitor) {

		// Emits no items and completes only after all five inputs complete or fail; it is the stop
		// signal for the active and overall streams.
		mergedInputs = Completable.mergeArray(
				videoUdpPackets.ignoreElements().onErrorComplete(),
				nalUnits.ignoreElements().onErrorComplete(),
				videoDataState.ignoreElements().onErrorComplete(),
				renderableIdrs.ignoreElements().onErrorComplete(),
				sipMessages.ignoreElements().onErrorComplete()
		).toFlowable();
		initialState = Flowable.just(CallState.Starting.INSTANCE);
		connectingSignal = PublishProcessor.create();
		// Only the first packet, NAL unit or renderable IDR counts, giving Held, Active and Muted.
		waitingForVideoStream = RxExtensionsKt.onErrorComplete(videoUdpPackets)
				.take(1L)
				.map(VideoPacketMapper.PACKET_MAPPER);
		waitingForIdr = RxExtensionsKt.onErrorComplete(nalUnits)
				.take(1L)
				.map(NalUnitStateMapper.idrMapper);
		streamingFromIdr = RxExtensionsKt.onErrorComplete(renderableIdrs)
				.take(1L)
				.map(NalUnitStateMapper.defaultMapper);
		// Every video data state counts: GoodData, GoodData, NoData gives Muted, Muted, Ringing,
		// and distinctUntilChanged later drops the second Muted.
		streamingFromGoodData = RxExtensionsKt.onErrorComplete(videoDataState)
				.filter(VideoDataStateFilter.goodDataFilter)
				.map(VideoDataStateMapper.streaming);
		streamingDegraded = RxExtensionsKt.onErrorComplete(videoDataState)
				.filter(VideoDataStateFilter.degradedDataFilter)
				.map(VideoDataStateMapper.degraded);
		streamingStopped = RxExtensionsKt.onErrorComplete(videoDataState)
				.filter(VideoDataStateFilter.noDataFilter)
				.map(VideoDataStateMapper.stopped);
		disconnectingSignal = PublishProcessor.create();
		// Each Busy waits in turn for the packet stream to end; Disconnected(null) follows only
		// after disconnectingSignal itself completes.
		disconnectingState = disconnectingSignal
				.concatMap(new DisconnectingFlatMapper<>(videoUdpPackets), 2)
				.concatWith(Flowable.just(new CallState.Disconnected(null)));
		// SIP watching stops at the first Busy.
		sipTemporarilyUnavailable = RxExtensionsKt.onErrorComplete(sipMessages
				.takeUntil(disconnectingSignal))
				.filter(SipRequestFilter.requestFilter)
				.take(1L)
				.map(SipErrorMapper.temporarilyUnavailable);
		sipEndedAbruptly = RxExtensionsKt.onErrorComplete(sipMessages
				.takeUntil(disconnectingSignal))
				.filter(SipRequestFilter.byeFilter)
				.take(1L)
				.map(SipErrorMapper.endedAbruptly);
		// Emits nothing while packets and NAL units flow; only a failure of either produces a
		// state.
		networkErrors = Flowable
				.<CallState>merge(
						videoUdpPackets.ignoreElements().toFlowable(),
						nalUnits.ignoreElements().toFlowable()
				)
				.takeUntil(disconnectingSignal)
				.onErrorResumeNext(new Function<Throwable, Flowable<CallState>>() {
							@Override
							public Flowable<CallState> apply(@NotNull Throwable throwable) {
								Flowable<CallState> flowable;
								if (throwable instanceof IOException) {
									// If the SIP stream ends without a BYE within the 3 s, this
									// branch emits nothing.
									Logger2.error(TAG, "networkOrOtherError", throwable);
									// Give a pending BYE up to 3 s before reporting the network error
									flowable = sipEndedAbruptly
											.timeout(3000L, TimeUnit.MILLISECONDS)
											.onErrorReturnItem(new CallState.Disconnected(SessionState.Idle.INSTANCE));
								} else {
									flowable = Flowable.just(new CallState.Disconnected(SessionState.Reconnecting.INSTANCE));
								}
								return flowable;
							}
						}
				);
		disconnectedSignal = PublishProcessor.create();
		// take(1) lets only the first terminal item from the five sources through.
		terminalStates = Flowable.mergeArray(
				disconnectingState,
				sipTemporarilyUnavailable,
				networkErrors,
				sipEndedAbruptly,
				disconnectedSignal
		).take(1L);
		// A Busy is passed on as a state until a terminal state arrives.
		finalStates = Flowable.mergeArray(
				disconnectingSignal.takeUntil(terminalStates),
				terminalStates
		);
		// Stops at the first final item, Busy or terminal, so no progress state follows a
		// disconnect.
		Flowable<CallState> activeStates = Flowable.mergeArray(
				initialState,
				connectingSignal,
				waitingForVideoStream,
				waitingForIdr,
				streamingFromIdr,
				streamingFromGoodData,
				streamingDegraded,
				streamingStopped
		)
				.takeUntil(mergedInputs)
				.takeUntil(finalStates);
		// distinctUntilChanged runs before doOnNext, so the holder sees each change once; an
		// exception from the holder ends the stream with an error.
		stateStream = Flowable.merge(activeStates, finalStates)
				.takeUntil(mergedInputs)
				.distinctUntilChanged()
				.doOnNext(new StateTrackConsumer<>(mediaSessionStateTransitionMonitor))
				.doOnComplete(CompletionLogger.INSTANCE)
				.doOnError(new TransitionErrorLogger<>(mediaSessionStateTransitionMonitor));
	}
}
