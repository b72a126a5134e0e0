/*
 * Rx predicate that drops RTP packets carrying the marker timestamp that AudioPacketSender and
 * VideoPacketSender put on their empty payloads; AudioStreamSetup applies it before sequencing.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import app.media.rtp.RtpPacket;

public final class RegularPacketFilter<T> implements Predicate {
    public static final RegularPacketFilter INSTANCE = new RegularPacketFilter();

    @Override
    public boolean test(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        Intrinsics.checkNotNullParameter(rtpPacket, "it");
        return !(rtpPacket.timeStamp == 123456789);
    }
}
