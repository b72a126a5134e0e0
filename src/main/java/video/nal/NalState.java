/*
 * Describes the source of a NAL unit as value types: either the sequence number of one RTP packet,
 * or a summary of fragments with their count, number missing and completeness. Both subclasses
 * implement value equality, matching hash codes and a readable toString, so two states with equal
 * fields compare equal and can be deduplicated or used as map keys.
 */
package video.nal;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the info about the current NAL unit state
 */
public abstract class NalState {

    /**
     * The marker argument is ignored; subclasses pass null.
     */
    public NalState(DefaultConstructorMarker marker) {
    }

    public static final class FragmentedNalUnits extends NalState {
        public final int count;
        public final int missing;
        public final double completeness;

        public FragmentedNalUnits(int count, int missing, double completeness) {
            super(null);
            this.count = count;
            this.missing = missing;
            this.completeness = completeness;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof FragmentedNalUnits) {
                    FragmentedNalUnits other = (FragmentedNalUnits) o;
                    if (count == other.count && missing == other.missing
                            && Double.compare(completeness, other.completeness) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: count 2 and missing 1 give (2 * 31 + 1) * 31 = 1953, plus the completeness
            // hash.
            return (count * 31 + missing) * 31 + Double.hashCode(completeness);
        }

        @Override
        public String toString() {
            return "FragmentedNalUnits(count=" + count + ", missing=" + missing
                    + ", completeness=" + completeness + ")";
        }
    }

    public static final class RtpPacketState extends NalState {
        public final int sequenceNumber;

        public RtpPacketState(int sequenceNumber) {
            super(null);
            this.sequenceNumber = sequenceNumber;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof RtpPacketState) {
                    RtpPacketState other = (RtpPacketState) o;
                    if (sequenceNumber == other.sequenceNumber) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The sequence number itself is the hash, consistent with equals comparing only that
            // field.
            return sequenceNumber;
        }

        @Override
        public String toString() {
            return "RtpPacket(sequenceNumber=" + sequenceNumber + ")";
        }
    }
}
