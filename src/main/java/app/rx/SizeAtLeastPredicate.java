/*
 * Passes a list only if its size is at least the minimum given at construction.
 */
package app.rx;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SizeAtLeastPredicate<T> implements Predicate {
    public final int minSize;

    public SizeAtLeastPredicate(int i) {
        this.minSize = i;
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        // A minSize of 0 or less passes every list, including an empty one.
        return list.size() >= this.minSize;
    }
}
