/*
 * Maps each (state, flag) pair to its first element cast to MediaState, turning the pair stream
 * back into plain states.
 */
package app.livestream;

public final class PairStateSelector<T, R> implements io.reactivex.functions.Function {
    public static final PairStateSelector INSTANCE = new PairStateSelector<>();

    @Override
    public Object apply(Object o) {
        kotlin.Pair pair = (kotlin.Pair) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        return (MediaState) pair.getFirst();
    }
}
