/*
 * Returns the first IDR unit in a list of NalUnits by comparing each type with the IdrNalUnit
 * singleton, and throws NoSuchElementException when none is present, which includes an empty list.
 */
package video.nal;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IdrFinder<T, R> implements Function {
    public static final IdrFinder instance = new IdrFinder<>();

    @Override
    public Object apply(Object obj) {
        Object element;
        Iterator<T> it = ((List) obj).iterator();
        while (true) {
            if (!it.hasNext()) {
                element = null;
                break;
            }
            element = it.next();
            if (Intrinsics.areEqual(((NalUnit) element).type, NalUnitType.IdrNalUnit.instance)) {
                break;
            }
        }
        NalUnit nalUnit = (NalUnit) element;
        if (nalUnit != null) {
            return nalUnit;
        }
        // A list accepted by ParameterSetPresencePredicate holds an IDR unit, so such a list never
        // reaches this exception.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
