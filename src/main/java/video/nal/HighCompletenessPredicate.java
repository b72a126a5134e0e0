/*
 * Accepts completeness values at or above 0.99999 using Double.compare, so 1.0 and 0.99999 pass
 * while 0.99998 fails; a null value is rejected before comparing.
 */
package video.nal;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * True if completeness is equal or greater to 0.99999e0
 */
public final class HighCompletenessPredicate<T> implements Predicate {
    public static final HighCompletenessPredicate instance = new HighCompletenessPredicate<>();

    @Override
    public boolean test(Object obj) {
        Double completeness = (Double) obj;
        Intrinsics.checkNotNullParameter(completeness, "it");
        return Double.compare(completeness, 0.99999d) >= 0;
    }
}
