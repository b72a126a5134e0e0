/*
 * Maps a Pair of Integer counts (received, other) to other / (received + other), except that a
 * received of 0 gives 1.0; for example, (3, 1) gives 0.25 and (0, 5) gives 1.0.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

public final class RatioMapper<T, R> implements io.reactivex.functions.Function {
    public static final RatioMapper INSTANCE = new RatioMapper<>();

    public RatioMapper() {
    }

    @Override
    public Object apply(Object o) {
        kotlin.Pair it = (kotlin.Pair) o;
        Intrinsics.checkNotNullParameter(it, "<name for destructuring parameter 0>");
        Integer received = (Integer) it.getFirst();
        Integer other = (Integer) it.getSecond();
        return received != null && received == 0 ? 1.0 : other.doubleValue() / (received + other);
    }
}
