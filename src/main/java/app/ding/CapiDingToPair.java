/*
 * Maps a single fetched CapiDing into the (attempt count, item) pair shape, with the count fixed
 * at 0.
 */
package app.ding;

import com.quarolor.nativestreaming.ding.CapiDing;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CapiDingToPair<T, R> implements Function {
    public static final CapiDingToPair INSTANCE = new CapiDingToPair<>();

    @Override
    public Object apply(Object obj) {
        CapiDing capiDing = (CapiDing) obj;
        Intrinsics.checkNotNullParameter(capiDing, "it");
        // Zero marks a direct fetch, so no polling attempts were counted.
        return new Pair(0, capiDing);
    }
}
