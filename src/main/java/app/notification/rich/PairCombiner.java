package app.notification.rich;

import i0.e;
import i0.q.b.p;

/**
 * Pairs two load results in argument order. RichNotificationConsumer reads the first as the frame
 * result and the second as the face result.
 */
public final class PairCombiner extends i0.q.c.i implements p<RichNotificationLoader.LoadResult, RichNotificationLoader.LoadResult, e<? extends RichNotificationLoader.LoadResult, ? extends RichNotificationLoader.LoadResult>> {
    public static final PairCombiner INSTANCE = new PairCombiner();

    public PairCombiner() {
        super(2, e.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0);
    }

    @Override public e<? extends RichNotificationLoader.LoadResult, ? extends RichNotificationLoader.LoadResult> c(RichNotificationLoader.LoadResult t1, RichNotificationLoader.LoadResult t2) {
        RichNotificationLoader.LoadResult p1 = t1;
        RichNotificationLoader.LoadResult p2 = t2;
        i0.q.c.j.e(p1, "p1");
        i0.q.c.j.e(p2, "p2");
        return new e<>(p1, p2);
    }
}
