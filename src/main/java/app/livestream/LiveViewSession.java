/*
 * Runs one live view for a device: it fetches a ding or reuses a cached one, builds a media
 * session for it, feeds that session's states through a retrying state pipeline, and reports one
 * analytics event when finished. startTracking sets up two subscriptions. The first turns tracker
 * states into liveStreamState and calls finish on the listed states. The second turns the ding
 * fetch into Loading, a started media session, or a FetchError. The BehaviorSubject fields mirror
 * whichever media session was published last, so observers never hold the session itself. The
 * fetch path, the retry path and every session write into the shared LiveStreamAnalytics, and
 * finish reads it once, after which it returns at once.
 */
package app.livestream;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.quarolor.nativestreaming.analytics.PreviewIdMatchesLv;
import com.quarolor.nativestreaming.analytics.PreviewSnapshotStatus;
import com.quarolor.nativestreaming.ding.CapiDing;
import com.quarolor.nativestreaming.ding.InflightDing;
import com.quarolor.nativestreaming.ding.MediaServerType;
import com.quarolor.nativestreaming.livestream.ConnectionType;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;
import com.quarolor.nativestreaming.mediasession.MediaSessionType;

import app.analytics.event2.PropertyEvent;
import app.call.MediaSessionDependencies;
import app.call.CallState;
import app.call.VideoStreamController;
import app.ding.ActiveCallsExtractor;
import app.ding.CapiDingDeviceFilter;
import app.ding.CapiDingToPair;
import app.ding.Ding;
import app.ding.DingError;
import app.ding.DingState;
import app.ding.DingKind;
import app.ding.DingRepository;
import app.ding.DingSession;
import app.ding.ErrorDingClearer;
import app.ding.InflightDingDeviceFilter;
import app.ding.InflightDingToPair;
import app.ding.PairDingUpdater;
import app.ding.Payload;
import app.ding.ToDingState;
import app.ding.ToFailedState;
import app.helpers.AppExtensionsKt;
import app.media.audio.AudioCapture;
import app.media.session.ConsumerAdapter;
import app.media.session.MediaSessionStateHolder;
import app.media.session.MediaSessionStateMachine;
import app.media.session.NativeMediaSession;
import app.media.session.SipMessageReceiver;
import app.resources.media.AudioPermissions;
import app.resources.media.AvcCodecs;
import app.sdp.SdpConstants;
import app.sip.SipCall;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import app.sip.message.SipMethod;
import app.stream.analytics.Analytics;
import app.stream.analytics.ConnectionTypeSelector;
import app.stream.analytics.DoubleSelector;
import app.stream.analytics.LiveStreamAnalytics;
import app.stream.analytics.PairSelector;
import app.stream.analytics.SessionNameSelector;
import app.stream.analytics.ThroughputCalculator;
import app.stream.media.device.DeviceKind;
import app.util.StringHelper;
import app.webrtc.render.GsonParser;
import app.webrtc.render.WebRtcMediaSession;

import io.reactivex.Single;

import io.reactivex.internal.functions.Functions;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import unnamed.StatsFieldGetter;
import unnamed.StatsFieldReader;

public final class LiveViewSession {
    /**
     * Holds the cached ding, the device id and the liveEnabled and recording flags. startTracking
     * reads currentDing to skip the network, and releaseResources clears it so the next attempt
     * fetches a fresh ding.
     */
    public final DingSession dingFetcher;
    /**
     * Supplies what each media session is built from: context, analytics factory, permission
     * manager, SDP constants, audio recorder factory and a factory for per-session state holders.
     */
    public final MediaSessionDependencies mediaSessionFactory;
    /**
     * Accumulates everything finish reports: fetch timestamps, retry counters, the last tracker
     * state and the list of per-session Analytics that each started session appends to.
     */
    public final LiveStreamAnalytics analytics;
    /**
     * Handed to every LiveStreamStateFlows that startTracking creates, so all retry attempts share
     * the same monitor.
     */
    public final StateHolder stateTransitionMonitor;

    /**
     * Replaced on every startTracking call. It is null until the first call, and
     * liveStreamStateTrackerOf turns that null into an UninitializedPropertyAccessException.
     */
    public LiveStreamStateFlows liveStreamStateTracker;
    /**
     * Set by the first finish call and never reset, so the finished event is dispatched at most
     * once per instance.
     */
    public boolean finished;
    public LiveViewFinishReason finishReason;
    /**
     * Subscription to the current attempt's state stream. startTracking disposes it and replaces
     * it on every call.
     */
    public io.reactivex.disposables.Disposable stateSubscription;
    /**
     * Subscription to the ding fetch. startTracking disposes it before refetching, and
     * releaseResources disposes it and sets it to null.
     */
    public io.reactivex.disposables.Disposable dingFetchSubscription;

    /**
     * Start at false and follow the matching streams of each native session once that session is
     * started. A session from a later attempt subscribes these subjects again.
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> sessionActive;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> micActivated;
    public final io.reactivex.subjects.BehaviorSubject<Boolean> mediaActive;
    /**
     * Starts at Idle, receives every state that did not trigger a retry, and completes at the end
     * of finish.
     */
    public final io.reactivex.subjects.BehaviorSubject<MediaState> liveStreamState;
    /**
     * Has no default value, so subscribers receive nothing until a session is built.
     * releaseResources and toggleMicrophone act on its latest value.
     */
    public final io.reactivex.subjects.BehaviorSubject<VideoStreamController> mediaSession;
    /**
     * Emits a fetched ding's pre-roll URL, but only when the ding has one.
     */
    public final io.reactivex.subjects.BehaviorSubject<String> preRollUrl;

    public LiveViewSession(DingSession dingFetcher, MediaSessionDependencies mediaSessionFactory,
                           LiveStreamAnalytics analytics, StateHolder liveStreamStateTransitionMonitor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dingFetcher, "dingFetcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaSessionFactory, "mediaSessionFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analytics, "analytics");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveStreamStateTransitionMonitor, "liveStreamStateTransitionMonitor");
        this.dingFetcher = dingFetcher;
        this.mediaSessionFactory = mediaSessionFactory;
        this.analytics = analytics;
        stateTransitionMonitor = liveStreamStateTransitionMonitor;

        // The subjects are created once here rather than in startTracking, so observers keep the
        // same subjects across retry attempts.
        io.reactivex.subjects.BehaviorSubject sessionActiveSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sessionActiveSubject, "BehaviorSubject.createDefault(false)");
        sessionActive = sessionActiveSubject;
        io.reactivex.subjects.BehaviorSubject micActivatedSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(micActivatedSubject, "BehaviorSubject.createDefault(false)");
        micActivated = micActivatedSubject;
        io.reactivex.subjects.BehaviorSubject mediaActiveSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaActiveSubject, "BehaviorSubject.createDefault(false)");
        mediaActive = mediaActiveSubject;
        io.reactivex.subjects.BehaviorSubject liveStateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(MediaState.Idle.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(liveStateSubject, "BehaviorSubject.createDe\u2026te>(MediaState.Idle)");
        liveStreamState = liveStateSubject;
        io.reactivex.subjects.BehaviorSubject<VideoStreamController> mediaSessionSubject = io.reactivex.subjects.BehaviorSubject.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaSessionSubject, "BehaviorSubject.create<VideoStreamController>()");
        mediaSession = mediaSessionSubject;

        io.reactivex.subjects.BehaviorSubject<String> preRollSubject = io.reactivex.subjects.BehaviorSubject.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preRollSubject, "BehaviorSubject.create<String>()");
        preRollUrl = preRollSubject;

        // Map from codec profile to the highest supported level. finish turns each entry into a
        // SupportedH264…ProfileLevel property.
        Map<Integer, Integer> map = AvcCodecs.maxLevelsByProfile();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "h264ProfileMaxLevel");
        analytics.histogram = map;
    }

    /**
     * Starts tracking live stream state and fetching the ding. Called again when the retry policy
     * asks for a restart.
     */
    public final void startTracking() {
        // Fresh processors and a fresh tracker are made for each attempt. The fetch callback below
        // captures these two processors, so a session started during this attempt feeds only this
        // attempt's tracker.
        io.reactivex.processors.PublishProcessor mediaStateProcessor = io.reactivex.processors.PublishProcessor.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaStateProcessor, "PublishProcessor.create<CallState>()");
        io.reactivex.processors.PublishProcessor streamingDurationProcessor = io.reactivex.processors.PublishProcessor.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(streamingDurationProcessor, "PublishProcessor.create<Double>()");
        liveStreamStateTracker =
                new LiveStreamStateFlows(mediaStateProcessor, streamingDurationProcessor,
                        stateTransitionMonitor);

        // Drops the previous attempt's state subscription before subscribing again. On a retry,
        // this is the very subscription whose doOnNext called into here.
        if (stateSubscription != null) {
            stateSubscription.dispose();
        }
        LiveStreamStateFlows tracker = liveStreamStateTracker;
        if (tracker == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveStreamStateTracker");
            throw null;
        }
        io.reactivex.Flowable liveStates = tracker.liveStreamStates;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveStates, "$this$scanWithRetryPolicy");
        // scan carries a RetryPolicy through every state, starting from a new policy for each
        // attempt. The mapper produces (state, shouldRetry) pairs, which the consumer below
        // unpacks.
        io.reactivex.Flowable observable = liveStates.scan(new RetryPolicy(),
                RetryPolicyReducer.instance).map(RetryPolicyToPairMapper.instance);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "scan(LiveStreamRetryPoli\u2026State to it.shouldRetry }");
        // Runs for every pair, retry or not, so analytics.liveState holds the latest state seen
        // for finish's LastLiveStreamState. On a retry it increments frameCount, which finish
        // reports as StreamRetryCount, tears down the fetch and the session, and recurses into
        // startTracking with a new tracker and policy.
        io.reactivex.functions.Consumer consumer = statePair -> {
            kotlin.Pair pair = (kotlin.Pair) statePair;
            MediaState state = (MediaState) pair.getFirst();
            boolean shouldRetry = (Boolean) pair.getSecond();
            LiveStreamAnalytics trackedAnalytics = analytics;
            Objects.requireNonNull(trackedAnalytics);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
            trackedAnalytics.liveState = state;
            if (shouldRetry) {
                analytics.frameCount++;
                releaseResources();
                startTracking();
            }
        };
        // The filter removes pairs flagged for retry. A state that caused a restart therefore
        // never reaches liveStreamState or the finish check below.
        io.reactivex.Flowable stateFlow = observable
                .doOnNext(consumer)
                .filter(DisabledPairFilter.INSTANCE)
                .map(PairStateSelector.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stateFlow, "liveStreamStateTracker.c\u2026p { (state, _) -> state }");
        stateSubscription = stateFlow.subscribe(((kotlin.jvm.functions.Function1<Object, Object>) stateObject -> {
            MediaState state = (MediaState) stateObject;
            liveStreamState.onNext(state);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(state, "state");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "$this$isTerminal");
            // The state is published before this check, so observers see it before finish runs.
            // Any of the listed states ends the view with TerminalError. Because finish returns at
            // once after its first call, later matches do nothing.
            if (kotlin.jvm.internal.Intrinsics.areEqual(state, MediaState.Preparing.INSTANCE) || state instanceof MediaState.FetchError
                    || state instanceof MediaState.MediaError
                    || kotlin.jvm.internal.Intrinsics.areEqual(state, MediaState.Seeking.INSTANCE)
                    || kotlin.jvm.internal.Intrinsics.areEqual(state, MediaState.Playing.INSTANCE)
                    || kotlin.jvm.internal.Intrinsics.areEqual(state, MediaState.Paused.INSTANCE)
                    || kotlin.jvm.internal.Intrinsics.areEqual(state, MediaState.Unknown.INSTANCE)) {
                finish(LiveViewFinishReason.TerminalError);
            }

            return kotlin.Unit.INSTANCE;
        })::invoke);

        // Disposing the earlier fetch means its callback receives no further DingState values.
        if (dingFetchSubscription != null) {
            dingFetchSubscription.dispose();
        }
        DingSession dingFetcher = this.dingFetcher;
        Ding currentDing = dingFetcher.currentDing;
        io.reactivex.Observable fetchStates;
        // A cached ding skips the network and is emitted at once as Ready with the flag set to
        // true and zero retries.
        if (currentDing != null) {
            DingState.Ready cachedReady = new DingState.Ready(currentDing, true, 0);
            fetchStates = io.reactivex.Observable.just(cachedReady);
        } else {
            io.reactivex.Single dingRequest;
            // With both flags set, the request goes through createLiveCall and falls back on the
            // active calls list. Otherwise it goes through createLiveView and falls back on the
            // active dings.
            if (dingFetcher.liveEnabled && dingFetcher.recording) {
                DingRepository repository = dingFetcher.dingRepository;
                long deviceId = dingFetcher.dingId;
                io.reactivex.Flowable requestVod = repository.dingApi.createLiveCall(deviceId)
                        .map(InflightDingToPair.INSTANCE).toFlowable();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestVod, "dingApi.requestOnDemandI\u2026            .toFlowable()");
                io.reactivex.Single activeCalls = repository.inflightCallsApi.getActiveCalls().map(ActiveCallsExtractor.INSTANCE);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activeCalls, "inflightCallsApi.getActi\u2026  .map { it.activeCalls }");
                // If the create request fails, retryUntilMatch searches the active list for an
                // entry matching this device id. singleOrError then requires exactly one item: an
                // empty result or more than one item becomes an error.
                io.reactivex.Flowable withFallback = requestVod.onErrorResumeNext(repository.retryUntilMatch(activeCalls,
                        new InflightDingDeviceFilter(deviceId)));
                io.reactivex.Single singleRequest = withFallback.singleOrError();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleRequest, "requestVod.onErrorResume\u2026         .singleOrError()");
                dingRequest = repository.mapNetworkErrors(singleRequest);
            } else {
                DingRepository repository = dingFetcher.dingRepository;
                long deviceId = dingFetcher.dingId;
                io.reactivex.Flowable requestVod = repository.dingApi.createLiveView(deviceId)
                        .map(CapiDingToPair.INSTANCE).toFlowable();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestVod, "dingApi.requestOnDemandD\u2026            .toFlowable()");
                // This is the same fallback shape as the other branch, using the active dings list
                // and a filter keyed by device id.
                io.reactivex.Flowable withFallback = requestVod.onErrorResumeNext(repository.retryUntilMatch(repository.dingApi.getActiveDings(),
                        new CapiDingDeviceFilter(deviceId)));
                io.reactivex.Single singleRequest = withFallback.singleOrError();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singleRequest, "requestVod.onErrorResume\u2026         .singleOrError()");
                dingRequest = repository.mapNetworkErrors(singleRequest);
            }
            // On success the result is stored on dingFetcher; on error the ding is cleared.
            // onErrorReturn turns any failure into a Failed state, so this stream completes
            // normally and the Failed branch below reports the error.
            io.reactivex.Single fetchedDing = dingRequest.doOnSuccess(new PairDingUpdater<>(dingFetcher))
                    .doOnError(new ErrorDingClearer<>(dingFetcher))
                    .map(ToDingState.INSTANCE)
                    .onErrorReturn(ToFailedState.INSTANCE);
            io.reactivex.Observable fetchedStates;
            // Does what Single.toObservable does: it reuses a fused Observable when the source
            // offers one and otherwise wraps the Single.
            if (fetchedDing instanceof io.reactivex.internal.fuseable.FuseToObservable) {
                fetchedStates = ((io.reactivex.internal.fuseable.FuseToObservable) fetchedDing).fuseToObservable();
            } else {
                fetchedStates = new io.reactivex.internal.operators.single.SingleToObservable<>(fetchedDing);
            }
            DingState.Idle fetching = DingState.Idle.INSTANCE;
            Objects.requireNonNull(fetchedStates);
            // Idle is emitted first so the tracker shows Loading before the network answers. A
            // successful fetch emits Idle, then Ready, then completes; a failed one emits Idle,
            // then Failed.
            fetchStates = io.reactivex.Observable.concat(io.reactivex.Observable.just(fetching), fetchedStates);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fetchStates, "if (webrtcEnabled && inf\u2026(DingState.Idle)");
        }
        // The subscription, and with it the start of the request, happens on the io scheduler
        // rather than on the caller's thread.
        io.reactivex.Observable subscribedDing = fetchStates.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscribedDing, "dingFetcher.fetchDing()\n\u2026scribeOn(Schedulers.io())");

        kotlin.jvm.functions.Function1 handleFetchState = fetchResult -> {
            // Checked exceptions from the callback are rethrown unchanged.
            try {
                DingState newState = (DingState) fetchResult;
                if (kotlin.jvm.internal.Intrinsics.areEqual(newState, DingState.Idle.INSTANCE)) {
                    // Only the first attempt's time is kept. Retries run startTracking again, find
                    // the value already set and leave it alone.
                    if (analytics.firstPacketAt == null) {
                        analytics.firstPacketAt = System.currentTimeMillis();
                    }
                    // The tracker field is read when the callback runs, not when the subscription
                    // was made, so the Loading state goes to whichever tracker is current at that
                    // moment.
                    liveStreamStateTrackerOf(this).dingRequests.onNext(MediaState.Loading.INSTANCE);
                } else if (newState instanceof DingState.Ready) {
                    DingState.Ready ready = (DingState.Ready) newState;
                    // The cached path above sets this flag to true, so a reused ding skips
                    // markStarted. A start is recorded here together with the Ready's retry count.
                    if (!ready.isEncrypted) {
                        analytics.markStarted(ready.ding.getId(), ready.ding.getKind(),
                                AppExtensionsKt.getMediaServerType(ready.ding), false, ready.retries);
                    }

                    String url = ready.ding.getPreRollUrl();
                    if (url != null) {
                        preRollUrl.onNext(url);
                    }

                    // An encrypted ding starts no media session; instead the tracker receives
                    // Unknown on videoEncryptedErrors.
                    if (ready.ding.isEncrypted()) {
                        liveStreamStateTrackerOf(this).videoEncryptedErrors
                                .onNext(MediaState.Unknown.INSTANCE);
                    } else {
                        Ding dingInfo = ready.ding;
                        io.reactivex.processors.PublishProcessor mediaState2Processor = mediaStateProcessor;
                        io.reactivex.processors.PublishProcessor streamingDuration2Processor = streamingDurationProcessor;
                        MediaSessionDependencies factory = mediaSessionFactory;
                        Objects.requireNonNull(factory);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dingInfo, "ding");
                        NativeMediaSession session;
                        // A CapiDing outside the branch just below gets a NativeMediaSession built
                        // from its from, to and session id, plus its media server type.
                        if (dingInfo instanceof CapiDing) {
                            CapiDing capiDing = (CapiDing) dingInfo;
                            if (factory.enabled
                                    && AppExtensionsKt.getMediaServerType(capiDing) == MediaServerType.RingMediaServer) {
                                Context context2 = factory.context;
                                long deviceId = capiDing.getDeviceId();
                                String sessionId = capiDing.getSessionId();
                                String serverIp = capiDing.getServerIp();
                                WebRtcMediaSession.ConnectionParameters parameters =
                                        new WebRtcMediaSession.ConnectionParameters(sessionId, null, serverIp, 9002);
                                Analytics analytics2 =
                                        factory.analyticsFactory.createSession(MediaSessionType.WebRTC);
                                AudioPermissions permissionManager =
                                        factory.permissionManager;
                                new WebRtcMediaSession(context2, deviceId, parameters, analytics2,
                                        permissionManager);
                                throw null;
                            }
                            String from = capiDing.getFrom();
                            String to = capiDing.getTo();
                            String sessionId = capiDing.getSessionId();
                            MediaServerType type = AppExtensionsKt.getMediaServerType(capiDing);
                            Analytics analytics3 =
                                    factory.analyticsFactory.createSession(MediaSessionType.NativeMedia);
                            SdpConstants sdpParser = factory.sdpParser;
                            kotlin.jvm.functions.Function0<AudioCapture> audioRecorderFactory =
                                    factory.audioRecorderFactory;
                            AudioPermissions permissionManager2 =
                                    factory.permissionManager;
                            // The state holder factory is invoked once per session, so each
                            // session gets its own holder.
                            MediaSessionStateHolder holder =
                                    (MediaSessionStateHolder) factory.mediaSessionStateTransitionMonitorFactory.invoke();
                            session =
                                    new NativeMediaSession(from, to, sessionId, type, analytics3,
                                            sdpParser, audioRecorderFactory, permissionManager2,
                                            holder);
                        } else if (dingInfo instanceof InflightDing) {
                            InflightDing inflight = (InflightDing) dingInfo;
                            // A non-sip InflightDing carries a JWT in its WebRTC session id. The
                            // token must be non-empty and must match GsonParser.PATTERN in full;
                            // otherwise IllegalArgumentException is thrown, and it leaves the
                            // callback through rethrow.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(inflight.getProtocol(), "sip")) {
                                GsonParser jwtParser = factory.jwtParser;
                                String rawJWT = inflight.getData().getWebRtcSessionId();
                                kotlin.jvm.internal.Intrinsics.checkNotNull(rawJWT);
                                Objects.requireNonNull(jwtParser);
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJWT, "rawJWT");
                                if (!(rawJWT.length() > 0)) {
                                    throw new IllegalArgumentException("JWT is empty".toString());
                                }

                                kotlin.text.Regex pattern = GsonParser.PATTERN;
                                Objects.requireNonNull(pattern);
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJWT, "input");
                                if (!pattern.toPattern().matcher(rawJWT).matches()) {
                                    throw new IllegalArgumentException(
                                            "JWT has wrong format. Correct one is \"Base64.Base64.Base64\"".toString());
                                }

                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJWT, "input");
                                Matcher matcher = pattern.toPattern().matcher(rawJWT);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matcher, "nativePattern.matcher(input)");
                                kotlin.text.MatchResult match;
                                // The Java matcher checks for a match first, and only then does
                                // Kotlin's Regex.find build the MatchResult. Without a match the
                                // code falls through to ParseFailure.
                                if (matcher.find(0)) {
                                    match = pattern.find(rawJWT, 0);
                                } else {
                                    match = null;
                                }

                                if (match != null) {
                                    Iterable groups = match.getGroups();
                                    if (groups != null) {
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groups, "$this$filterNotNull");
                                        ArrayList nonNullGroups = new ArrayList<>();
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groups, "$this$filterNotNullTo");
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nonNullGroups, "destination");
                                        for (Object group : groups) {
                                            if (group != null) {
                                                nonNullGroups.add(group);
                                            }
                                        }

                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nonNullGroups, "$this$drop");
                                        // Drops the first non-null group, which in a Kotlin match
                                        // is the whole match. For example, four non-null groups
                                        // leave the three capture groups, in order. One or zero
                                        // groups leave nothing.
                                        int remaining = nonNullGroups.size() - 1;
                                        Iterable droppedGroups;
                                        if (remaining <= 0) {
                                            droppedGroups = kotlin.collections.CollectionsKt.emptyList();
                                        } else if (remaining == 1) {
                                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nonNullGroups, "$this$last");
                                            droppedGroups = kotlin.collections.CollectionsKt.listOf(kotlin.collections.CollectionsKt.last(nonNullGroups));
                                        } else {
                                            ArrayList tail = new ArrayList<>(remaining);
                                            int size = nonNullGroups.size();
                                            for (int groupIndex = 1; groupIndex < size; groupIndex++) {
                                                tail.add(nonNullGroups.get(groupIndex));
                                            }
                                            droppedGroups = tail;
                                        }

                                        // Keeps each remaining group's text, so parts.get(1) is
                                        // the second capture group. That group is decoded below.
                                        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(droppedGroups, 10);
                                        ArrayList parts = new ArrayList<>(capacity);
                                        for (kotlin.text.MatchGroup group : (Iterable<kotlin.text.MatchGroup>) droppedGroups) {
                                            parts.add(group.getValue());
                                        }

                                        Gson gson = jwtParser.gson;
                                        // Flag value 10 is URL_SAFE combined with NO_WRAP, the
                                        // Base64url form used for JWT segments. The decoded bytes
                                        // are read as UTF-8 JSON into Payload, and its domain name
                                        // and WebRTC port become the connection host and port.
                                        byte[] payloadBytes = Base64.decode((String) parts.get(1), 10);
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(payloadBytes,
                                                "Base64.decode(it[1], Bas\u2026L_SAFE or Base64.NO_WRAP)");
                                        Charset charset = kotlin.text.Charsets.UTF_8;
                                        Object parsed = gson.fromJson(new String(payloadBytes, charset), Payload.class);
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parsed,
                                                "gson.fromJson(\n         \u2026:class.java\n            )");
                                        Payload claims = (Payload) parsed;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(claims, "payload");
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawJWT, "raw");
                                        Context context3 = factory.context;
                                        long deviceId = inflight.getDeviceId();
                                        String host = claims.getFullyQualifiedDomainName();
                                        int port = claims.getWebrtcPort();
                                        WebRtcMediaSession.ConnectionParameters parameters =
                                                new WebRtcMediaSession.ConnectionParameters(rawJWT, host, null, port);
                                        Analytics analytics5 =
                                                factory.analyticsFactory.createSession(MediaSessionType.WebRTC);
                                        AudioPermissions permissionManager4 =
                                                factory.permissionManager;
                                        new WebRtcMediaSession(context3, deviceId, parameters, analytics5,
                                                permissionManager4);
                                        throw null;
                                    }
                                }

                                // Reached when the full match gives no MatchResult, or the
                                // MatchResult has no group list.
                                throw new GsonParser.ParseFailure();
                            }

                            // A sip InflightDing must carry a sip from, to and session id.
                            // checkNotNull throws NullPointerException for any one that is
                            // missing.
                            String from = inflight.getData().getSipFrom();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(from);

                            String to = inflight.getData().getSipTo();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(to);

                            String sessionId = inflight.getData().getSipSessionId();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(sessionId);

                            MediaServerType type = AppExtensionsKt.getMediaServerType(inflight);
                            Analytics analytics6 =
                                    factory.analyticsFactory.createSession(MediaSessionType.NativeMedia);
                            SdpConstants sdpParser = factory.sdpParser;
                            kotlin.jvm.functions.Function0<AudioCapture> audioRecorderFactory =
                                    factory.audioRecorderFactory;
                            AudioPermissions permissionManager6 =
                                    factory.permissionManager;
                            MediaSessionStateHolder holder =
                                    (MediaSessionStateHolder) factory.mediaSessionStateTransitionMonitorFactory.invoke();
                            session =
                                    new NativeMediaSession(from, to, sessionId, type, analytics6,
                                            sdpParser, audioRecorderFactory, permissionManager6,
                                            holder);
                        } else {
                            // Any other Ding subtype is rejected here.
                            throw new kotlin.NoWhenBranchMatchedException();
                        }

                        // The session is published before signaling starts, so releaseResources
                        // and toggleMicrophone can already reach it.
                        mediaSession.onNext(session);
                        LiveStreamAnalytics sessionsHolder = analytics;
                        Analytics sessionAnalytics = session.analytics;
                        Objects.requireNonNull(sessionsHolder);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionAnalytics, "analytics");
                        // finish reads this list for every per-session metric. Each attempt
                        // appends its session, so the list holds one entry per started session, in
                        // start order.
                        sessionsHolder.sessions.add(sessionAnalytics);
                        // The public subjects follow this session's streams. sessionState and
                        // averagePacketLoss feed the processors captured at the start of this
                        // attempt, which drive that attempt's tracker.
                        session.micActivatedFlowable.subscribe(micActivated);
                        session.sessionActive.subscribe(sessionActive);
                        session.mediaActive.subscribe(mediaActive);
                        session.sessionState.subscribe(mediaState2Processor);
                        session.averagePacketLoss.subscribe(streamingDuration2Processor);
                        MediaSessionStateMachine sm = session.pipeline;
                        // Pushes Answering and then completes connectingSignal, so from here the
                        // pipeline receives exactly this one connecting value.
                        sm.connectingSignal.onNext(CallState.Answering.INSTANCE);
                        sm.connectingSignal.onComplete();

                        // Messages arriving on the SIP call are relayed into the pipe, and
                        // SipMessageReceiver consumes the pipe. The receiver's subscription is
                        // added to the session's videoDisposable composite.
                        session.sipMessenger.sipMessages.subscribe(session.pipe.sipMessages);

                        io.reactivex.disposables.CompositeDisposable videoDisposable = session.videoDisposable;
                        io.reactivex.Flowable sipMessages = session.pipe.sipMessages;
                        SipMessageReceiver receiver = new SipMessageReceiver(session);

                        io.reactivex.disposables.Disposable it = sipMessages.subscribe(new ConsumerAdapter(receiver));
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "pipe.sipMessages.subscribe(::onSipMessageReceived)");
                        videoDisposable.add(it);

                        SipCall sipcall = session.sipMessenger;
                        Objects.requireNonNull(sipcall);
                        // Builds the request line. For example, a to of "x@host" gives "INVITE
                        // x@host SIP/2.0".
                        String requestUriLine = StringHelper.appendTwo(new StringBuilder().append("INVITE "),
                                sipcall.to, " SIP/2.0");
                        // Flag value 2 is NO_WRAP, which keeps each key on a single line as the
                        // SDP inline crypto attribute needs.
                        String audioKey = Base64.encodeToString(sipcall.audioCryptoKey, 2);
                        String videoKey = Base64.encodeToString(sipcall.videoCryptoKey, 2);

                        // The INVITE carries three headers: Via from the call, a Contact with the
                        // local user and local address over TLS transport, and a Content-Type of
                        // application/sdp.
                        SipHeader[] headerArray = new SipHeader[3];
                        headerArray[0] = sipcall.buildViaHeader();
                        HeaderName.Contact headerKey = HeaderName.Contact.INSTANCE;

                        StringBuilder builder = StringHelper.newBuilder("<sip:").
                                append(sipcall.localUser).append('@');
                        String s = StringHelper.appendTwo(builder, sipcall.localAddress, ":55678;transport=tls>;+sip.instance=\"<urn:uuid:bf185695-2734-4c01-86a8-536a6126a736>\"");
                        headerArray[1] = new SipHeader(headerKey, s);
                        HeaderName.ContentType headerKey5 = HeaderName.ContentType.INSTANCE;
                        headerArray[2] = new SipHeader(headerKey5, "application/sdp");
                        List headers = kotlin.collections.CollectionsKt.listOf(headerArray);
                        // The SDP offer has PCMU audio plus telephone-event, and H264 video at
                        // payload type 96, both over RTP/SAVP. Each media line has an
                        // AES_CM_128_HMAC_SHA1_80 crypto line carrying the matching Base64 key.
                        builder = StringHelper.newBuilder("v=0\no=").
                                append(sipcall.localUser).append(" 3245 759 IN IP4 ").
                                append(sipcall.localAddress).append("\ns=Talk\nc=IN IP4 ").
                                append(sipcall.localAddress).append("\nt=0 0\na=rtcp-xr:rcvr-rtt=all:10000 stat-summary=loss,dup,jitt,TTL voip-metrics\nm=audio 7076 RTP/SAVP 0 101\na=rtpmap:0 PCMU/8000\na=rtpmap:101 telephone-event/8000\na=fmtp:101 0-16\na=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:"
                                ).append(audioKey).
                                append("\nm=video 54126 RTP/SAVP 96\na=rtpmap:96 H264/90000\na=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:").
                                append(videoKey).append('\n');

                        // SDP and SIP require CRLF line endings, so every newline is turned into
                        // CRLF after the body is built.
                        String inviteBody = kotlin.text.StringsKt.replace(builder.toString(), "\n", "\r\n", false);
                        SipMessage inviteRequest = sipcall.buildRequest(requestUriLine, SipMethod.Invite.INSTANCE, headers, inviteBody);
                        sipcall.socket.enqueue(inviteRequest);

                        Analytics signalingAnalytics = session.analytics;
                        // The signaling summary is computed after the INVITE is enqueued and
                        // stored on the same session Analytics that finish later reads.
                        signalingAnalytics.signalingSummary = StringHelper.summaryOf(signalingAnalytics);
                    }
                } else if (newState instanceof DingState.Failed) {
                    LiveStreamStateFlows failedTracker = liveStreamStateTrackerOf(this);
                    Throwable failure = ((DingState.Failed) newState).error;
                    // A failure that is not a DingError is reported as DingError.Unexpected, so
                    // every FetchError the tracker receives carries a DingError.
                    DingError error = (DingError) (failure instanceof DingError ? failure : null);
                    if (error == null) {
                        error = DingError.Unexpected.INSTANCE;
                    }
                    Objects.requireNonNull(failedTracker);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                    failedTracker.dingFetchErrors.onNext(new MediaState.FetchError(error));
                }

                return kotlin.Unit.INSTANCE;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };

        // The callback receives one DingState per emission, in order: Idle and then Ready or
        // Failed on the fetched path, or a single Ready on the cached path.
        dingFetchSubscription = subscribedDing.subscribe(handleFetchState::invoke);
    }

    /**
     * Reports the finished live view analytics event and releases resources.
     */
    public final void finish(LiveViewFinishReason reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        // Only the first call does any work. A later call with a different reason changes neither
        // finishReason nor the dispatched event.
        if (finished) {
            return;
        }
        finished = true;
        finishReason = reason;
        LiveStreamAnalytics analytics = this.analytics;
        Objects.requireNonNull(analytics);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");

        // Besides being reported, endedAt also closes the last media state of the final session
        // when the duration history is built below.
        analytics.endedAt = System.currentTimeMillis();
        analytics.finishReason = reason;

        LiveStreamAnalytics summary = this.analytics;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(summary, "$this$track");
        // The throughput helper wraps this same analytics object, and the timing and bandwidth
        // helpers below read through it.
        ThroughputCalculator throughput = new ThroughputCalculator(summary);
        // Together with Muted, these two states are the only ones counted as streaming time
        // further down.
        CallState.Ringing ringing = CallState.Ringing.INSTANCE;
        CallState.Dialing dialing = CallState.Dialing.INSTANCE;

        PropertyEvent event = new PropertyEvent("Live View.finished");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Version", "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("3.0", "value");
        event.properties.put("Version", "3.0");
        event.addProperty("ReportId", throughput.analytics.uuid);
        LiveStreamAnalytics tracked = throughput.analytics;
        event.addProperty("LiveViewCountSinceStart", tracked.analyticsId);

        // Each property from here on is added only when its source is non-null or nonzero, so
        // absent data leaves the key out instead of sending null or 0.
        MediaState lastState = tracked.liveState;
        if (lastState != null) {
            event.addProperty("LastLiveStreamState", AppExtensionsKt.getAnalyticsValue(lastState));
        }

        LiveViewFinishReason trackedReason = tracked.finishReason;
        if (trackedReason != null) {
            String reasonValue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackedReason, "$this$analyticsValue");
            // Enum ordinals map to fixed strings. If a constant is added to the enum without a
            // matching case, finish throws NoWhenBranchMatchedException; the same holds for the
            // other ordinal switches below.
            switch (trackedReason.ordinal()) {
                case 0:
                    reasonValue = "hangupButtonPressed";
                    break;
                case 1:
                    reasonValue = "appWentToBackground";
                    break;
                case 2:
                    reasonValue = "terminalError";
                    break;
                case 3:
                    reasonValue = "neverPickedUp";
                    break;
                case 4:
                    reasonValue = "switchedToAnotherDevice";
                    break;
                case 5:
                    reasonValue = "navigatedToPreviousScreen";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("LiveViewFinishedReason", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reasonValue, "value");
            event.properties.put("LiveViewFinishedReason", reasonValue);
        }

        LiveViewStartedFrom startedFrom = tracked.startedFrom;
        if (startedFrom != null) {
            String startedFromValue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startedFrom, "$this$analyticsValue");
            switch (startedFrom.ordinal()) {
                case 0:
                    startedFromValue = "deviceList";
                    break;
                case 1:
                    startedFromValue = "manualRetry";
                    break;
                case 2:
                    startedFromValue = "backgroundResumption";
                    break;
                case 3:
                    startedFromValue = "notification";
                    break;
                case 4:
                    startedFromValue = "richNotification";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("LiveViewStartedFrom", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(startedFromValue, "value");
            event.properties.put("LiveViewStartedFrom", startedFromValue);
        }

        Number firstFrameAt = tracked.firstFrameAt;
        if (firstFrameAt != null) {
            event.addProperty("SecondsSinceNotificationReceived",
                    -throughput.secondsSince(firstFrameAt.longValue()));
        }

        Boolean encrypted = tracked.encrypted;
        if (encrypted != null) {
            event.addProperty("UsedPrefetchedDing", encrypted.booleanValue());
        }

        // These timing keys are skipped only when encrypted is exactly TRUE; a null or FALSE value
        // still reports them.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(tracked.encrypted, Boolean.TRUE)) {
            Long firstPacketAt = tracked.firstPacketAt;
            if (firstPacketAt != null) {
                StringHelper.putFormatted(firstPacketAt, throughput, event, "DingRequested");
            }

            Long startedAt = tracked.startedAt;
            if (startedAt != null) {
                StringHelper.putFormatted(startedAt, throughput, event, "DingReceived");
            }
        }

        // retryCount and frameCount are separate counters, and each is reported only when nonzero.
        int retryCount = tracked.retryCount;
        if (retryCount != 0) {
            event.addProperty("ActiveDingsRequestCount", retryCount);
        }

        Long endedAt = tracked.endedAt;
        if (endedAt != null) {
            StringHelper.putFormatted(endedAt, throughput, event, "Duration");
        }

        DeviceKind deviceKind = tracked.deviceKind;
        if (deviceKind != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceKind, "$this$analyticsValue");
            event.addProperty("DeviceKind", deviceKind.serializedName);
        }

        Number bitrate = tracked.bitrate;
        if (bitrate != null) {
            event.addProperty("DeviceBatteryPercentage", bitrate.intValue());
        }

        String errorMessage = tracked.errorMessage;
        if (errorMessage != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("DeviceFirmwareVersion", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "value");
            event.properties.put("DeviceFirmwareVersion", errorMessage);
        }

        Boolean isPreview = tracked.isPreview;
        if (isPreview != null) {
            event.addProperty("DeviceHasExternalConnection", isPreview.booleanValue());
        }

        Number errorCode = tracked.errorCode;
        if (errorCode != null) {
            event.addProperty("DeviceSignalStrength", errorCode.intValue());
        }

        DingKind dingKind = tracked.dingKind;
        if (dingKind != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dingKind, "$this$analyticsValue");
            event.addProperty("DingKind", dingKind.kindName);
        }

        MediaServerType mediaServerType = tracked.mediaServerType;
        if (mediaServerType != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaServerType, "$this$analyticsValue");
            String serverValue;
            switch (mediaServerType.ordinal()) {
                case 0:
                    serverValue = "ringMediaServer";
                    break;
                case 1:
                    serverValue = "freeSwitch";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("MediaServerType", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serverValue, "value");
            event.properties.put("MediaServerType", serverValue);
        }

        // frameCount counts restarts requested by the retry policy in startTracking's consumer.
        int frameCount = tracked.frameCount;
        if (frameCount != 0) {
            event.addProperty("StreamRetryCount", frameCount);
        }

        PreviewSnapshotStatus previewStatus = tracked.previewStatus;
        if (previewStatus != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewStatus, "$this$analyticsValue");
            String previewValue;
            switch (previewStatus.ordinal()) {
                case 0:
                    previewValue = "displayed";
                    break;
                case 1:
                    previewValue = "unavailable";
                    break;
                case 2:
                    previewValue = "unavailableRnDisabled";
                    break;
                case 3:
                    previewValue = "outdated";
                    break;
                case 4:
                    previewValue = "disabled";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("previewSnapshotStatus", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewValue, "value");
            event.properties.put("previewSnapshotStatus", previewValue);
        }

        PreviewIdMatchesLv previewMatch = tracked.previewMatch;
        if (previewMatch != null) {
            String matchValue = AppExtensionsKt.getAnalyticsValue(previewMatch);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("previewIdMatchesLv", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchValue, "value");
            event.properties.put("previewIdMatchesLv", matchValue);
        }

        // Each profile to max-level entry becomes one property. For example, a profile string
        // "high" gives the key SupportedH264HighProfileLevel, with the level string as its value.
        Map<Integer, Integer> histogram = tracked.histogram;
        int index = 0;
        if (histogram != null) {
            for (Map.Entry<Integer, Integer> entry : histogram.entrySet()) {
                int avcProfile = ((Number) entry.getKey()).intValue();
                int maxAvcLevel = ((Number) entry.getValue()).intValue();
                Object[] formatArgs = new Object[1];
                String profileName = AppExtensionsKt.toAvcProfileString(avcProfile);
                // Locale.ENGLISH keeps capitalisation from changing with the device locale, for
                // example the Turkish dotted i.
                Locale locale = Locale.ENGLISH;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
                formatArgs[0] = kotlin.text.StringsKt.capitalize(profileName, locale);
                String propertyName = String.format("SupportedH264%sProfileLevel", Arrays.copyOf(formatArgs, 1));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(propertyName, "java.lang.String.format(this, *args)");
                String levelName = AppExtensionsKt.toAvcLevelString(maxAvcLevel);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(propertyName, "name");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(levelName, "value");
                event.properties.put(propertyName, levelName);
            }
        }

        // The first session, in start order, decides MediaSessionType; the other values come from
        // the sessions through the selector helpers.
        List sessions = throughput.analytics.sessions;
        Analytics firstSession = (Analytics) kotlin.collections.CollectionsKt.firstOrNull(sessions);
        if (firstSession != null) {
            String sessionTypeValue = AppExtensionsKt.getAnalyticsValue(firstSession.mediaSessionType);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("MediaSessionType", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionTypeValue, "value");
            event.properties.put("MediaSessionType", sessionTypeValue);
        }

        ConnectionType connectionType = AppExtensionsKt.firstNonNullIfExists(sessions, ConnectionTypeSelector.INSTANCE);
        if (connectionType != null) {
            String connectionValue = AppExtensionsKt.getAnalyticsValue(connectionType);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("ConnectionType", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionValue, "value");
            event.properties.put("ConnectionType", connectionValue);
        }

        kotlin.Pair dimensions = AppExtensionsKt.firstNonNullIfExists(sessions, PairSelector.INSTANCE);
        if (dimensions != null) {
            event.addProperty("VideoResolution", AppExtensionsKt.getResolutionAnalyticsValue(dimensions));
        }

        Number streamProfile = (Integer) AppExtensionsKt.lastNonNullIfExists(sessions, StatsFieldReader.FIRST_COUNT_READER);
        if (streamProfile != null) {
            String streamProfileName = AppExtensionsKt.toAvcProfileString(streamProfile.intValue());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("StreamH264ProfileName", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamProfileName, "value");
            event.properties.put("StreamH264ProfileName", streamProfileName);
        }

        Number streamLevel = (Integer) AppExtensionsKt.lastNonNullIfExists(sessions, StatsFieldReader.SECOND_COUNT_READER);
        if (streamLevel != null) {
            String streamLevelName = AppExtensionsKt.toAvcLevelString(streamLevel.intValue());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("StreamH264Level", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(streamLevelName, "value");
            event.properties.put("StreamH264Level", streamLevelName);
        }

        String profileLevelId = AppExtensionsKt.lastNonNullIfExists(sessions, SessionNameSelector.INSTANCE);
        if (profileLevelId != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("StreamH264ProfileLevelId", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileLevelId, "value");
            event.properties.put("StreamH264ProfileLevelId", profileLevelId);
        }

        Long sentSipInvite = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.VIDEO_BITRATE);
        if (sentSipInvite != null) {
            StringHelper.putFormatted(sentSipInvite, throughput, event, "SentSIPInvite");
        }

        Long received100Trying = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.AUDIO_BITRATE);
        if (received100Trying != null) {
            StringHelper.putFormatted(received100Trying, throughput, event, "ReceivedSIP100Trying");
        }

        Long received183Progress = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.FRAME_RATE);
        if (received183Progress != null) {
            StringHelper.putFormatted(received183Progress, throughput, event, "ReceivedSIP183Progress");
        }

        Long socketConnected = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.PACKET_LOSS);
        if (socketConnected != null) {
            StringHelper.putFormatted(socketConnected, throughput, event, "SignalingSocketConnected");
        }

        Long sdpOfferReceived = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.JITTER);
        if (sdpOfferReceived != null) {
            StringHelper.putFormatted(sdpOfferReceived, throughput, event, "SdpOfferReceived");
        }

        Long sdpAnswerSent = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.RTT_MS);
        if (sdpAnswerSent != null) {
            StringHelper.putFormatted(sdpAnswerSent, throughput, event, "SdpAnswerSent");
        }

        Long firstIceReceived = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.SESSION_DURATION);
        if (firstIceReceived != null) {
            StringHelper.putFormatted(firstIceReceived, throughput, event, "FirstIceCandidateReceived");
        }

        Long firstIceSent = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.ENCODED_WIDTH);
        if (firstIceSent != null) {
            StringHelper.putFormatted(firstIceSent, throughput, event, "FirstIceCandidateSent");
        }

        // Counts are plain int sums across all sessions, and a total of zero omits the property.
        Iterator iceReceivedIterator = sessions.iterator();
        int iceCandidatesReceived = 0;
        while (iceReceivedIterator.hasNext()) {
            iceCandidatesReceived += ((Analytics) iceReceivedIterator.next()).iceCandidatesReceived;
        }
        if (iceCandidatesReceived != 0) {
            event.addProperty("ICECandidatesReceived", iceCandidatesReceived);
        }

        Iterator iceSentIterator = sessions.iterator();
        int iceCandidatesSent = 0;
        while (iceSentIterator.hasNext()) {
            iceCandidatesSent += ((Analytics) iceSentIterator.next()).iceCandidatesSent;
        }
        if (iceCandidatesSent != 0) {
            event.addProperty("ICECandidatesSent", iceCandidatesSent);
        }

        Long connectingToServer = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.START_TIME);
        if (connectingToServer != null) {
            StringHelper.putFormatted(connectingToServer, throughput, event, "ConnectingToServer");
        }

        Long connectedToServer = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.END_TIME);
        if (connectedToServer != null) {
            StringHelper.putFormatted(connectedToServer, throughput, event, "ConnectedToServer");
        }

        Long firstVideoSent = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.FIRST_PACKET_TIME);
        if (firstVideoSent != null) {
            StringHelper.putFormatted(firstVideoSent, throughput, event, "FirstVideoPacketSent");
        }

        Long firstVideoReceived = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.LAST_PACKET_TIME);
        if (firstVideoReceived != null) {
            StringHelper.putFormatted(firstVideoReceived, throughput, event, "FirstVideoPacketReceived");
        }

        Long firstCameraVideoReceived = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.RESUME_TIME);
        if (firstCameraVideoReceived != null) {
            StringHelper.putFormatted(firstCameraVideoReceived, throughput, event, "FirstCameraVideoPacketReceived");
        }

        Long firstNalUnit = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.FIRST_FRAME_TIME);
        if (firstNalUnit != null) {
            StringHelper.putFormatted(firstNalUnit, throughput, event, "FirstNALUnitReceived");
        }

        Long firstSps = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.EVENT_TIME);
        if (firstSps != null) {
            StringHelper.putFormatted(firstSps, throughput, event, "FirstSPSPacketReceived");
        }

        Long firstFrameDecoded = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.LAST_FRAME_TIME);
        if (firstFrameDecoded != null) {
            StringHelper.putFormatted(firstFrameDecoded, throughput, event, "FirstFrameDecoded");
        }

        Long firstPerfectFrame = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.FINISH_TIME);
        if (firstPerfectFrame != null) {
            StringHelper.putFormatted(firstPerfectFrame, throughput, event, "FirstPerfectFrameReceived");
        }

        Long firstFrameRendered = AppExtensionsKt.firstNonNullIfExists(sessions, StatsFieldGetter.PAUSE_TIME);
        if (firstFrameRendered != null) {
            StringHelper.putFormatted(firstFrameRendered, throughput, event, "FirstFrameRendered");
        }

        Number idrCompleteness = (Double) AppExtensionsKt.firstNonNullIfExists(sessions, DoubleSelector.INSTANCE);
        if (idrCompleteness != null) {
            event.addProperty("FirstIdrCompleteness", idrCompleteness.doubleValue());
        }

        // Duration in seconds spent in each media session state, across all sessions.
        ArrayList mediaStates = new ArrayList<>();
        // Turns each session's (state, timestamp in ms) list into (state, seconds) pairs; a state
        // lasts until the next timestamp. For example, [(A, 1000), (B, 4000)] gives (A, 3.0). The
        // running index finds the next session for the last state.
        for (Object sessionObject : sessions) {
            int nextIndex = index + 1;
            // Guards the running index against int overflow before it is used.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Analytics mediaSession = (Analytics) sessionObject;
            Iterator<kotlin.Pair<CallState, Long>> pairs = mediaSession.callStates.iterator();
            Iterable stateDurations;
            if (!pairs.hasNext()) {
                stateDurations = kotlin.collections.CollectionsKt.emptyList();
            } else {
                ArrayList durations = new ArrayList<>();
                Object previous = pairs.next();
                while (pairs.hasNext()) {
                    Object current = pairs.next();
                    kotlin.Pair currentPair = (kotlin.Pair) current;
                    kotlin.Pair previousPair = (kotlin.Pair) previous;
                    durations.add(new kotlin.Pair(previousPair.getFirst(),
                            Double.valueOf((((Number) currentPair.getSecond()).longValue() - ((Number) previousPair.getSecond()).longValue()) / 1000.0)));
                    previous = current;
                }
                stateDurations = durations;
            }
            kotlin.collections.CollectionsKt.addAll(mediaStates, stateDurations);
            kotlin.Pair lastPair = kotlin.collections.CollectionsKt.lastOrNull(mediaSession.callStates);
            if (lastPair != null) {
                Analytics nextSession = kotlin.collections.CollectionsKt.getOrNull(throughput.analytics.sessions, nextIndex);
                List<kotlin.Pair<CallState, Long>> nextStates;
                kotlin.Pair nextFirstPair;
                Long lastStateEnd;
                // The last state runs until the next session's first timestamp. For the final
                // session, or a next session with no states, endedAt is used instead, or the
                // current time if endedAt is null. For example, B at 4000 with endedAt 6500 gives
                // (B, 2.5).
                if (nextSession == null || (nextStates = nextSession.callStates) == null
                        || (nextFirstPair = kotlin.collections.CollectionsKt.firstOrNull(nextStates)) == null
                        || (lastStateEnd = (Long) nextFirstPair.getSecond()) == null) {
                    lastStateEnd = throughput.analytics.endedAt;
                }
                long endTime = lastStateEnd != null ? lastStateEnd.longValue() : System.currentTimeMillis();
                Object lastMediaState = lastPair.getFirst();
                Double duration = (endTime - ((Number) lastPair.getSecond()).longValue()) / 1000.0;
                mediaStates.add(new kotlin.Pair(lastMediaState, duration));
            }
            index = nextIndex;
        }

        // Sums controlBytes, videoBytes and audioBytes across sessions into the three byte totals.
        // These feed the bandwidth values and the byte-count properties.
        Iterator videoBytesIterator = sessions.iterator();
        int videoBytesReceived = 0;
        while (videoBytesIterator.hasNext()) {
            videoBytesReceived += ((Analytics) videoBytesIterator.next()).controlBytes;
        }
        Iterator audioBytesIterator = sessions.iterator();
        int audioBytesReceived = 0;
        while (audioBytesIterator.hasNext()) {
            audioBytesReceived += ((Analytics) audioBytesIterator.next()).videoBytes;
        }
        Iterator audioSentIterator = sessions.iterator();
        int audioBytesSent = 0;
        while (audioSentIterator.hasNext()) {
            audioBytesSent += ((Analytics) audioSentIterator.next()).audioBytes;
        }

        ArrayList streamingStates = new ArrayList<>();
        for (Object element : mediaStates) {
            kotlin.Pair pair = (kotlin.Pair) element;
            // Streaming time sums only the Muted, Dialing and Ringing entries. For example,
            // (Muted, 7.0), (Dialing, 2.0) and (Ringing, 1.0) give 10.0, and an entry for any
            // other state adds nothing.
            if (kotlin.collections.ArraysKt.contains(new CallState[]{CallState.Muted.INSTANCE, dialing, ringing}, pair.getFirst())) {
                streamingStates.add(element);
            }
        }
        double totalDuration = 0.0;
        for (kotlin.Pair pair : (ArrayList<kotlin.Pair>) streamingStates) {
            totalDuration = ((Number) pair.getSecond()).doubleValue() + totalDuration;
        }
        if (totalDuration != 0.0) {
            event.addProperty("StreamingDuration", totalDuration);
            ArrayList degradedStates = new ArrayList<>();
            for (Object element : mediaStates) {
                if (kotlin.jvm.internal.Intrinsics.areEqual((CallState) ((kotlin.Pair) element).getFirst(), dialing)) {
                    degradedStates.add(element);
                }
            }
            double degradedDuration = 0.0;
            for (kotlin.Pair pair : (ArrayList<kotlin.Pair>) degradedStates) {
                degradedDuration = ((Number) pair.getSecond()).doubleValue() + degradedDuration;
            }
            if (degradedDuration != 0.0) {
                event.addProperty("StreamingDegradedDuration", degradedDuration);
            }

            ArrayList stoppedStates = new ArrayList<>();
            for (Object element : mediaStates) {
                if (kotlin.jvm.internal.Intrinsics.areEqual((CallState) ((kotlin.Pair) element).getFirst(), ringing)) {
                    stoppedStates.add(element);
                }
            }
            double stoppedDuration = 0.0;
            for (kotlin.Pair pair : (ArrayList<kotlin.Pair>) stoppedStates) {
                stoppedDuration = ((Number) pair.getSecond()).doubleValue() + stoppedDuration;
            }
            if (stoppedDuration != 0.0) {
                event.addProperty("StreamingStoppedDuration", stoppedDuration);
            }

            // In the example this is (2.0 + 1.0) / 10.0 = 0.3. totalDuration is nonzero inside
            // this block, so the division is defined.
            event.addProperty("PercentageDegradedOrStopped", (degradedDuration + stoppedDuration) / totalDuration);
            // Download bandwidth uses the total minus Ringing time, 9.0 in the example, while
            // upload bandwidth below uses the full total.
            double activeDuration = totalDuration - stoppedDuration;
            if (videoBytesReceived != 0) {
                event.addProperty("VideoDownloadBandwidth", throughput.mbps(videoBytesReceived, activeDuration));
            }

            if (audioBytesReceived != 0) {
                event.addProperty("AudioDownloadBandwidth", throughput.mbps(audioBytesReceived, activeDuration));
            }

            if (audioBytesSent != 0) {
                event.addProperty("AudioUploadBandwidth", throughput.mbps(audioBytesSent, totalDuration));
            }
        }

        // The full list of (state, seconds) pairs is serialised into MediaStateHistory whenever
        // any session recorded at least one state.
        if (!mediaStates.isEmpty()) {
            String states = AppExtensionsKt.getAnalyticsValue(mediaStates);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("MediaStateHistory", "name");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(states, "value");
            event.properties.put("MediaStateHistory", states);
        }

        Iterator videoPacketsIterator = sessions.iterator();
        int videoPacketsReceived = 0;
        while (videoPacketsIterator.hasNext()) {
            videoPacketsReceived += ((Analytics) videoPacketsIterator.next()).errorCount;
        }
        // VideoBytesReceived is reported only together with a nonzero packet count; the same
        // pairing applies to the audio counts below.
        if (videoPacketsReceived != 0) {
            event.addProperty("VideoPacketsReceived", videoPacketsReceived);
            event.addProperty("VideoBytesReceived", videoBytesReceived);
        }

        Iterator videoLossIterator = sessions.iterator();
        int videoPacketLossCount = 0;
        while (videoLossIterator.hasNext()) {
            videoPacketLossCount += ((Analytics) videoLossIterator.next()).videoFrames;
        }
        if (videoPacketLossCount != 0) {
            event.addProperty("VideoPacketLossCount", videoPacketLossCount);
            // Loss divided by loss plus received. For example, 5 lost and 95 received give 0.05.
            // The denominator is nonzero here because the loss count is.
            event.addProperty("VideoPacketLossPercentage",
                    (double) videoPacketLossCount / (videoPacketLossCount + videoPacketsReceived));
        }

        // Read from the sessions through THIRD_COUNT_READER. A missing value counts as 0 and is
        // then left out.
        Integer lossBeforeFirstFrame = AppExtensionsKt.firstNonNullIfExists(sessions,
                StatsFieldReader.THIRD_COUNT_READER);
        int lossBeforeFirstFrameCount;
        if (lossBeforeFirstFrame != null) {
            lossBeforeFirstFrameCount = lossBeforeFirstFrame;
        } else {
            lossBeforeFirstFrameCount = 0;
        }
        if (lossBeforeFirstFrameCount != 0) {
            event.addProperty("VideoPacketLossBeforeFirstFrameCount", lossBeforeFirstFrameCount);
        }

        Iterator decodingErrorIterator = sessions.iterator();
        int decodingErrorCount = 0;
        while (decodingErrorIterator.hasNext()) {
            decodingErrorCount += ((Analytics) decodingErrorIterator.next()).decodingErrorCount;
        }
        if (decodingErrorCount != 0) {
            event.addProperty("DecodingErrorCount", decodingErrorCount);
        }

        Iterator recoveryIterator = sessions.iterator();
        int decoderRecoveryCount = 0;
        while (recoveryIterator.hasNext()) {
            decoderRecoveryCount += ((Analytics) recoveryIterator.next()).decoderRecoveryCount;
        }
        if (decoderRecoveryCount != 0) {
            event.addProperty("DecoderRecoveryCount", decoderRecoveryCount);
        }

        Iterator replaceIterator = sessions.iterator();
        int decoderReplaceCount = 0;
        while (replaceIterator.hasNext()) {
            decoderReplaceCount += ((Analytics) replaceIterator.next()).decoderReplaceCount;
        }
        if (decoderReplaceCount != 0) {
            event.addProperty("DecoderReplaceCount", decoderReplaceCount);
        }

        Iterator droppedIterator = sessions.iterator();
        int droppedFrameCount = 0;
        while (droppedIterator.hasNext()) {
            droppedFrameCount += ((Analytics) droppedIterator.next()).droppedFrameCount;
        }
        if (droppedFrameCount != 0) {
            event.addProperty("DroppedFrameCount", droppedFrameCount);
        }

        Iterator echoIterator = sessions.iterator();
        int echoPacketCount = 0;
        while (echoIterator.hasNext()) {
            echoPacketCount += ((Analytics) echoIterator.next()).eventCount;
        }
        if (echoPacketCount != 0) {
            event.addProperty("EchoPacketCount", echoPacketCount);
        }

        Iterator audioPacketsIterator = sessions.iterator();
        int audioPacketsReceived = 0;
        while (audioPacketsIterator.hasNext()) {
            audioPacketsReceived += ((Analytics) audioPacketsIterator.next()).videoPackets;
        }
        if (audioPacketsReceived != 0) {
            event.addProperty("AudioPacketsReceived", audioPacketsReceived);
            event.addProperty("AudioBytesReceived", audioBytesReceived);
        }

        Iterator audioLossIterator = sessions.iterator();
        int audioDownloadPacketLossCount = 0;
        while (audioLossIterator.hasNext()) {
            audioDownloadPacketLossCount += ((Analytics) audioLossIterator.next()).audioFrames;
        }
        if (audioDownloadPacketLossCount != 0) {
            event.addProperty("AudioDownloadPacketLossCount", audioDownloadPacketLossCount);
            event.addProperty("AudioDownloadPacketLossPercentage",
                    (double) audioDownloadPacketLossCount / (audioDownloadPacketLossCount + audioPacketsReceived));
        }

        Iterator audioPacketsSentIterator = sessions.iterator();
        int audioPacketsSent = 0;
        while (audioPacketsSentIterator.hasNext()) {
            audioPacketsSent += ((Analytics) audioPacketsSentIterator.next()).audioPackets;
        }
        if (audioPacketsSent != 0) {
            event.addProperty("AudioPacketsSent", audioPacketsSent);
            event.addProperty("AudioBytesSent", audioBytesSent);
        }

        // The event is dispatched first, then liveStreamState completes, then resources are
        // released. Every session value above is read before releaseResources stops the session.
        event.dispatch();
        liveStreamState.onComplete();
        releaseResources();
    }

    /**
     * Clears the cached ding so the next startTracking fetches a new one, disposes the fetch
     * subscription, and stops the latest published session if there is one. stateSubscription is
     * left in place; startTracking disposes that one.
     */
    public final void releaseResources() {
        dingFetcher.currentDing = null;
        io.reactivex.disposables.Disposable subscription = dingFetchSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        dingFetchSubscription = null;
        // Reads the latest published session, which is null if no session was ever built.
        VideoStreamController session = mediaSession.getValue();
        if (session != null) {
            session.stop();
        }
    }

    /**
     * Delegates to pause on the latest published session. Before any session is published, it
     * throws IllegalArgumentException.
     */
    public final void toggleMicrophone() {
        Object session = mediaSession.getValue();
        if (session == null) {
            throw new IllegalArgumentException("Media session is not ready to toggle mic".toString());
        }
        ((VideoStreamController) session).pause();
    }

    /**
     * Throws UninitializedPropertyAccessException until startTracking has assigned the tracker.
     * Callbacks use it to reach the tracker that is current when they run.
     */
    public static final LiveStreamStateFlows liveStreamStateTrackerOf(LiveViewSession it) {
        LiveStreamStateFlows tracker = it.liveStreamStateTracker;
        if (tracker == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("liveStreamStateTracker");
            throw null;
        }
        return tracker;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable, checked or not, propagates
     * without being wrapped. Declaring a RuntimeException return lets callers write throw
     * rethrow(...) to satisfy flow analysis.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
