/*
 * Wraps one fetched InflightDing as (0, ding), giving it the same pair shape as the polled result.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.InflightDing;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class InflightDingToPair<T, R> implements Function {
    public static final InflightDingToPair INSTANCE = new InflightDingToPair<>();

    @Override
    public Object apply(Object obj) {
        InflightDing inflightDing = (InflightDing) obj;
        Intrinsics.checkNotNullParameter(inflightDing, "it");
        // A count of 0 means the ding was fetched once rather than found by polling.
        return new Pair(0, inflightDing);
    }
}
