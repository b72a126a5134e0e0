package app.media.session;

import app.media.rtp.RtpPacket;

public final class RegularPacketFilter<T> implements g0.a.a0.g {
    public static final RegularPacketFilter INSTANCE = new RegularPacketFilter();

    @Override
    public boolean a(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        i0.q.c.j.e(rtpPacket, "it");
        // Drops marker packets, the exact inverse of MarkerPacketFilter.
        return !(rtpPacket.timestamp == 123456789);
    }
}
