package video.nal;

import video.nal.NalUnitType.FragmentNalUnit;

import com.quarolor.nativestreaming.media.video.NalUnitPosition;

import io.reactivex.functions.Predicate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * True if the sequence is not empty and ends with a non-fragmented NalUnit or with the end fragment
 */
public final class IncompleteFragmentPredicate<T> implements Predicate {
    public static final IncompleteFragmentPredicate instance = new IncompleteFragmentPredicate<>();

    @Override
    public boolean test(Object obj) {
        NalUnitType lastType;
        List<NalUnit> nalUnits = (List) obj;
        Intrinsics.checkNotNullParameter(nalUnits, "it");
        // An empty list, or one ending in a START or MIDDLE fragment, yields false. A single
        // unfragmented unit yields true.
        return !nalUnits.isEmpty() && (!((lastType = CollectionsKt.last(nalUnits).type) instanceof FragmentNalUnit) || ((FragmentNalUnit) lastType).position == NalUnitPosition.END);
    }
}
