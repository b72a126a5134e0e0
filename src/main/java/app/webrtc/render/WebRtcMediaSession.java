/*
 * Implements VideoStreamController for a WebRTC stream. The constructor builds a signaling client
 * from ConnectionParameters, creates an EGL context for WebRtcRenderer to share and constructs the
 * peer connection. start and stop send signaling messages, start also sets three Boolean
 * BehaviorSubjects, and pause and resume each pass one of those subjects to RxExtensionsKt.negate.
 * remoteStreams and videoResolution replay their latest value to new subscribers.
 */
package app.webrtc.render;

import android.content.Context;

import app.stream.analytics.Analytics;
import app.resources.media.AudioPermissions;
import app.rx.RxExtensionsKt;
import app.call.CallState;
import app.call.VideoStreamController;
import app.webrtc.peer.WebRtcPeerConnection;
import app.signaling.messages.CameraOptionsMessage;
import app.signaling.messages.CloseMessage;
import app.signaling.messages.SignalingClient;
import app.signaling.messages.StreamOptionsMessage;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;

import org.webrtc.EglBase;

import org.webrtc.MediaStream;

public final class WebRtcMediaSession implements VideoStreamController {
    public final Analytics analytics;
    public final AudioPermissions permissionManager;
    /**
     * All three start at false; start sets closedState and streamingState to true and
     * connectedState to the result of the audio permission check.
     */
    public final BehaviorSubject<Boolean> connectedState;
    public final BehaviorSubject<Boolean> streamingState;
    public final BehaviorSubject<Boolean> closedState;
    public final PublishProcessor<CallState> stateProcessor;
    /**
     * Completes at once without emitting.
     */
    public final Flowable<Double> emptyFlow;
    /**
     * Has no initial value: subscribers get the most recent stream, or nothing until one is
     * emitted; remoteStreams is this same object typed as Flowable.
     */
    public final BehaviorProcessor<MediaStream> remoteStreamProcessor;
    public final Flowable<MediaStream> remoteStreams;
    /**
     * Starts at VideoStreamController's default resolution; observeResolution returns this
     * subject, so observers receive the current pair immediately.
     */
    public final BehaviorSubject<Pair<Integer, Integer>> videoResolution;
    public final SignalingClient connection;
    public final EglBase.Context eglContext;

    public WebRtcMediaSession(Context context, long peerHandle, ConnectionParameters connectionParameters, Analytics analytics, AudioPermissions audioPermissions) {
        this.analytics = analytics;
        this.permissionManager = audioPermissions;
        BehaviorSubject<Boolean> behaviorSubject = BehaviorSubject.createDefault(false);
        this.connectedState = behaviorSubject;
        BehaviorSubject<Boolean> behaviorSubject2 = BehaviorSubject.createDefault(false);
        this.streamingState = behaviorSubject2;
        BehaviorSubject<Boolean> behaviorSubject3 = BehaviorSubject.createDefault(false);
        this.closedState = behaviorSubject3;
        PublishProcessor<CallState> create = PublishProcessor.create();
        this.stateProcessor = create;
        Flowable<Double> empty = Flowable.empty();
        this.emptyFlow = empty;
        BehaviorProcessor<MediaStream> create2 = BehaviorProcessor.create();
        this.remoteStreamProcessor = create2;
        this.remoteStreams = this.remoteStreamProcessor;
        BehaviorSubject<Pair<Integer, Integer>> resolutionSubject = BehaviorSubject.createDefault(VideoStreamController.DefaultResolution.DEFAULT_RESOLUTION);
        this.videoResolution = resolutionSubject;
        // Built once per session; every message sent in start and stop goes through this client.
        this.connection = new SignalingClient(connectionParameters.sessionId, connectionParameters.fullyQualifiedDomainName, connectionParameters.ip, connectionParameters.port);
        // Only the EGL context is kept; WebRtcRenderer passes it as the shared context when
        // initializing its EglRenderer.
        EglBase eglBase = EglBase.create();
        EglBase.Context baseContext = eglBase.getEglBaseContext();
        this.eglContext = baseContext;
        // The peer connection gets the same EGL context and peerHandle; this class keeps no
        // reference to it.
        new WebRtcPeerConnection(context, this.eglContext, peerHandle);
    }

    @Override
    public Observable<Pair<Integer, Integer>> observeResolution() {
        return this.videoResolution;
    }

    @Override
    public void start() {
        // The camera options message goes out before any state subject changes.
        this.connection.sendMessage(new CameraOptionsMessage(false));
        this.closedState.onNext(true);
        this.streamingState.onNext(true);
        // connectedState takes the audio permission check result at the moment start runs.
        this.connectedState.onNext(this.permissionManager.hasAudioPermission());
    }

    @Override
    public void stop() {
        SignalingClient client = this.connection;
        // The close message, with reason code 0 and empty text, goes out first; socketOpen is then
        // cleared directly, before the two StreamOptionsMessages that follow.
        client.sendMessage(new CloseMessage(new CloseMessage.CloseReason(0, "")));
        client.socketOpen = false;
        this.connection.sendMessage(new StreamOptionsMessage(false, null, 2));
        this.connection.sendMessage(new StreamOptionsMessage(null, false, 1));
    }

    @Override
    public void pause() {
        // pause acts only on connectedState and resume only on streamingState; neither sends a
        // message.
        RxExtensionsKt.negate(this.connectedState);
    }

    @Override
    public void resume() {
        RxExtensionsKt.negate(this.streamingState);
    }

    @Override
    public void sendSdp(String payload) {
    }

    public static final class ConnectionParameters {
        public final String fullyQualifiedDomainName;
        public final String ip;
        public final int port;
        public final String sessionId;

        public ConnectionParameters(String sessionId, String fullyQualifiedDomainName, String ip, int port) {
            this.sessionId = sessionId;
            this.fullyQualifiedDomainName = fullyQualifiedDomainName;
            this.ip = ip;
            this.port = port;
        }

        /**
         * Equal when all four fields match; the String fields compare null-safely, so two null ip
         * values count as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ConnectionParameters) {
                    ConnectionParameters connectionParameters = (ConnectionParameters) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, connectionParameters.sessionId) && kotlin.jvm.internal.Intrinsics.areEqual(this.fullyQualifiedDomainName, connectionParameters.fullyQualifiedDomainName) && kotlin.jvm.internal.Intrinsics.areEqual(this.ip, connectionParameters.ip)) {
                        if (this.port == connectionParameters.port) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // 31-multiplier hash where a null string contributes 0; e.g. all three strings null
            // with port 5 gives ((0*31+0)*31+0)*31+5 = 5.
            String str = this.sessionId;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.fullyQualifiedDomainName;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.ip;
            return ((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.port;
        }

        @Override
        public String toString() {
            // Produces e.g. ConnectionParameters(sessionId=s, fullyQualifiedDomainName=d, ip=i,
            // port=5).
            StringBuilder append = new StringBuilder("ConnectionParameters(sessionId=").append(this.sessionId).append(", fullyQualifiedDomainName=").append(this.fullyQualifiedDomainName).append(", ip=").append(this.ip).append(", port=");
            return append.append(this.port).append(")").toString();
        }
    }
}
