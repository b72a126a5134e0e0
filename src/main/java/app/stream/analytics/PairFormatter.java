/*
 * Formats a (CallState, Double) pair as text, with the number first and rounded to two places.
 */
package app.stream.analytics;

import app.call.CallState;
import app.helpers.AppExtensionsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class PairFormatter extends Lambda<CharSequence> implements Function1<Pair<? extends CallState, ? extends Double>, CharSequence> {
    public static final PairFormatter INSTANCE = new PairFormatter();

    public PairFormatter() {
        super(1);
    }

    @Override
    public CharSequence invoke(Pair<? extends CallState, ? extends Double> pair) {
        Pair<? extends CallState, ? extends Double> pair2 = pair;
        Intrinsics.checkNotNullParameter(pair2, "it");
        // Example: a value of 3.14159 gives "3.14: " followed by the state's analytics value. The
        // default locale decides the decimal separator.
        String format = String.format("%.2f: %s", Arrays.copyOf(new Object[]{pair2.getSecond(), AppExtensionsKt.callStateAnalyticsValue((CallState) pair2.getFirst())}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        return format;
    }
}
