/*
 * Sets up the native WebRTC stack for one connection handle. It first creates an events subject
 * and a stats subject, and derives three typed stats streams by filtering and mapping the stats
 * subject. It then loads the native library at most once per process, initializes the native
 * globals, and replaces any logger. Next it builds an audio device module that uses the platform
 * echo canceller and noise suppressor when the device offers them. Finally it creates a
 * PeerConnectionFactory with H264CodecList as the video encoder factory. If the native library is
 * not loaded, construction ends with IllegalStateException.
 */
package app.webrtc.peer;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;

import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

import org.webrtc.RTCStatsReport;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.EglBase;
import org.webrtc.NativeLibrary;

import org.webrtc.BuiltinAudioDecoderFactoryFactory;
import org.webrtc.BuiltinAudioEncoderFactoryFactory;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

public final class WebRtcPeerConnection {
    /**
     * Each of these three streams is a filter-then-map chain over the stats subject, so every
     * report pushed into stats is seen by all three.
     */
    public final io.reactivex.Observable<Object> inboundAudioStats;
    public final io.reactivex.Observable<Object> inboundVideoStats;
    public final io.reactivex.Observable<Object> outboundAudioStats;
    public final io.reactivex.subjects.PublishSubject<Object> events;
    public final SubjectHolder eventHolder;
    public final PeerConnectionFactory factory;
    public final long handle;
    /**
     * A PublishSubject, so a subscriber to the derived streams only receives reports pushed after
     * it subscribed.
     */
    public final io.reactivex.subjects.PublishSubject<RTCStatsReport> stats;

    public WebRtcPeerConnection(Context context, EglBase.Context eglContext, long handle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eglContext, "eglContext");
        this.handle = handle;
        io.reactivex.subjects.PublishSubject<Object> eventSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(eventSubject, "PublishSubject.create<WebRtcPeerConnectionEvent>()");
        this.events = eventSubject;
        io.reactivex.subjects.PublishSubject<RTCStatsReport> statsSubject = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(statsSubject, "PublishSubject.create<RTCStatsReport>()");
        this.stats = statsSubject;
        // The StatsFilter and StatsMapper instances of the same kind must be paired; mixing kinds
        // would map reports that the filter did not select for that stream.
        ObservableFilter inboundVideoFiltered = new ObservableFilter<>(this.stats, StatsFilter.inboundVideo);
        StatsMapper inboundVideoMapper = StatsMapper.inboundVideo;
        ObservableMap inboundVideoMapped = new ObservableMap<>(inboundVideoFiltered, inboundVideoMapper);
        Intrinsics.checkNotNullExpressionValue(inboundVideoMapped, "_stats\n        .filter {\u2026 { it.inboundVideoStats }");
        this.inboundVideoStats = inboundVideoMapped;
        ObservableFilter inboundAudioFiltered = new ObservableFilter<>(this.stats, StatsFilter.inboundAudio);
        StatsMapper inboundAudioMapper = StatsMapper.inboundAudio;
        ObservableMap inboundAudioMapped = new ObservableMap<>(inboundAudioFiltered, inboundAudioMapper);
        Intrinsics.checkNotNullExpressionValue(inboundAudioMapped, "_stats\n        .filter {\u2026 { it.inboundAudioStats }");
        this.inboundAudioStats = inboundAudioMapped;
        ObservableFilter outboundAudioFiltered = new ObservableFilter<>(this.stats, StatsFilter.outboundAudio);
        StatsMapper outboundAudioMapper = StatsMapper.outboundAudio;
        ObservableMap outboundAudioMapped = new ObservableMap<>(outboundAudioFiltered, outboundAudioMapper);
        Intrinsics.checkNotNullExpressionValue(outboundAudioMapped, "_stats\n        .filter {\u2026{ it.outboundAudioStats }");
        this.outboundAudioStats = outboundAudioMapped;
        this.eventHolder = new SubjectHolder(this.events);
        // Must be set before the factory steps below, which read the application context back at
        // the audio-module and factory-creation steps.
        org.webrtc.ContextUtils.applicationContext = context;
        String libraryName = "jingle_peerconnection_so";
        // Loads the native library only once
        synchronized (NativeLibrary.lock) {
            if (NativeLibrary.libraryLoaded) {
                Logging.log(Logging.Severity.LS_INFO, "NativeLibrary", "Native library has already been loaded.");
            } else {
                Logging.Severity severity = Logging.Severity.LS_INFO;
                Logging.log(severity, "NativeLibrary", "Loading native library: " + libraryName);
                Logging.log(severity, "NativeLibrary", "Loading library: jingle_peerconnection_so");
                boolean loaded;
                try {
                    System.loadLibrary(libraryName);
                    loaded = true;
                } catch (UnsatisfiedLinkError error) {
                    Logging.e("NativeLibrary", "Failed to load native library: " + libraryName, error);
                    loaded = false;
                }
                NativeLibrary.libraryLoaded = loaded;
            }
        }
        // Native globals and field trials are initialized after the library load, because they are
        // native calls.
        PeerConnectionFactory.nativeInitializeAndroidGlobals();
        PeerConnectionFactory.nativeInitializeFieldTrials("");
        Logging.Severity severity = Logging.Severity.LS_INFO;
        Logging.log(severity, "PeerConnectionFactory", "PeerConnectionFactory was initialized without an injected Loggable. Any existing Loggable will be deleted.");
        // Clears both the Java-side loggable and the native one, as the preceding log line states.
        Logging.loggable = null;
        PeerConnectionFactory.nativeDeleteLoggable();
        H264CodecList encoderFactory = new H264CodecList(eglContext);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglContext);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        boolean libraryLoaded;
        // Reads the flag again under the lock so the decision uses the outcome recorded by
        // whichever thread loaded the library.
        synchronized (NativeLibrary.lock) {
            libraryLoaded = NativeLibrary.libraryLoaded;
        }
        if (libraryLoaded) {
            Context appContext = org.webrtc.ContextUtils.applicationContext;
            if (appContext != null) {
                UUID aecUuid = org.webrtc.audio.WebRtcAudioEffects.AOSP_ACOUSTIC_ECHO_CANCELER;
                // Hardware echo cancellation and noise suppression are enabled only when the
                // device reports the matching AOSP effect as available.
                boolean useHardwareAec = org.webrtc.audio.WebRtcAudioEffects.isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_AEC, aecUuid);
                UUID nsUuid = org.webrtc.audio.WebRtcAudioEffects.AOSP_NOISE_SUPPRESSOR;
                boolean useHardwareNs = org.webrtc.audio.WebRtcAudioEffects.isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_NS, nsUuid);
                AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                // The same sample rate from the AudioManager is used for both input and output.
                int inputSampleRate = org.webrtc.audio.WebRtcAudioManager.getSampleRate(audioManager);
                int outputSampleRate = org.webrtc.audio.WebRtcAudioManager.getSampleRate(audioManager);
                Logging.log(severity, "JavaAudioDeviceModule", "createAudioDeviceModule");
                if (useHardwareNs) {
                    Logging.log(severity, "JavaAudioDeviceModule", "HW NS will be used.");
                } else {
                    // Queries availability again; the override message appears only if this second
                    // query reports true after the first did not.
                    if (org.webrtc.audio.WebRtcAudioEffects.isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_NS, nsUuid)) {
                        Logging.log(severity, "JavaAudioDeviceModule", "Overriding default behavior; now using WebRTC NS!");
                    }
                    Logging.log(severity, "JavaAudioDeviceModule", "HW NS will not be used.");
                }
                if (useHardwareAec) {
                    Logging.log(severity, "JavaAudioDeviceModule", "HW AEC will be used.");
                } else {
                    if (org.webrtc.audio.WebRtcAudioEffects.isEffectTypeAvailable(AudioEffect.EFFECT_TYPE_AEC, aecUuid)) {
                        Logging.log(severity, "JavaAudioDeviceModule", "Overriding default behavior; now using WebRTC AEC!");
                    }
                    Logging.log(severity, "JavaAudioDeviceModule", "HW AEC will not be used.");
                }
                // The hardware AEC and NS flags chosen above go to the recorder, which is why the
                // availability checks must come first.
                WebRtcAudioRecord webRtcAudioRecord = new WebRtcAudioRecord(appContext, audioManager, 7, 2, null, null, null, useHardwareAec, useHardwareNs);
                WebRtcAudioTrack webRtcAudioTrack = new WebRtcAudioTrack(appContext, audioManager, null, null);
                Object lock = new Object();
                Context factoryContext = org.webrtc.ContextUtils.applicationContext;
                long audioDeviceModule;
                synchronized (lock) {
                    // The audio device module is created from the recorder and player built just
                    // above and is returned as a native handle.
                    audioDeviceModule = JavaAudioDeviceModule.nativeCreateAudioDeviceModule(appContext, audioManager, webRtcAudioRecord, webRtcAudioTrack, inputSampleRate, outputSampleRate, false, false);
                }
                // Combines the native audio module, the built-in audio codec factories,
                // H264CodecList for video encoding and the default decoder factory.
                PeerConnectionFactory peerConnectionFactory = PeerConnectionFactory.nativeCreatePeerConnectionFactory(factoryContext, options, audioDeviceModule, BuiltinAudioEncoderFactoryFactory.nativeCreateBuiltinAudioEncoderFactory(), BuiltinAudioDecoderFactoryFactory.nativeCreateBuiltinAudioDecoderFactory(), encoderFactory, decoderFactory, 0L, 0L, 0L, 0L, 0L, 0L);
                Intrinsics.checkNotNullExpressionValue(peerConnectionFactory, "PeerConnectionFactory.bu\u2026tePeerConnectionFactory()");
                this.factory = peerConnectionFactory;
                new PeerConnection.RTCConfiguration(kotlin.collections.CollectionsKt.emptyList());
                PeerConnection.TcpCandidatePolicy tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
                PeerConnection.BundlePolicy bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                PeerConnection.RtcpMuxPolicy rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                PeerConnection.IceTransportsType iceTransportsType = PeerConnection.IceTransportsType.ALL;
                PeerConnection.ContinualGatheringPolicy continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                this.factory.checkPeerConnectionFactoryExists();
                throw null;
            }
        }
        // Reached when the native library is not loaded, including when loading failed earlier in
        // this constructor.
        throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
    }
}
