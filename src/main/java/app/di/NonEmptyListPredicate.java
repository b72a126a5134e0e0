package app.di;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Passes only lists with at least one element. Empty lists are dropped.
 */
public final class NonEmptyListPredicate<T> implements g0.a.a0.g {
    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override // g0.a.a0.g
    public final boolean a(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return !it.isEmpty();
    }
}
