/*
 * Converts each RtpPacket into a NalUnit. The type comes from the low five bits of the first
 * payload byte, and for type 28 the fragment position comes from the second byte. The unit keeps
 * the packet's timestamp, the whole payload and the sequence number wrapped in an RtpPacketState.
 */
package video.nal;

import video.nal.NalUnitType.FragmentNalUnit;
import video.nal.NalUnitType.UnknownNalUnit;
import app.media.rtp.RtpPacket;

import com.quarolor.nativestreaming.media.video.NalUnitPosition;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps RtpPacket to NalUnit
 */
public final class RtpToNalUnitMapper<T, R> implements Function {
    public final NalTypeResolver resolver;

    public RtpToNalUnitMapper(NalTypeResolver nalTypeResolver) {
        this.resolver = nalTypeResolver;
    }

    @Override
    public Object apply(Object obj) {
        RtpPacket rtpPacket = (RtpPacket) obj;
        Intrinsics.checkNotNullParameter(rtpPacket, "it");

        byte[] payload = rtpPacket.payload;
        byte nalTypeNumber = (byte) (payload[0] & 0x1f);
        NalUnitType nalUnitType;
        // Type 28 is kept away from the resolver, which would return UnknownNalUnit for it.
        if (nalTypeNumber != 28) {
            nalUnitType = resolver.resolve(nalTypeNumber);
        } else if (payload.length > 1) {
            // Fragment header: bit 0x40 marks the end, bit 0x80 the start
            byte header = payload[1];
            // END is tested first, so a header with both bits set counts as END; 0x85 gives START
            // and 0x05 gives MIDDLE.
            NalUnitPosition position = (header & 0x40) == 0x40 ? NalUnitPosition.END
                    : (header & 0x80) == 0x80 ? NalUnitPosition.START : NalUnitPosition.MIDDLE;
            nalUnitType = new FragmentNalUnit(position);
        } else {
            nalUnitType = UnknownNalUnit.instance;
        }
        int timestamp = rtpPacket.timeStamp;
        return new NalUnit(nalUnitType, timestamp, rtpPacket.payload,
                new NalState.RtpPacketState(rtpPacket.sequenceNumber));
    }
}
