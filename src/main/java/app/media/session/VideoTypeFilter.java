/*
 * Rx predicate that passes only NAL units whose type is IDR or slice, the picture data, and drops
 * SPS, PPS and every other type; AudioTypeFilter covers the SPS and PPS units.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;
import video.nal.NalUnitType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class VideoTypeFilter<T> implements Predicate {
    public static final VideoTypeFilter INSTANCE = new VideoTypeFilter();

    @Override
    public boolean test(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        return CollectionsKt.listOf(new NalUnitType[]{NalUnitType.IdrNalUnit.instance, NalUnitType.SliceNalUnit.instance}).contains(nalUnit.type);
    }
}
