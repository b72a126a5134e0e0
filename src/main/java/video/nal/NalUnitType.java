/*
 * Defines each NAL unit kind as a subclass. Every kind except fragments has one shared instance,
 * and callers identify a kind by comparing with that instance, or by instanceof for fragments.
 * Equality is not overridden, so comparisons are by reference: a kind matches only its shared
 * instance, and a newly constructed AudNalUnit would not equal AudNalUnit.instance.
 */
package video.nal;

import com.quarolor.nativestreaming.media.video.NalUnitPosition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Type of a NAL unit: SPS, PPS, AUD, SEI, IDR/non-IDR slice, a fragment of a unit or an unknown one.
 */
public abstract class NalUnitType {

    /**
     * Both arguments are ignored and nothing is stored, so the number each subclass passes cannot
     * be read back later.
     */
    public NalUnitType(byte type, DefaultConstructorMarker marker) {
    }

    public static final class UnknownNalUnit extends NalUnitType {
        public static final UnknownNalUnit instance = new UnknownNalUnit();

        public UnknownNalUnit() {
            super((byte) 0, null);
        }
    }

    public static final class AudNalUnit extends NalUnitType {
        public static final AudNalUnit instance = new AudNalUnit();

        public AudNalUnit() {
            super((byte) 9, null);
        }
    }

    public static final class PpsNalUnit extends NalUnitType {
        public static final PpsNalUnit instance = new PpsNalUnit();

        public PpsNalUnit() {
            super((byte) 8, null);
        }
    }

    public static final class SpsNalUnit extends NalUnitType {
        public static final SpsNalUnit instance = new SpsNalUnit();

        public SpsNalUnit() {
            super((byte) 7, null);
        }
    }

    public static final class SeiNalUnit extends NalUnitType {
        public static final SeiNalUnit instance = new SeiNalUnit();

        public SeiNalUnit() {
            super((byte) 6, null);
        }
    }

    public static final class IdrNalUnit extends NalUnitType {
        public static final IdrNalUnit instance = new IdrNalUnit();

        public IdrNalUnit() {
            super((byte) 5, null);
        }
    }

    public static final class SliceNalUnit extends NalUnitType {
        public static final SliceNalUnit instance = new SliceNalUnit();

        public SliceNalUnit() {
            super((byte) 1, null);
        }
    }

    /**
     * A new fragment is created for each unit because it carries a position, so fragments are
     * recognized with instanceof rather than by equality.
     */
    public static final class FragmentNalUnit extends NalUnitType {
        public final NalUnitPosition position;

        public FragmentNalUnit(NalUnitPosition position) {
            super((byte) 28, null);
            // A null position is rejected at construction.
            Intrinsics.checkNotNullParameter(position, "position");
            this.position = position;
        }
    }
}
