/*
 * Provides three shared RxJava predicates over RTCStatsReport items, one each for inbound audio,
 * inbound video and outbound audio. WebRtcPeerConnection uses them to filter its stats stream
 * before mapping.
 */
package app.webrtc.peer;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import org.webrtc.RTCStatsReport;

public final class StatsFilter<T> implements Predicate {
    public static final StatsFilter inboundAudio;
    public static final StatsFilter inboundVideo;
    public static final StatsFilter outboundAudio;

    static {
        inboundAudio = new StatsFilter(0);
        inboundVideo = new StatsFilter(1);
        outboundAudio = new StatsFilter(2);
    }

    /**
     * 0 selects inbound audio, 1 inbound video and 2 outbound audio, matching the static instances
     * above.
     */
    public final int type;

    public StatsFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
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
