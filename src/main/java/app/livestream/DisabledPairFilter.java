/*
 * Lets a (state, flag) pair through only when its Boolean second element is false, so streams drop
 * pairs flagged for retry.
 */
package app.livestream;

public final class DisabledPairFilter<T> implements io.reactivex.functions.Predicate {
    public static final DisabledPairFilter INSTANCE = new DisabledPairFilter<>();

    @Override
    public boolean test(Object o) {
        kotlin.Pair pair = (kotlin.Pair) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        return !(Boolean) pair.getSecond();
    }
}
