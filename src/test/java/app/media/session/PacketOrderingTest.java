/*
 * Runs RTP packets through the two receive chains and compares the sequence numbers that come out.
 * The audio chain filters with RegularPacketFilter and maps through PacketSequencer over the
 * shared orderer; the video chain filters with KeepAliveFilter and maps through
 * RtpSequencerFunction over a fresh orderer. In both chains each map step returns the list of
 * packets released so far, and flatMap flattens those lists into one stream. The shared orderer's
 * released stream shows whether a gap was skipped.
 */
package app.media.session;

import static org.junit.Assert.assertEquals;

import app.media.rtp.RtpPacket;
import app.media.rtp.SequenceNumberOrderer;
import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Receive: keep-alive markers are stripped and RTP packets reordered by sequence number, as AudioStreamSetup chains them. */
@RunWith(RobolectricTestRunner.class)
public class PacketOrderingTest {

    /**
     * Packets built with this timestamp act as keep-alive markers; both filters must remove them,
     * so they never appear in the output.
     */
    private static final int MARKER = 123456789;
    private final SequenceNumberOrderer orderer = new SequenceNumberOrderer();
    /**
     * The subscription is made at construction, so it counts every release from ordered(), which
     * uses this orderer. orderedVideo builds its own orderer, and its releases are not counted
     * here.
     */
    private final TestSubscriber<Integer> released = orderer.released.test();

    private static RtpPacket packet(int sequence, int timestamp, long age) {
        // The arrival time is set to now minus age, so age says how long the packet has already
        // waited. The header is 12 bytes and the payload 1 byte.
        return new RtpPacket(0, sequence, timestamp, System.currentTimeMillis() - age, new byte[12], new byte[] {1});
    }

    private static RtpPacket packet(int sequence) {
        // The timestamp is derived from the sequence number: packet 26 gets 8026, the same value
        // the gap test passes explicitly.
        return packet(sequence, 8000 + sequence, 0);
    }

    @SuppressWarnings("unchecked")
    private List<Integer> ordered(RtpPacket... packets) {
        List<Object> out = (List<Object>) Flowable.fromArray(packets)
                .filter(RegularPacketFilter.INSTANCE)
                .map(new FunctionAdapter(new PacketSequencer(orderer)))
                .flatMap(ListToObservable.INSTANCE)
                .toList().blockingGet();
        List<Integer> sequences = new ArrayList<>();
        for (Object packet : out) {
            sequences.add(((RtpPacket) packet).sequenceNumber);
        }
        return sequences;
    }

    /** The video chain of VideoStreamSetup. */
    @SuppressWarnings("unchecked")
    private static List<Integer> orderedVideo(RtpPacket... packets) {
        List<Object> out = (List<Object>) Flowable.fromArray(packets)
                .filter(KeepAliveFilter.INSTANCE)
                .map(new FunctionAdapter(new RtpSequencerFunction(new SequenceNumberOrderer())))
                .flatMap(ListToObservable2.INSTANCE)
                .toList().blockingGet();
        List<Integer> sequences = new ArrayList<>();
        for (Object packet : out) {
            sequences.add(((RtpPacket) packet).sequenceNumber);
        }
        return sequences;
    }

    @Test
    public void markersAreStrippedAndPacketsComeOutInOrder() {
        // The packets arrive as 12, 10, 13, 11, 14, 16, 15, 17, with markers mixed in. Both chains
        // must drop the markers and put the rest in order.
        RtpPacket[] arrived = {packet(1, MARKER, 0), packet(12), packet(10), packet(1, MARKER, 0), packet(13),
                packet(11), packet(14), packet(16), packet(15), packet(17), packet(2, MARKER, 0)};
        assertEquals(Arrays.asList(10, 11, 12, 13, 14, 15, 16, 17), ordered(arrived));
        assertEquals(Arrays.asList(10, 11, 12, 13, 14, 15, 16, 17), orderedVideo(arrived));
        released.assertNoValues();
    }

    @Test
    public void aLatePacketIsDroppedAndAGapIsSkippedAfterItsWait() {
        // The second 22 comes after 24 has already been released, so it is dropped. Packet 25
        // never arrives, and 26 is given one second of age, so the orderer gives up on 25 and
        // releases 26 and then 27.
        assertEquals(Arrays.asList(20, 21, 22, 23, 24, 26, 27), ordered(
                packet(20), packet(21), packet(22), packet(23), packet(24),
                packet(22),                                   // a duplicate, too late
                packet(26, 8026, 1000), packet(27)));         // 25 never comes; 26 has waited 1 s
        // Two release events with value 1 are expected here, and none in the other tests.
        released.assertValues(1, 1);
    }

    @Test
    public void orderingContinuesAcrossTheSequenceWrap() {
        // Packet 0 arrives before 65535 but comes out after it, so ordering follows the 16-bit
        // wrap from 65535 to 0.
        assertEquals(Arrays.asList(65529, 65530, 65531, 65532, 65533, 65534, 65535, 0, 1), ordered(
                packet(65529), packet(65530), packet(65531), packet(65532), packet(65533), packet(65534),
                packet(0), packet(65535), packet(1)));
        released.assertNoValues();
    }
}
