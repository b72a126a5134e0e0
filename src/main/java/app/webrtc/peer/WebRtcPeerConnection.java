package app.webrtc.peer;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;

import g0.a.b0.e.e.k;
import g0.a.b0.e.e.v;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import l0.b.a0_2;
import l0.b.f;
import l0.b.i;
import l0.b.x;

import org.webrtc.BuiltinAudioDecoderFactoryFactory;
import org.webrtc.BuiltinAudioEncoderFactoryFactory;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

/**
 * Builds a PeerConnectionFactory with a Java audio device module and the H264 encoder list. Typed
 * stats streams are derived from one stats subject.
 */
public final class WebRtcPeerConnection {
    public final io.reactivex.Observable<Object> inboundAudioStats;
    public final io.reactivex.Observable<Object> inboundVideoStats;
    public final io.reactivex.Observable<Object> outboundAudioStats;
    public final io.reactivex.subjects.PublishSubject<Object> events;
    public final SubjectHolder eventHolder;
    public final PeerConnectionFactory factory;
    public final long handle;
    /**
     * All stats enter through this one subject. The three typed streams below filter and map from
     * it, so every report is offered to each of them.
     */
    public final io.reactivex.subjects.PublishSubject<a0_2> stats;

    public WebRtcPeerConnection(Context context, i.b eglContext, long handle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eglContext, "eglContext");
        this.handle = handle;
        io.reactivex.subjects.PublishSubject<Object> eventSubject = new io.reactivex.subjects.PublishSubject<>();
        Intrinsics.checkNotNullExpressionValue(eventSubject, "PublishSubject.create<WebRtcPeerConnectionEvent>()");
        this.events = eventSubject;
        io.reactivex.subjects.PublishSubject<a0_2> statsSubject = new io.reactivex.subjects.PublishSubject<>();
        Intrinsics.checkNotNullExpressionValue(statsSubject, "PublishSubject.create<RTCStatsReport>()");
        this.stats = statsSubject;
        // Each stream pairs the filter and the mapper constant of the same kind. Mixing kinds
        // would send reports to a mapper for a kind the filter did not select.
        k inboundVideoFiltered = new k<>(this.stats, StatsFilter.inboundVideo);
        StatsMapper inboundVideoMapper = StatsMapper.inboundVideo;
        v inboundVideoMapped = new v<>(inboundVideoFiltered, inboundVideoMapper);
        Intrinsics.checkNotNullExpressionValue(inboundVideoMapped, "_stats\n        .filter {\u2026 { it.inboundVideoStats }");
        this.inboundVideoStats = inboundVideoMapped;
        k inboundAudioFiltered = new k<>(this.stats, StatsFilter.inboundAudio);
        StatsMapper inboundAudioMapper = StatsMapper.inboundAudio;
        v inboundAudioMapped = new v<>(inboundAudioFiltered, inboundAudioMapper);
        Intrinsics.checkNotNullExpressionValue(inboundAudioMapped, "_stats\n        .filter {\u2026 { it.inboundAudioStats }");
        this.inboundAudioStats = inboundAudioMapped;
        k outboundAudioFiltered = new k<>(this.stats, StatsFilter.outboundAudio);
        StatsMapper outboundAudioMapper = StatsMapper.outboundAudio;
        v outboundAudioMapped = new v<>(outboundAudioFiltered, outboundAudioMapper);
        Intrinsics.checkNotNullExpressionValue(outboundAudioMapped, "_stats\n        .filter {\u2026{ it.outboundAudioStats }");
        this.outboundAudioStats = outboundAudioMapped;
        this.eventHolder = new SubjectHolder(this.events);
        // Stored before the native setup because the audio module branch reads it back. If it is
        // null, the constructor ends in the IllegalStateException at the end.
        g0.a.d0.a.b_3 = context;
        String libraryName = "jingle_peerconnection_so";
        // Loads the native library only once
        synchronized (x.a) {
            if (x.b) {
                Logging.b(Logging.Severity.LS_INFO, "NativeLibrary", "Native library has already been loaded.");
            } else {
                Logging.Severity severity = Logging.Severity.LS_INFO;
                Logging.b(severity, "NativeLibrary", "Loading native library: " + libraryName);
                Logging.b(severity, "NativeLibrary", "Loading library: jingle_peerconnection_so");
                boolean loaded;
                // A load failure is logged and recorded as false rather than thrown. The next
                // construction tries loading again, and this one ends in the IllegalStateException
                // below.
                try {
                    System.loadLibrary(libraryName);
                    loaded = true;
                } catch (UnsatisfiedLinkError error) {
                    Logging.a("NativeLibrary", "Failed to load native library: " + libraryName, error);
                    loaded = false;
                }
                x.b = loaded;
            }
        }
        PeerConnectionFactory.nativeInitializeAndroidGlobals();
        PeerConnectionFactory.nativeInitializeFieldTrials("");
        Logging.Severity severity = Logging.Severity.LS_INFO;
        Logging.b(severity, "PeerConnectionFactory", "PeerConnectionFactory was initialized without an injected Loggable. Any existing Loggable will be deleted.");
        Logging.b = null;
        PeerConnectionFactory.nativeDeleteLoggable();
        H264CodecList encoderFactory = new H264CodecList(eglContext);
        f decoderFactory = new f(eglContext);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        boolean libraryLoaded;
        // Read again under the same lock that guards the write, so a load finished on another
        // thread is seen here.
        synchronized (x.a) {
            libraryLoaded = x.b;
        }
        if (libraryLoaded) {
            Context appContext = g0.a.d0.a.b_3;
            if (appContext != null) {
                UUID aecUuid = l0.b.j0.a.a_4;
                // Hardware effect support is checked once. The two flags decide both the log lines
                // and the WebRtcAudioRecord arguments.
                boolean useHardwareAec = l0.b.j0.a.a(AudioEffect.EFFECT_TYPE_AEC, aecUuid);
                UUID nsUuid = l0.b.j0.a.b;
                boolean useHardwareNs = l0.b.j0.a.a(AudioEffect.EFFECT_TYPE_NS, nsUuid);
                AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
                // Input and output rates come from the same call on the same AudioManager, so both
                // sides start at one rate unless that call returns different values.
                int inputSampleRate = g0.a.d0.a.x(audioManager);
                int outputSampleRate = g0.a.d0.a.x(audioManager);
                Logging.b(severity, "JavaAudioDeviceModule", "createAudioDeviceModule");
                if (useHardwareNs) {
                    Logging.b(severity, "JavaAudioDeviceModule", "HW NS will be used.");
                } else {
                    if (l0.b.j0.a.a(AudioEffect.EFFECT_TYPE_NS, nsUuid)) {
                        Logging.b(severity, "JavaAudioDeviceModule", "Overriding default behavior; now using WebRTC NS!");
                    }
                    Logging.b(severity, "JavaAudioDeviceModule", "HW NS will not be used.");
                }
                if (useHardwareAec) {
                    Logging.b(severity, "JavaAudioDeviceModule", "HW AEC will be used.");
                } else {
                    if (l0.b.j0.a.a(AudioEffect.EFFECT_TYPE_AEC, aecUuid)) {
                        Logging.b(severity, "JavaAudioDeviceModule", "Overriding default behavior; now using WebRTC AEC!");
                    }
                    Logging.b(severity, "JavaAudioDeviceModule", "HW AEC will not be used.");
                }
                WebRtcAudioRecord webRtcAudioRecord = new WebRtcAudioRecord(appContext, audioManager, 7, 2, null, null, null, useHardwareAec, useHardwareNs);
                WebRtcAudioTrack webRtcAudioTrack = new WebRtcAudioTrack(appContext, audioManager, null, null);
                Object lock = new Object();
                Context factoryContext = g0.a.d0.a.b_3;
                long audioDeviceModule;
                synchronized (lock) {
                    audioDeviceModule = JavaAudioDeviceModule.nativeCreateAudioDeviceModule(appContext, audioManager, webRtcAudioRecord, webRtcAudioTrack, inputSampleRate, outputSampleRate, false, false);
                }
                PeerConnectionFactory peerConnectionFactory = PeerConnectionFactory.nativeCreatePeerConnectionFactory(factoryContext, options, audioDeviceModule, BuiltinAudioEncoderFactoryFactory.nativeCreateBuiltinAudioEncoderFactory(), BuiltinAudioDecoderFactoryFactory.nativeCreateBuiltinAudioDecoderFactory(), encoderFactory, decoderFactory, 0L, 0L, 0L, 0L, 0L, 0L);
                Intrinsics.checkNotNullExpressionValue(peerConnectionFactory, "PeerConnectionFactory.bu\u2026tePeerConnectionFactory()");
                this.factory = peerConnectionFactory;
                new PeerConnection.RTCConfiguration(i0.m.j.e_3);
                PeerConnection.TcpCandidatePolicy tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
                PeerConnection.BundlePolicy bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                PeerConnection.RtcpMuxPolicy rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                PeerConnection.IceTransportsType iceTransportsType = PeerConnection.IceTransportsType.ALL;
                PeerConnection.ContinualGatheringPolicy continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                this.factory.a();
                throw null;
            }
        }
        // Reached when the native library failed to load or the stored context is null.
        throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
    }
}
