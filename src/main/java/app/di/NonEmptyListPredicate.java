/*
 * Stateless RxJava filter, shared through INSTANCE, that passes only non-empty lists; a null
 * emission fails the not-null check instead of being filtered out.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NonEmptyListPredicate<T> implements io.reactivex.functions.Predicate {
    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isEmpty();
    }
}
