/*
 * Maps a (count, ding) pair to a Ready state, carrying the count as its retry number.
 */
package app.ding;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ToDingState<T, R> implements Function {
    public static final ToDingState INSTANCE = new ToDingState<>();

    @Override
    public Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "it");
        // The encryption flag is always false here, and the first slot becomes retries.
        return new DingState.Ready((Ding) pair.getSecond(), false, ((Number) pair.getFirst()).intValue());
    }
}
