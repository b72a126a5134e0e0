package app.media.session;

import app.media.rtp.RtpPacket;
import app.media.rtp.SequenceNumberOrderer;

import java.util.List;

public final class PacketSequencer extends i0.q.c.i implements i0.q.b.l<RtpPacket, List<? extends RtpPacket>> {
    public PacketSequencer(SequenceNumberOrderer sequenceNumberOrderer) {
        super(1, sequenceNumberOrderer, SequenceNumberOrderer.class, "sequenceRtpPackets", "sequenceRtpPackets(Lcom/quarolor/nativestreaming/media/rtp/RtpPacket;)Ljava/util/List;", 0);
    }

    @Override
    public Object g(Object obj) {
        RtpPacket rtpPacket = (RtpPacket) obj;
        i0.q.c.j.e(rtpPacket, "p1");
        // Returns a list per packet, flattened downstream, so one input can yield several outputs.
        return ((SequenceNumberOrderer) this.f_3).sequenceRtpPackets(rtpPacket);
    }
}
