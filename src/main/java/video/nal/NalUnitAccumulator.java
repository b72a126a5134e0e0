/*
 * Combines the list of units seen so far with the next unit to track the NAL unit being assembled:
 * a unit that is not a fragment, or a START fragment, begins a fresh one-element list, while
 * MIDDLE and END fragments are appended to the current list.
 */
package video.nal;

import video.nal.NalUnitType.FragmentNalUnit;

import com.quarolor.nativestreaming.media.video.NalUnitPosition;

import io.reactivex.functions.BiFunction;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NalUnitAccumulator<T1, T2, R> implements BiFunction {
    public static final NalUnitAccumulator instance = new NalUnitAccumulator<>();

    @Override
    public Object apply(Object acc, Object obj) {
        List<NalUnit> list = (List) acc;
        NalUnit nalUnit = (NalUnit) obj;
        Intrinsics.checkNotNullParameter(list, "currentState");
        Intrinsics.checkNotNullParameter(nalUnit, "nextNalUnit");
        // Starts a new sequence unless the next unit continues a fragmented NalUnit
        FragmentNalUnit fragmentNalUnit = (FragmentNalUnit) (!(nalUnit.type instanceof FragmentNalUnit) ? null : nalUnit.type);
        if (fragmentNalUnit == null || fragmentNalUnit.position == NalUnitPosition.START) {
            return CollectionsKt.listOf(nalUnit);
        }
        // Example: START, MIDDLE, END give [S], [S, M], [S, M, E], and a slice after them gives
        // [slice]; plus returns a new list and leaves the previous one untouched.
        return CollectionsKt.plus(list, nalUnit);
    }
}
