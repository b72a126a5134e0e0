/*
 * Accepts a list of NalUnits only when it holds at least one SPS, one PPS and one IDR unit, in any
 * order; an empty list fails.
 */
package video.nal;

import video.nal.NalUnitType.IdrNalUnit;
import video.nal.NalUnitType.PpsNalUnit;
import video.nal.NalUnitType.SpsNalUnit;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * True if the sequence contains SPS, PPS and IDR NAL units.
 */
public final class ParameterSetPresencePredicate<T> implements Predicate {
    public static final ParameterSetPresencePredicate instance = new ParameterSetPresencePredicate<>();

    @Override
    public boolean test(Object obj) {
        List<NalUnit> nalUnits = (List) obj;
        Intrinsics.checkNotNullParameter(nalUnits, "nalUnits");
        // The types are collected into a list sized to the input, and each contains check then
        // compares them by equality with a singleton, so the list may be scanned up to three
        // times.
        ArrayList types = new ArrayList(CollectionsKt.collectionSizeOrDefault(nalUnits, 10));
        for (NalUnit nalUnit : nalUnits) {
            types.add(nalUnit.type);
        }
        return types.contains(SpsNalUnit.instance) && types.contains(PpsNalUnit.instance) && types.contains(IdrNalUnit.instance);
    }
}
