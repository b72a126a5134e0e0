/*
 * Rx predicate that passes only NAL units whose type is SPS or PPS, the units CodecConfigStore
 * turns into codec config; every other type, including IDR and slice units, is dropped.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;
import video.nal.NalUnitType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class AudioTypeFilter<T> implements Predicate {
    public static final AudioTypeFilter INSTANCE = new AudioTypeFilter();

    @Override
    public boolean test(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        return CollectionsKt.listOf(new NalUnitType[]{NalUnitType.SpsNalUnit.instance, NalUnitType.PpsNalUnit.instance}).contains(nalUnit.type);
    }
}
