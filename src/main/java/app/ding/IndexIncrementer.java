/*
 * Accumulator for the polling scan. It drops the previous collection, keeps the newest one, and
 * adds one to the running attempt count.
 */
package app.ding;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class IndexIncrementer<T1, T2, R> implements BiFunction {
    public static final IndexIncrementer INSTANCE = new IndexIncrementer<>();

    @Override
    public Object apply(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        Collection collection = (Collection) obj2;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        Intrinsics.checkNotNullParameter(collection, "next");
        // Example: the accumulated (2, old) with next [X] gives (3, [X]).
        return new Pair(Integer.valueOf((((Number) pair.getFirst()).intValue()) + 1), collection);
    }
}
