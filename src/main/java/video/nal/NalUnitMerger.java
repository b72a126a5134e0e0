/*
 * Groups consecutive NalUnits that share an RTP timestamp: each call returns the previous list
 * extended by the next unit when the timestamps match, and otherwise a new list holding only that
 * unit.
 */
package video.nal;

import io.reactivex.functions.BiFunction;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NalUnitMerger<T1, T2, R> implements BiFunction {
    public static final NalUnitMerger instance = new NalUnitMerger<>();

    @Override
    public Object apply(Object current, Object next) {
        List list = (List) current;
        NalUnit nalUnit = (NalUnit) next;
        Intrinsics.checkNotNullParameter(list, "current");
        Intrinsics.checkNotNullParameter(nalUnit, "next");
        // Units with the same timestamp are collected into one list
        NalUnit previous = (NalUnit) CollectionsKt.lastOrNull(list);
        if (previous == null || previous.timestamp != nalUnit.timestamp) {
            // An empty list has no last unit, so it also starts fresh; timestamps 100, 100, 200
            // yield [a], [a, b], [c].
            return CollectionsKt.listOf(nalUnit);
        }
        return CollectionsKt.plus(list, nalUnit);
    }
}
