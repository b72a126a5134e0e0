/*
 * Collects one media session's timings, counters and stream figures in public mutable fields that
 * the session's code writes directly. Only callStates has a lock: logCallState appends to it while
 * holding the list's monitor. All other fields are plain fields with no synchronization.
 */
package app.stream.analytics;

import app.call.CallState;

import com.quarolor.nativestreaming.livestream.ConnectionType;
import com.quarolor.nativestreaming.mediasession.MediaSessionType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Statistics of one media session (one call attempt), filled in by the session's pipeline and
 * read by LiveViewSession when the live view finishes. Timestamps are System.currentTimeMillis
 * values, null until the event happened.
 */
public final class Analytics {
    public final MediaSessionType mediaSessionType;
    /**
     * Set when the object is built, so it marks when the session was created rather than any media
     * event.
     */
    public final long createdAt = System.currentTimeMillis();

    public String sessionId;
    public String callId;
    public String sessionName;
    public String signalingSummary;
    public ConnectionType connectionType;
    public Double throughput;
    public Pair<Integer, Integer> resolution;

    /**
     * Every call state the session went through, with the time it was reached.
     */
    public final List<Pair<CallState, Long>> callStates = new ArrayList<>();

    // SIP and media timings
    public Long tryingTime;
    public Long sessionProgressTime;
    public Long startMillis;
    public Long stopMillis;
    public Long startTime;
    public Long endTime;
    public Long firstPacketTime;
    public Long lastPacketTime;
    public Long firstFrameTime;
    public Long lastFrameTime;
    public Long renderTimestamp;
    public Long eventTime;
    public Long resumeTime;
    public Long pauseTime;
    public Long finishTime;

    // stream figures
    public Long videoBitrate;
    public Long audioBitrate;
    public Long frameRate;
    public Long packetLoss;
    public Long jitter;
    public Long rttMs;
    public Long sessionDuration;
    public Long encodedWidth;
    public Integer firstCount;
    public Integer secondCount;
    public Integer thirdCount;

    // first NAL unit details
    public Integer sizeFromFlags;
    public Integer blockSizeFromType;
    public String headerHex;
    /**
     * Unlike the boxed fields, primitive fields start at 0 or 0.0, so a zero here can mean either
     * that nothing was counted or that nothing was recorded.
     */
    public int packetsBeforeCamera;
    public double completeness;

    // counters
    public int frameCount;
    public int videoFrames;
    public int previousVideoFrames;
    public int audioFrames;
    public int videoPackets;
    public int audioPackets;
    public long videoBytes;
    public long audioBytes;
    public long controlBytes;
    public int eventCount;
    // decoder errors (VideoRenderer): all, recovered by a codec restart, replaced by a new codec
    public int decodingErrorCount;
    public int decoderRecoveryCount;
    public int decoderReplaceCount;
    // filled by the WebRTC path
    public int iceCandidatesReceived;
    public int iceCandidatesSent;
    public int droppedFrameCount;
    public int errorCount;

    public Analytics(MediaSessionType mediaSessionType) {
        // A null type throws before mediaSessionType is set.
        Intrinsics.checkNotNullParameter(mediaSessionType, "mediaSessionType");
        this.mediaSessionType = mediaSessionType;
    }

    /**
     * Appends the state with the current time. Entries stay in call order, and a state reached
     * twice appears twice.
     */
    public final void logCallState(CallState callState) {
        Intrinsics.checkNotNullParameter(callState, "callState");
        // Code that reads or iterates callStates while states may still be logged must hold this
        // same lock.
        synchronized (callStates) {
            callStates.add(new Pair<>(callState, System.currentTimeMillis()));
        }
    }
}
