/*
 * Runs one media call session by wiring a shared set of publish processors (Pipe) into reactive
 * chains that are all built once in the constructor. Incoming NAL units are merged into IDR
 * frames, which feed a VideoDataStateTracker and a MediaSessionStateMachine whose states land in
 * sessionState. Every processor also feeds counters and timers observed on the computation
 * scheduler, and received versus dropped video packets yield a rolling packet-loss average.
 * start() raises the activity flags and requests the microphone, pause and resume act on those
 * flags, and stop() sends a SIP BYE, tears down senders and subscriptions, and completes every
 * processor, after which the processors emit nothing more.
 */
package app.media.session;

import android.util.Base64;

import app.call.CallState;
import app.call.SessionState;
import app.call.VideoStreamController;
import app.helpers.AppExtensionsKt;
import app.livestream.ListAverager;
import app.livestream.RatioMapper;
import app.logging.Logger2;
import app.media.audio.AudioCapture;
import app.media.audio.AudioEncoder;
import app.media.rtp.RtpPacket;
import app.media.rtp.RtpSender;
import app.resources.media.AudioPermissions;
import app.rx.RxExtensionsKt;
import app.rx.SizeAtLeastPredicate;
import app.rx.TakeLastAccumulator;
import app.sdp.MediaDescriptor;
import app.sdp.SdpConstants;
import app.sdp.Attribute;
import app.sip.CloseOnTimeout;
import app.sip.SipCall;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import app.sip.message.SipMethod;
import app.stream.analytics.Analytics;
import com.quarolor.nativestreaming.ding.MediaServerType;
import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import java.net.DatagramPacket;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import unnamed.CallStatsUpdater;
import unnamed.CounterIncrementer;
import unnamed.ListTransformer;
import unnamed.PacketBytesCounter;
import unnamed.PacketCounter;
import unnamed.StreamFilter;
import unnamed.TimingUpdater;
import video.nal.IdrFinder;
import video.nal.NalUnit;
import video.nal.NalUnitMerger;
import video.nal.ParameterSetPresencePredicate;
import video.nal.SpsPpsIdrPredicate;
import video.nal.VideoDataStateTracker;

public final class NativeMediaSession implements VideoStreamController {
    /**
     * Set each time the microphone turns on; stopMedia stops it, releases it and resets this to
     * null, so null means no capture is running.
     */
    public AudioCapture audioRecorder;
    /**
     * Invoked on every mic activation, so each activation gets a fresh AudioCapture rather than
     * reusing a released one.
     */
    public final Function0<AudioCapture> audioRecorderFactory;
    public final Analytics analytics;
    public final AudioPermissions permissionManager;
    public final MediaServerType mediaServerType;
    public final MediaSessionStateMachine pipeline;
    /**
     * Holds the audio encoding subscriptions and is disposed in stop(); per RxJava rules, anything
     * added after that disposal is disposed immediately.
     */
    public final CompositeDisposable pipelineDisposables;
    /**
     * Passes inbound ordered audio packets only while sessionActive currently holds true; the
     * value is read per packet, not at subscription time.
     */
    public final Flowable<RtpPacket> orderedAudioPackets;
    /**
     * 30 random bytes from SecureRandom, generated once per session and handed with
     * remoteCryptoKey to the SipCall.
     */
    public final byte[] localCryptoKey;
    public final byte[] remoteCryptoKey;
    /**
     * Receives the averaged video packet-loss value each time a new pair of 500 ms windows
     * completes.
     */
    public final PublishProcessor<Double> averagePacketLoss;
    public final BehaviorSubject<Boolean> mediaActive;
    public final BehaviorSubject<Pair<Integer, Integer>> videoResolution;
    public RtpSender videoStream;
    public final SipCall sipMessenger;
    public RtpSender audioStream;
    public final CompositeDisposable disposables;
    /**
     * Starts false so any subscriber first sees the mic as off.
     */
    public final BehaviorSubject<Boolean> micActivated;
    /**
     * The doOnNext side effects below run only while something subscribes to this observable;
     * without a subscriber, changing micActivated starts or stops nothing.
     */
    public final Observable<Boolean> micActivatedFlowable;
    /**
     * The latest encoding subscription, kept separately so stopMedia can cut audio without
     * disposing the whole composite.
     */
    public Disposable micSubscription;
    /**
     * Computation scheduler used by every analytics observer, so counting work runs off the
     * threads that push into the processors.
     */
    public final Scheduler analyticsScheduler;
    public final Pipe pipe;
    public final BehaviorProcessor<CallState> sessionState;
    public final SdpConstants sdpParser;
    public final BehaviorSubject<Boolean> sessionActive;
    /**
     * Any 32-bit value, negatives included, drawn from SecureRandom.
     */
    public final int localSsrc;
    public CompositeDisposable videoDisposable;

    /**
     * Every subscription is made here, before the processors receive data; a PublishProcessor
     * drops items pushed while it has no subscriber, so subscribing later would lose the first
     * packets. The shared emptyList seeds both scans, and each scan starts from it independently.
     */
    public NativeMediaSession(String sipFrom, String sipTo, String sipSessionId, MediaServerType mediaServerType, Analytics analytics, SdpConstants sdpParser, Function0<AudioCapture> audioRecorderFactory, AudioPermissions permissionManager, MediaSessionStateHolder mediaSessionStateHolder) {
        List emptyList = CollectionsKt.emptyList();
        this.mediaServerType = mediaServerType;
        this.analytics = analytics;
        this.sdpParser = sdpParser;
        this.audioRecorderFactory = audioRecorderFactory;
        this.permissionManager = permissionManager;
        Pipe pipe = new Pipe();
        this.pipe = pipe;
        BehaviorSubject<Boolean> micActivated = BehaviorSubject.createDefault(Boolean.FALSE);
        this.micActivated = micActivated;
        // distinctUntilChanged keeps a repeated true from creating a second recorder and encoder,
        // and a repeated false from calling stopMedia again.
        Observable<Boolean> distinctMicActivated = micActivated.distinctUntilChanged();
        Observable<Boolean> micActivatedFlowable = distinctMicActivated.doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean activated) {
                if (activated) {
                    NativeMediaSession session = NativeMediaSession.this;
                    AudioCapture recorder = session.audioRecorder = session.audioRecorderFactory.invoke();
                    // running audio timestamp, advanced on every 20 ms tick
                    Flowable timestamps = Flowable.interval(20L, TimeUnit.MILLISECONDS).scan(0, SumReducer.INSTANCE);
                    // zip pairs the n-th encoded buffer with the n-th timestamp, and scan emits
                    // its seed first, so the first buffer gets 0. A timestamp therefore reflects
                    // position in sequence, not when that buffer was captured.
                    Flowable<Pair<Integer, byte[]>> encoded = new AudioEncoder(recorder.samples).encoded.zipWith(timestamps, PacketTimestampZipper.INSTANCE);
                    // The disposable goes both into pipelineDisposables, for stop(), and into
                    // micSubscription, for stopMedia.
                    Disposable disposable = encoded.subscribe(new AudioPayloadSink(session)::invoke, AudioEncodingErrorLogger.instance::invoke);
                    session.pipelineDisposables.add(disposable);
                    session.micSubscription = disposable;
                } else {
                    NativeMediaSession.this.stopMedia();
                }
            }
        });
        this.micActivatedFlowable = micActivatedFlowable;
        BehaviorSubject<Boolean> sessionActive = BehaviorSubject.createDefault(Boolean.FALSE);
        this.sessionActive = sessionActive;
        BehaviorSubject<Boolean> mediaActive = BehaviorSubject.createDefault(Boolean.FALSE);
        this.mediaActive = mediaActive;
        // Starts in Starting; the state machine's stream then drives it, and BehaviorProcessor
        // replays the latest state to new subscribers.
        this.sessionState = BehaviorProcessor.<CallState>createDefault(CallState.Starting.INSTANCE);
        byte[] localKey = new byte[30];
        new SecureRandom().nextBytes(localKey);
        this.localCryptoKey = localKey;
        byte[] remoteKey = new byte[30];
        new SecureRandom().nextBytes(remoteKey);
        this.remoteCryptoKey = remoteKey;
        this.localSsrc = new SecureRandom().nextInt();
        // The state machine reads the same processor instances that the Pipe exposes, so whatever
        // is pushed into the Pipe reaches it directly.
        MediaSessionStateMachine mediaSessionStateMachine = new MediaSessionStateMachine(pipe.udpVideoPacketsDown, pipe.nalUnit, pipe.videoDataStates, pipe.idr, pipe.sipMessages, mediaSessionStateHolder);
        // Subscribing the processor itself forwards every state and also a completion or error
        // from stateStream.
        mediaSessionStateMachine.stateStream.subscribe(this.sessionState);
        this.pipeline = mediaSessionStateMachine;
        Flowable<RtpPacket> filter = pipe.orderedRtpAudioPackets.filter(new Predicate<RtpPacket>() {
            @Override
            public boolean test(RtpPacket rtpPacket) {
                return Boolean.TRUE.equals(NativeMediaSession.this.sessionActive.getValue());
            }
        });
        this.orderedAudioPackets = filter;
        this.averagePacketLoss = PublishProcessor.create();
        this.videoResolution = BehaviorSubject.createDefault(VideoStreamController.DefaultResolution.DEFAULT_RESOLUTION);
        Scheduler scheduler = Schedulers.computation();
        this.analyticsScheduler = scheduler;
        this.disposables = new CompositeDisposable();
        this.sipMessenger = new SipCall(sipFrom, sipTo, sipSessionId, this.localCryptoKey, this.remoteCryptoKey);
        this.videoDisposable = new CompositeDisposable();
        this.pipelineDisposables = new CompositeDisposable();
        // Completeness comes from pipe.idr, which is filled further down by the IDR chain. Its
        // output goes into pipe.videoDataStates, which the state machine also reads.
        Flowable completeness = pipe.idr.map(CompletenessMapper.INSTANCE);
        new VideoDataStateTracker(pipe.orderedRtpVideoPackets, pipe.nalUnit, completeness).states.subscribe(pipe.videoDataStates);
        // collects parameter sets and slices until a complete IDR frame can be emitted
        Flowable idrUnits = pipe.nalUnit
                .filter(SpsPpsIdrPredicate.instance)
                .scan(emptyList, NalUnitMerger.instance)
                .filter(ParameterSetPresencePredicate.instance)
                .map(IdrFinder.instance);
        // Pushing assembled IDR units into pipe.idr feeds the completeness mapping above and the
        // two IDR analytics observers below.
        idrUnits.subscribe(pipe.idr);
        // Only the first SIP message accepted by CallStateFilter is handled; take(1) then cancels
        // the subscription.
        Disposable sipDisposable = pipe.sipMessages.observeOn(this.analyticsScheduler).filter(CallStateFilter.INSTANCE).take(1L).subscribe(new FirstSipMessageHandler(this)::invoke);
        this.disposables.add(sipDisposable);
        // The take(1) chains record only the first occurrence of an event, while the chains
        // without take(1) run for every item until stop() completes the processors.
        Disposable firstRtpVideoDisposable = pipe.rtpVideoPackets.observeOn(this.analyticsScheduler).take(1L).subscribe(new TimingUpdater(0, this)::invoke);
        this.disposables.add(firstRtpVideoDisposable);
        Disposable firstOrderedVideoDisposable = pipe.orderedRtpVideoPackets.observeOn(this.analyticsScheduler).take(1L).subscribe(new TimingUpdater(1, this)::invoke);
        this.disposables.add(firstOrderedVideoDisposable);
        Disposable markerPacketDisposable = pipe.rtpVideoPackets.filter((Predicate<RtpPacket>) MarkerPacketFilter.INSTANCE).observeOn(this.analyticsScheduler).subscribe(new TimingUpdater(2, this)::invoke);
        this.disposables.add(markerPacketDisposable);
        Disposable rtpVideoDisposable = pipe.rtpVideoPackets.observeOn(this.analyticsScheduler).subscribe(new TimingUpdater(3, this)::invoke);
        this.disposables.add(rtpVideoDisposable);
        Disposable udpVideoDownDisposable = pipe.udpVideoPacketsDown.observeOn(this.analyticsScheduler).subscribe(new PacketBytesCounter(2, this)::invoke);
        this.disposables.add(udpVideoDownDisposable);
        Disposable udpVideoUpDisposable = pipe.udpVideoPacketsUp.observeOn(this.analyticsScheduler).take(1L).subscribe(new PacketCounter(2, this)::invoke);
        this.disposables.add(udpVideoUpDisposable);
        Disposable firstNalUnitDisposable = pipe.nalUnit.observeOn(this.analyticsScheduler).take(1L).subscribe(new unnamed.TimestampUpdater(0, this)::invoke);
        this.disposables.add(firstNalUnitDisposable);
        // The filter runs before take(1), so this fires on the first NAL unit accepted by
        // StreamFilter.DEFAULT, not on the first unit overall.
        Disposable filteredNalUnitDisposable = pipe.nalUnit.observeOn(this.analyticsScheduler).filter((Predicate<NalUnit>) StreamFilter.DEFAULT).take(1L).subscribe(new CallStatsUpdater(0, this)::invoke);
        this.disposables.add(filteredNalUnitDisposable);
        Disposable firstIdrDisposable = pipe.idr.observeOn(this.analyticsScheduler).take(1L).subscribe(new CallStatsUpdater(1, this)::invoke);
        this.disposables.add(firstIdrDisposable);
        Disposable filteredIdrDisposable = pipe.idr.observeOn(this.analyticsScheduler).filter((Predicate<NalUnit>) StreamFilter.ALTERNATE).take(1L).subscribe(new unnamed.TimestampUpdater(1, this)::invoke);
        this.disposables.add(filteredIdrDisposable);
        // Every state change, including the initial Starting replayed by the BehaviorProcessor,
        // reaches the forwarder.
        Disposable stateDisposable = this.sessionState.observeOn(this.analyticsScheduler).subscribe(new CallEventForwarder(this)::invoke);
        this.disposables.add(stateDisposable);
        Disposable udpAudioDownCountDisposable = pipe.udpAudioPacketsDown.observeOn(this.analyticsScheduler).subscribe(new PacketCounter(0, this)::invoke);
        this.disposables.add(udpAudioDownCountDisposable);
        Disposable udpAudioDownBytesDisposable = pipe.udpAudioPacketsDown.observeOn(this.analyticsScheduler).subscribe(new PacketBytesCounter(0, this)::invoke);
        this.disposables.add(udpAudioDownBytesDisposable);
        Disposable udpAudioUpCountDisposable = pipe.udpAudioPacketsUp.observeOn(this.analyticsScheduler).subscribe(new PacketCounter(1, this)::invoke);
        this.disposables.add(udpAudioUpCountDisposable);
        Disposable udpAudioUpBytesDisposable = pipe.udpAudioPacketsUp.observeOn(this.analyticsScheduler).subscribe(new PacketBytesCounter(1, this)::invoke);
        this.disposables.add(udpAudioUpBytesDisposable);
        // Dropped-packet counts arrive as integers on their own processors, separately from the
        // received-packet streams.
        Disposable droppedVideoDisposable = pipe.droppedRtpVideoPackets.observeOn(this.analyticsScheduler).subscribe(new CounterIncrementer(0, this)::invoke);
        this.disposables.add(droppedVideoDisposable);
        Disposable droppedAudioDisposable = pipe.droppedRtpAudioPackets.observeOn(this.analyticsScheduler).subscribe(new CounterIncrementer(1, this)::invoke);
        this.disposables.add(droppedAudioDisposable);
        // packet loss: received and dropped video packets summed per 500 ms, averaged over a sliding window
        Flowable receivedPacketCount = pipe.rtpVideoPackets.map(ConstantOneMapper.INSTANCE);
        Flowable droppedPacketCount = pipe.droppedRtpVideoPackets;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // buffer(500 ms) emits a list every 500 ms even when nothing arrived, so an idle stream
        // yields empty windows rather than skipping them.
        Flowable receivedPacketSums = receivedPacketCount.buffer(500L, unit).map(ListTransformer.ALTERNATE);
        Flowable droppedPacketSums = droppedPacketCount.buffer(500L, unit).map(ListTransformer.DEFAULT);
        // zip pairs windows by their order of arrival; the two buffers run on separate timers, so
        // a pair is matched by position, not by identical time bounds.
        Flowable packetCounts = receivedPacketSums.zipWith(droppedPacketSums, (t, u) -> new Pair<>(t, u));
        Flowable lossRatios = packetCounts.map(RatioMapper.INSTANCE);
        // TakeLastAccumulator(5) limits how many recent ratios the list holds.
        // SizeAtLeastPredicate(1) drops the empty seed, so ListAverager never receives an empty
        // list.
        Flowable lossWindows = lossRatios.scan(emptyList, new TakeLastAccumulator<>(5)).filter(new SizeAtLeastPredicate<>(1));
        lossWindows.map(ListAverager.INSTANCE).subscribe(this.averagePacketLoss);
    }

    /**
     * Thirteen hot processors with no replay, shared by the constructor's chains, the state
     * machine and external producers; stop() completes each one.
     */
    public static final class Pipe {
        public final PublishProcessor<DatagramPacket> udpVideoPacketsDown = PublishProcessor.create();
        public final PublishProcessor<DatagramPacket> udpVideoPacketsUp = PublishProcessor.create();
        public final PublishProcessor<RtpPacket> rtpVideoPackets = PublishProcessor.create();
        public final PublishProcessor<RtpPacket> orderedRtpVideoPackets = PublishProcessor.create();
        public final PublishProcessor<NalUnit> nalUnit = PublishProcessor.create();
        public final PublishProcessor<VideoDataState> videoDataStates = PublishProcessor.create();
        public final PublishProcessor<NalUnit> idr = PublishProcessor.create();
        public final PublishProcessor<SipMessage> sipMessages = PublishProcessor.create();
        public final PublishProcessor<DatagramPacket> udpAudioPacketsDown = PublishProcessor.create();
        public final PublishProcessor<DatagramPacket> udpAudioPacketsUp = PublishProcessor.create();
        public final PublishProcessor<RtpPacket> orderedRtpAudioPackets = PublishProcessor.create();
        public final PublishProcessor<Integer> droppedRtpVideoPackets = PublishProcessor.create();
        public final PublishProcessor<Integer> droppedRtpAudioPackets = PublishProcessor.create();
    }

    @Override
    public void sendSdp(String payload) {
        SipCall messenger = this.sipMessenger;
        String startLine = "MESSAGE " + messenger.to + " SIP/2.0";
        List headers = CollectionsKt.listOf(new SipHeader[]{messenger.buildViaHeader(), new SipHeader(HeaderName.ContentType.INSTANCE, "application/json")});
        SipMessage message = messenger.buildRequest(startLine, SipMethod.Message.INSTANCE, headers, payload);
        messenger.socket.enqueue(message);
    }

    @Override
    public Observable<Pair<Integer, Integer>> observeResolution() {
        return this.videoResolution;
    }

    /**
     * Both flags are raised before the mic is requested, so inbound audio already passes the
     * sessionActive filter by the time capture can begin.
     */
    @Override
    public void start() {
        this.sipMessenger.sendDtmf(1);
        BehaviorSubject<Boolean> mediaActive = this.mediaActive;
        Boolean active = Boolean.TRUE;
        mediaActive.onNext(active);
        this.sessionActive.onNext(active);
        // Without audio permission this pushes false, which distinctUntilChanged suppresses after
        // the initial false, so no capture starts.
        this.micActivated.onNext(this.permissionManager.hasAudioPermission());
    }

    @Override
    public void stop() {
        Logger2.debug("NativeMediaSession", this + ": disconnect");
        BehaviorSubject<Boolean> sessionActive = this.sessionActive;
        Boolean inactive = Boolean.FALSE;
        sessionActive.onNext(inactive);
        this.micActivated.onNext(inactive);
        SipCall messenger = this.sipMessenger;
        // closing is set before the BYE is queued.
        messenger.closing = true;
        String startLine = "BYE " + messenger.to + " SIP/2.0";
        List headers = CollectionsKt.listOf(messenger.buildViaHeader());
        SipMessage message = messenger.buildRequest(startLine, SipMethod.Bye.INSTANCE, headers, null);
        messenger.socket.enqueue(message);
        // After 5000 ms on the Android main thread, CloseOnTimeout receives the messenger.
        Single<Long> closeTimer = Single.timer(5000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        messenger.connectionDisposable = closeTimer.subscribe(new CloseOnTimeout(messenger)::invoke);
        this.videoDisposable.dispose();
        this.pipelineDisposables.dispose();
        RtpSender rtpSender = this.videoStream;
        if (rtpSender != null) {
            // Closing and then nulling each sender means a second stop() finds no sender to close.
            rtpSender.srtpChannel.close();
        }
        this.videoStream = null;
        RtpSender audioSender = this.audioStream;
        if (audioSender != null) {
            audioSender.srtpChannel.close();
        }
        this.audioStream = null;
        // Called directly as well, because the mic chain acts only when micActivatedFlowable has a
        // subscriber. If it already ran, this call finds the recorder null.
        stopMedia();
        MediaSessionStateMachine mediaSessionStateMachine = this.pipeline;
        // The state machine gets Busy and then completion on its disconnecting signal.
        mediaSessionStateMachine.disconnectingSignal.onNext(CallState.Busy.INSTANCE);
        mediaSessionStateMachine.disconnectingSignal.onComplete();
        Pipe pipe = this.pipe;
        // After onComplete a processor ignores later onNext calls and every subscriber receives
        // completion, ending the analytics and loss chains.
        pipe.udpVideoPacketsDown.onComplete();
        pipe.udpVideoPacketsUp.onComplete();
        pipe.rtpVideoPackets.onComplete();
        pipe.orderedRtpVideoPackets.onComplete();
        pipe.nalUnit.onComplete();
        pipe.videoDataStates.onComplete();
        pipe.idr.onComplete();
        pipe.sipMessages.onComplete();
        pipe.udpAudioPacketsDown.onComplete();
        pipe.udpAudioPacketsUp.onComplete();
        pipe.orderedRtpAudioPackets.onComplete();
        pipe.droppedRtpVideoPackets.onComplete();
        pipe.droppedRtpAudioPackets.onComplete();
    }

    /**
     * pause acts on micActivated, while resume acts on sessionActive, the subject that gates
     * orderedAudioPackets. The two methods touch different subjects.
     */
    @Override
    public void pause() {
        RxExtensionsKt.negate(this.micActivated);
    }

    @Override
    public void resume() {
        RxExtensionsKt.negate(this.sessionActive);
    }

    /**
     * Emits Disconnected(Ended) on the disconnected signal and then completes it, so only one such
     * value is ever sent.
     */
    public final void fail() {
        MediaSessionStateMachine mediaSessionStateMachine = this.pipeline;
        mediaSessionStateMachine.disconnectedSignal.onNext(new CallState.Disconnected(SessionState.Ended.INSTANCE));
        mediaSessionStateMachine.disconnectedSignal.onComplete();
    }

    /**
     * Requires both an rtcp and a crypto attribute; if either is absent, this throws
     * IllegalArgumentException before the callback runs. The callback receives the address, the
     * media port and the decoded key, in that order.
     */
    public final void parseMediaDescription(MediaDescriptor mediaDescriptor, Function3<? super String, ? super Integer, ? super byte[], Unit> callback) {
        Attribute.ValueAttribute rtcpAttribute = AppExtensionsKt.getAttributeField(mediaDescriptor, "rtcp");
        String rtcp;
        if (rtcpAttribute != null) {
            rtcp = rtcpAttribute.getValue();
        } else {
            rtcp = null;
        }
        if (rtcp == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        Attribute.ValueAttribute cryptoAttribute = AppExtensionsKt.getAttributeField(mediaDescriptor, "crypto");
        String crypto;
        if (cryptoAttribute != null) {
            crypto = cryptoAttribute.getValue();
        } else {
            crypto = null;
        }
        if (crypto == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // When "IP4 " is missing, the whole rtcp value is returned; for "9 IN IP4 host" the result
        // is "host".
        String address = StringsKt.substringAfter(rtcp, "IP4 ", rtcp);
        // Takes the text after "inline:" (or the whole value if that prefix is absent) and decodes
        // it with flag 2, Android's Base64.NO_WRAP. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        byte[] cryptoKey = Base64.decode(StringsKt.substringAfter(crypto, "inline:", crypto), 2);
        // The port comes from the media field of the same descriptor, not from the rtcp attribute.
        Integer port = AppExtensionsKt.findMediaField(mediaDescriptor).getPort();
        callback.invoke(address, port, cryptoKey);
    }

    /**
     * Can be called repeatedly: disposing an already disposed subscription does nothing, and the
     * recorder reference is cleared after the first call.
     */
    public final void stopMedia() {
        Disposable disposable = this.micSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        AudioCapture audioCapture = this.audioRecorder;
        if (audioCapture != null) {
            // Exceptions from stop() or release() are ignored, so audioRecorder is reset to null
            // even when the platform recorder refuses to stop.
            try {
                audioCapture.audioRecord.stop();
                audioCapture.audioRecord.release();
            } catch (Exception ignored) {
            }
        }
        this.audioRecorder = null;
    }
}
