package app.media.session;

import app.media.rtp.RtpPacket;

public final class MarkerPacketFilter<T> implements g0.a.a0.g {
    public static final MarkerPacketFilter INSTANCE = new MarkerPacketFilter();

    @Override
    public boolean a(Object o) {
        RtpPacket rtpPacket = (RtpPacket) o;
        i0.q.c.j.e(rtpPacket, "it");
        // Keeps only marker packets, identified solely by the timestamp the packet senders use.
        return rtpPacket.timestamp == 123456789;
    }
}
