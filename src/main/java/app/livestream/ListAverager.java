/*
 * Averages a List of Numbers as doubles, for use as an RxJava map function: the sum is divided by
 * the element count, and an empty list gives NaN. For example, [1, 2, 4] gives 7.0 / 3 ≈ 2.33.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class ListAverager<T, R> implements io.reactivex.functions.Function {
    public static final ListAverager INSTANCE = new ListAverager<>();

    public ListAverager() {
    }

    @Override
    public Object apply(Object o) {
        List it = (List) o;
        Intrinsics.checkNotNullParameter(it, "it");
        Intrinsics.checkNotNullParameter(it, "$this$average");
        double sum = 0.0;
        Iterator<Number> iterator = ((Iterable<Number>) it).iterator();
        int count = 0;
        while (iterator.hasNext()) {
            sum += iterator.next().doubleValue();
            count++;
            // count turns negative only after wrapping past Integer.MAX_VALUE elements, and that
            // case is reported instead of dividing by a wrong count.
            if (count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return count == 0 ? Double.NaN : sum / ((double) count);
    }
}
