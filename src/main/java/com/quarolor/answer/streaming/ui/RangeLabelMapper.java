/*
 * Singleton function formatting a size pair as its two integers joined by a colon.
 */
package com.quarolor.answer.streaming.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RangeLabelMapper extends Lambda<String> implements Function1<Pair<? extends Integer, ? extends Integer>, String> {

    public static final RangeLabelMapper INSTANCE = new RangeLabelMapper();

    public RangeLabelMapper() {
        super(1);
    }

    @Override
    public String invoke(Pair<? extends Integer, ? extends Integer> eVar) {
        Pair<? extends Integer, ? extends Integer> pair = eVar;

        // The default range gives 220:76; a null pair or a null member throws
        // NullPointerException.
        return ((Number) pair.getFirst()).intValue() + ":" + ((Number) pair.getSecond()).intValue();
    }
}
