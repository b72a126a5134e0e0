package app.media.session;

import app.media.rtp.RtpSender;

public final class VideoPacketSender extends i0.q.c.k implements i0.q.b.l<Long, i0.l> {
    public final RtpSender sender;

    public VideoPacketSender(RtpSender rtpSender) {
        super(1);
        this.sender = rtpSender;
    }

    @Override
    public Object g(Object obj) {
        // empty payload carrying the marker timestamp
        this.sender.sendPayload(96, new byte[0], 123456789);
        return i0.l.a;
    }
}
