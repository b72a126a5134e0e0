/*
 * Selector singleton that reads the resolution pair of integers from an Analytics record.
 */
package app.stream.analytics;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PairSelector extends Lambda<Pair<? extends Integer, ? extends Integer>> implements Function1<Analytics, Pair<? extends Integer, ? extends Integer>> {
    public static final PairSelector INSTANCE = new PairSelector();

    public PairSelector() {
        super(1);
    }

    @Override
    public Pair<? extends Integer, ? extends Integer> invoke(Analytics analytics) {
        Analytics analytics2 = analytics;
        Intrinsics.checkNotNullParameter(analytics2, "$receiver");
        // Returns the stored pair itself, or null if none was set.
        return analytics2.resolution;
    }
}
