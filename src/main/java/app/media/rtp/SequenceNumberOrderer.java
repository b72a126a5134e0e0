/*
 * Reorders incoming RTP packets by sequence number. Waiting packets sit in a list kept sorted
 * newest first, so its last element is the lowest pending number; push adds one packet, and drain
 * returns the run that continues from nextSequence. The first five packets are held to pick a
 * starting point, packets behind the expected number are dropped, and a gap is skipped once its
 * oldest waiting packet is older than 350 ms. Each drop and each skip publishes 1 on released.
 */
package app.media.rtp;

import app.logging.Logger2;
import app.util.StringHelper;

import kotlin.collections.CollectionsKt;

import io.reactivex.processors.PublishProcessor;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SequenceNumberOrderer {
    /**
     * Re-sorted descending after every add, so releases always take the last element.
     */
    public final List<RtpPacket> buffer = new ArrayList<>();
    public final PublishProcessor<Integer> released;
    /**
     * Null until five packets have arrived; afterwards it holds the number the next released
     * packet must have.
     */
    public Integer nextSequence;

    // Sorts by descending sequence number, treating numbers just after the wrap as newer than those just before it
    public static final class SequenceNumberComparator<T> implements Comparator<RtpPacket> {
        public static final SequenceNumberComparator INSTANCE = new SequenceNumberComparator();

        @Override
        public final int compare(RtpPacket first, RtpPacket second) {
            int firstSequence = first.sequenceNumber;
            int secondSequence = second.sequenceNumber;
            // Example: first 3 and second 65530 return -1, so 3 sorts ahead and 65530 stays last
            // and drains first.
            if (secondSequence > 65485 && firstSequence < 50) {
                return -1;
            }
            if (firstSequence <= 65485 || secondSequence >= 50) {
                return secondSequence - firstSequence;
            }
            // The mirror case: first above 65485 and second below 50 puts second ahead.
            return 1;
        }
    }

    public SequenceNumberOrderer() {
        PublishProcessor<Integer> processor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(processor, "PublishProcessor.create<Int>()");
        this.released = processor;
    }

    public final void add(RtpPacket rtpPacket) {
        this.buffer.add(rtpPacket);
        List<RtpPacket> list = this.buffer;
        Comparator<RtpPacket> comparator = SequenceNumberComparator.INSTANCE;
        Intrinsics.checkNotNullParameter(list, "$this$sortWith");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    // Removes and returns the buffered packets that continue the expected sequence
    public final List<RtpPacket> drain() {
        if (this.buffer.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        List<RtpPacket> ready = new ArrayList<>();
        RtpPacket packet = CollectionsKt.last(this.buffer);
        while (true) {
            int sequenceNumber = packet.sequenceNumber;
            Integer next = this.nextSequence;
            // Stops at the first gap; packets beyond it stay buffered.
            if (next == null || sequenceNumber != next.intValue()) {
                break;
            }
            ready.add(packet);
            int following = packet.sequenceNumber;
            // 65535 wraps to 0.
            if (following < 65535) {
                following++;
            } else {
                following -= 65535;
            }
            this.nextSequence = Integer.valueOf(following);
            this.buffer.remove(CollectionsKt.getLastIndex(this.buffer));
            if (this.buffer.isEmpty()) {
                break;
            }
            packet = CollectionsKt.last(this.buffer);
        }
        return ready;
    }

    public final List<RtpPacket> push(RtpPacket rtpPacket) {
        Intrinsics.checkNotNullParameter(rtpPacket, "rtpPacket");
        if (this.nextSequence == null) {
            add(rtpPacket);
            // Example: arrivals 12, 10, 11, 14, 13 buffer as 14, 13, 12, 11, 10; the fifth sets
            // nextSequence to 10 and all five drain in order.
            if (this.buffer.size() < 5) {
                return EmptyList.INSTANCE;
            }
            this.nextSequence = Integer.valueOf(CollectionsKt.last(this.buffer).sequenceNumber);
            return drain();
        }
        Integer next = this.nextSequence;
        Intrinsics.checkNotNull(next);
        int intValue = next.intValue();
        // The modulo-65536 distance decides whether a packet is behind: with next 100, 98 gives 2
        // and is dropped while 102 gives 65534 and is kept; with next 2, 65534 gives 4 and is
        // dropped.
        if (rtpPacket.sequenceNumber != intValue && ((intValue - rtpPacket.sequenceNumber) & 0xFFFF) < 32768) {
            Logger2.i("SequenceNumberOrderer", "RTP packet with payload type = " + rtpPacket.payloadType + " and sequence number = " + rtpPacket.sequenceNumber + " arrived too late and was dropped");
            this.released.onNext(1);
            return drain();
        }
        // Fast path: nothing is waiting and the expected packet arrived, so it passes straight
        // through and nextSequence advances.
        if (this.buffer.isEmpty()) {
            int sequenceNumber = rtpPacket.sequenceNumber;
            if (sequenceNumber == intValue) {
                this.nextSequence = Integer.valueOf(sequenceNumber < 65535 ? sequenceNumber + 1 : sequenceNumber - 65535);
                return CollectionsKt.listOf(rtpPacket);
            }
        }
        add(rtpPacket);
        // Give up on the missing packet once the oldest buffered one has waited too long
        if (System.currentTimeMillis() - CollectionsKt.last(this.buffer).createdDate > 350) {
            StringBuilder append = StringHelper.newBuilder("lost RTP packet with payload type = ").append(rtpPacket.payloadType).append(" and sequence number = ").append(intValue).append(". moving onto seq ");
            Logger2.i("SequenceNumberOrderer", append.append(CollectionsKt.last(this.buffer).sequenceNumber).toString());
            this.released.onNext(1);
            // This check runs only when a packet arrives, so with no new arrivals nothing is
            // released. Example: 50 is missing and 51 was buffered 400 ms ago, so next becomes 51
            // and the drain releases 51 onward.
            this.nextSequence = Integer.valueOf(CollectionsKt.last(this.buffer).sequenceNumber);
        }
        return drain();
    }
}
