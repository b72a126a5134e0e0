/*
 * Provides three shared RxJava mapping functions, one each for inbound audio, inbound video and
 * outbound audio. WebRtcPeerConnection applies each one after the matching StatsFilter instance to
 * derive a typed stats stream.
 */
package app.webrtc.peer;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.RTCStatsReport;

public final class StatsMapper<T, R> implements Function {
    public static final StatsMapper inboundAudio;
    public static final StatsMapper inboundVideo;
    public static final StatsMapper outboundAudio;

    static {
        inboundAudio = new StatsMapper(0);
        inboundVideo = new StatsMapper(1);
        outboundAudio = new StatsMapper(2);
    }

    /**
     * 0 selects inbound audio, 1 inbound video and 2 outbound audio, matching the static instances
     * above.
     */
    public final int type;

    public StatsMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.type == 0) {
            RTCStatsReport report = (RTCStatsReport) obj;
            Intrinsics.checkNotNullParameter(report, "it");
            Intrinsics.checkNotNullParameter(report, "$this$inboundAudioStats");
            throw null;
        } else if (this.type != 1) {
            if (this.type == 2) {
                RTCStatsReport report = (RTCStatsReport) obj;
                Intrinsics.checkNotNullParameter(report, "it");
                Intrinsics.checkNotNullParameter(report, "$this$outboundAudioStats");
                throw null;
            }
            throw null;
        } else {
            RTCStatsReport report = (RTCStatsReport) obj;
            Intrinsics.checkNotNullParameter(report, "it");
            Intrinsics.checkNotNullParameter(report, "$this$inboundVideoStats");
            throw null;
        }
    }
}
