/*
 * Rx predicate that keeps only RTP packets carrying the marker timestamp the packet senders put on
 * their empty payloads; RegularPacketFilter is its exact opposite.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import app.media.rtp.RtpPacket;

public final class MarkerPacketFilter<T> implements Predicate {
    public static final MarkerPacketFilter INSTANCE = new MarkerPacketFilter();

    @Override
    public boolean test(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        Intrinsics.checkNotNullParameter(rtpPacket, "it");
        return rtpPacket.timeStamp == 123456789;
    }
}
