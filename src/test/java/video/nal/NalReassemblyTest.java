/*
 * Runs RTP packets through the chain that builds NAL units: RtpToNalUnitMapper, a scan with
 * NalUnitAccumulator, IncompleteFragmentPredicate and FragmentReassembler. The tests check the
 * units that come out. packet varies only the sequence number and payload and fixes every other
 * RtpPacket argument. nalUnits builds a fresh NalTypeResolver, shares it between the first and
 * last steps and blocks for the whole output list.
 */
package video.nal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.media.rtp.RtpPacket;
import io.reactivex.Flowable;
import java.util.List;
import kotlin.collections.EmptyList;
import org.junit.Test;

/** Receive: H.264 FU-A fragments in RTP packets become whole NAL units, as VideoStreamSetup chains them. */
public class NalReassemblyTest {

    private static RtpPacket packet(int sequenceNumber, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return new RtpPacket(99, sequenceNumber, 3000, 0L, new byte[12], bytes);
    }

    @SuppressWarnings("unchecked")
    private static List<NalUnit> nalUnits(RtpPacket... packets) {
        NalTypeResolver resolver = new NalTypeResolver();
        // scan emits its empty seed list before any packet, so the filter has to drop that list as
        // well as unfinished fragment runs; this is why four packets give two units.
        Flowable<NalUnit> nalUnits = Flowable.fromArray(packets).map(new RtpToNalUnitMapper(resolver))
                .scan(EmptyList.INSTANCE, NalUnitAccumulator.instance).filter(IncompleteFragmentPredicate.instance)
                .map(new FragmentReassembler(resolver));
        return nalUnits.toList().blockingGet();
    }

    @Test
    public void fragmentsOfAnIdrAreJoinedUnderTheRebuiltHeader() {
        List<NalUnit> units = nalUnits(
                packet(10, 0x67, 1, 2),                   // SPS, whole
                packet(11, 0x7c, 0x85, 7, 8),      // FU-A start, NRI 3, type 5
                packet(12, 0x7c, 0x05, 9),         // middle
                packet(13, 0x7c, 0x45, 10, 11));   // end

        assertEquals(2, units.size());
        assertTrue(units.get(0).type instanceof NalUnitType.SpsNalUnit);
        NalUnit idr = units.get(1);
        assertTrue(idr.type instanceof NalUnitType.IdrNalUnit);
        // The rebuilt header keeps the indicator's F and NRI bits (0x7c & 0xe0 = 0x60) and takes
        // the type from the FU header (0x85 & 0x1f = 5), giving 0x65. The fragment bytes follow
        // without their two header bytes.
        assertArrayEquals(new byte[] {0x65, 7, 8, 9, 10, 11}, idr.payload);
        NalState.FragmentedNalUnits state = (NalState.FragmentedNalUnits) idr.sourceInfo;
        // Sequence numbers 11, 12 and 13 run without a gap, so nothing counts as missing.
        assertEquals(0, state.missing);
    }

    @Test
    public void aLostMiddleFragmentIsCountedAsDropped() {
        List<NalUnit> units = nalUnits(
                packet(20, 0x7c, 0x85, 1),
                packet(22, 0x7c, 0x45, 3));

        NalState.FragmentedNalUnits state = (NalState.FragmentedNalUnits) units.get(0).sourceInfo;
        // The numbers jump from 20 to 22, so one fragment (21) counts as missing and the unit is
        // still emitted, with completeness below 1.
        assertEquals(1, state.missing);
        assertTrue(state.completeness < 1.0);
    }

    @Test
    public void anUnfinishedFragmentIsHeldBack() {
        // A start fragment with no end fragment never passes the filter, so the stream completes
        // with no unit.
        assertTrue(nalUnits(packet(30, 0x7c, 0x85, 1)).isEmpty());
    }
}
