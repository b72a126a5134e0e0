/*
 * Bound reference to a SequenceNumberOrderer that hands each RTP packet to its push method and
 * returns the resulting list, which callers flatten through ListToObservable. The same orderer
 * receives every packet of the stream, so any state it keeps spans all packets.
 */
package app.media.session;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.media.rtp.RtpPacket;
import app.media.rtp.SequenceNumberOrderer;

import java.util.List;

public final class PacketSequencer extends FunctionReferenceImpl implements Function1 {
    public PacketSequencer(SequenceNumberOrderer sequenceNumberOrderer) {
        super(1, sequenceNumberOrderer, SequenceNumberOrderer.class, "sequenceRtpPackets", "sequenceRtpPackets(Lcom/quarolor/nativestreaming/media/rtp/RtpPacket;)Ljava/util/List;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        RtpPacket rtpPacket = (RtpPacket) obj;
        Intrinsics.checkNotNullParameter(rtpPacket, "p1");
        return ((SequenceNumberOrderer) this.receiver).push(rtpPacket);
    }
}
