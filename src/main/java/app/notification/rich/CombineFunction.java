package app.notification.rich;

import i0.q.b.p;

public final class CombineFunction implements g0.a.a0.c {

    // The passed combiner is not kept; results are always paired by PairCombiner.
    public CombineFunction(p combiner) {
    }

    /**
     * Both arguments must be LoadResult instances, or the cast throws ClassCastException.
     */
    @Override public final Object apply(Object t1, Object t2) {
        return PairCombiner.INSTANCE.c((RichNotificationLoader.LoadResult) t1, (RichNotificationLoader.LoadResult) t2);
    }
}
