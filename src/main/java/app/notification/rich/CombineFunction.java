package app.notification.rich;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

public final class CombineFunction implements BiFunction {

    // The passed combiner is not kept; results are always paired by PairCombiner.
    public CombineFunction(Function2 combiner) {
    }

    /**
     * Both arguments must be LoadResult instances, or the cast throws ClassCastException.
     */
    @Override public final Object apply(Object t1, Object t2) {
        return PairCombiner.INSTANCE.invoke((RichNotificationLoader.LoadResult) t1, (RichNotificationLoader.LoadResult) t2);
    }
}
