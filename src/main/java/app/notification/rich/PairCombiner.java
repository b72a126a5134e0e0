/*
 * Pairs two LoadResult values into a kotlin Pair, presenting itself as a Kotlin function reference
 * to Pair's two-argument constructor, with the shared INSTANCE doing the work.
 */
package app.notification.rich;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PairCombiner extends FunctionReferenceImpl implements Function2 {
    public static final PairCombiner INSTANCE = new PairCombiner();

    public PairCombiner() {
        // Describes the reference only (arity 2, Pair's constructor signature); invoke builds the
        // Pair itself.
        super(2, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0);
    }

    @Override public Pair<? extends RichNotificationLoader.LoadResult, ? extends RichNotificationLoader.LoadResult> invoke(Object t1, Object t2) {
        RichNotificationLoader.LoadResult p1 = (RichNotificationLoader.LoadResult) t1;
        RichNotificationLoader.LoadResult p2 = (RichNotificationLoader.LoadResult) t2;
        // Either null argument raises an exception before any Pair is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p1, "p1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p2, "p2");
        return new Pair<>(p1, p2);
    }
}
