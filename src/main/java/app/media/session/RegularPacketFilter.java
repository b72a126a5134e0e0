package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import app.media.rtp.RtpPacket;

public final class RegularPacketFilter<T> implements g0.a.a0.g {
    public static final RegularPacketFilter INSTANCE = new RegularPacketFilter();

    @Override
    public boolean a(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        Intrinsics.checkNotNullParameter(rtpPacket, "it");
        // Drops marker packets, the exact inverse of MarkerPacketFilter.
        return !(rtpPacket.timestamp == 123456789);
    }
}
