/*
 * Kotlin function reference that turns a SequenceNumberOrderer into a one-argument function. The
 * constructor only passes metadata describing the reference for reflection; invoke casts its
 * argument to RtpPacket and returns what push on the bound receiver returns.
 */
package app.media.session;

import app.media.rtp.RtpPacket;
import app.media.rtp.SequenceNumberOrderer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.List;

public final class RtpSequencerFunction extends FunctionReferenceImpl implements Function1 {
    public RtpSequencerFunction(SequenceNumberOrderer sequenceNumberOrderer) {
        super(1, sequenceNumberOrderer, SequenceNumberOrderer.class, "sequenceRtpPackets",
                "sequenceRtpPackets(Lcom/quarolor/nativestreaming/media/rtp/RtpPacket;)Ljava/util/List;", 0);
    }

    @Override
    public Object invoke(Object rtpPacket) {
        return ((SequenceNumberOrderer) this.receiver).push((RtpPacket) rtpPacket);
    }
}
