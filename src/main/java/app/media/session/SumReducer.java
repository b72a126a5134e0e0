/*
 * Rx reducer adding a Long to an Integer total; the Long is cast to int first, so only its low 32
 * bits count: 3 plus 4L gives 7, while 3 plus 4294967297L gives 4.
 */
package app.media.session;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

public final class SumReducer<T1, T2, R> implements BiFunction {
    public static final SumReducer INSTANCE = new SumReducer();

    @Override
    public Object apply(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Long l = (Long) obj2;
        Intrinsics.checkNotNullParameter(num, "acc");
        Intrinsics.checkNotNullParameter(l, "next");
        return Integer.valueOf(num.intValue() + ((int) l.longValue()));
    }
}
