/*
 * Selector singleton returning an Analytics record's throughput field as-is, including null.
 */
package app.stream.analytics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DoubleSelector extends Lambda<Double> implements Function1<Analytics, Double> {
    public static final DoubleSelector INSTANCE = new DoubleSelector();

    public DoubleSelector() {
        super(1);
    }

    @Override
    public Double invoke(Analytics analytics) {
        Analytics analytics2 = analytics;
        Intrinsics.checkNotNullParameter(analytics2, "$receiver");
        return analytics2.throughput;
    }
}
