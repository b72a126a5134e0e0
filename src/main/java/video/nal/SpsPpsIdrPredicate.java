/*
 * Accepts a single NalUnit when its type equals the SPS, PPS or IDR singleton, checked in that
 * order; every other kind, fragments included, is rejected, and a null unit throws.
 */
package video.nal;

import video.nal.NalUnitType.IdrNalUnit;
import video.nal.NalUnitType.PpsNalUnit;
import video.nal.NalUnitType.SpsNalUnit;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns true if emitted NalUnit is either SPS, or PPS or IDR
 */
public final class SpsPpsIdrPredicate<T> implements Predicate {
    public static final SpsPpsIdrPredicate instance = new SpsPpsIdrPredicate<>();

    @Override
    public boolean test(Object obj) {
        NalUnit nalUnit = (NalUnit) obj;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        return Intrinsics.areEqual(nalUnit.type, SpsNalUnit.instance) ||
                Intrinsics.areEqual(nalUnit.type, PpsNalUnit.instance) ||
                Intrinsics.areEqual(nalUnit.type, IdrNalUnit.instance);
    }
}
