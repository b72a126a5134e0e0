/*
 * Sums a list of integers into one total with sumOfInt, and both static instances do the same. For
 * example, [3, 4, 5] gives 12 and an empty list gives 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListTransformer<T, R> implements io.reactivex.functions.Function {
    public static final ListTransformer DEFAULT;
    public static final ListTransformer ALTERNATE;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        int modeValue = mode;
        if (modeValue != 0) {

            if (modeValue != 1) {
                // Modes other than 0 and 1 throw.
                throw null;
            }
            // A null list throws. Elements are summed as Int, so a total beyond the Int range
            // wraps around.
            Intrinsics.checkNotNullParameter((List) obj, "it");
            return kotlin.collections.CollectionsKt.sumOfInt((List) obj);
        }
        Intrinsics.checkNotNullParameter((List) obj, "it");
        return kotlin.collections.CollectionsKt.sumOfInt((List) obj);
    }

    public ListTransformer(int i) {
        mode = i;
    }

    static {
        DEFAULT = new ListTransformer(0);
        ALTERNATE = new ListTransformer(1);
    }
}
