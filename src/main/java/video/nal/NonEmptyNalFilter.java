/*
 * Passes NalUnits whose sourceInfo AppExtensionsKt.isComplete reports as not complete, by XOR-ing
 * the result with true; VideoDataStateTracker turns each unit that passes into DegradedData.
 */
package video.nal;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * True if the NalUnit's source state is not complete.
 */
public final class NonEmptyNalFilter<T> implements Predicate {
    public static final NonEmptyNalFilter instance = new NonEmptyNalFilter<>();

    @Override
    public boolean test(Object obj) {
        NalUnit nalUnit = (NalUnit) obj;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        return AppExtensionsKt.isComplete(nalUnit.sourceInfo) ^ true;
    }
}
