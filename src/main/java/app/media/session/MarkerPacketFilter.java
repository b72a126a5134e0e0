package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import app.media.rtp.RtpPacket;

public final class MarkerPacketFilter<T> implements g0.a.a0.g {
    public static final MarkerPacketFilter INSTANCE = new MarkerPacketFilter();

    @Override
    public boolean a(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        Intrinsics.checkNotNullParameter(rtpPacket, "it");
        // Keeps only marker packets, identified solely by the timestamp the packet senders use.
        return rtpPacket.timestamp == 123456789;
    }
}
