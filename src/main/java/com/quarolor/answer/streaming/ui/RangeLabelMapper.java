package com.quarolor.answer.streaming.ui;

import i0.e;
import i0.q.b.l;
import i0.q.c.k;

public final class RangeLabelMapper extends k implements l<e<? extends Integer, ? extends Integer>, String> {

    public static final RangeLabelMapper INSTANCE = new RangeLabelMapper();

    public RangeLabelMapper() {
        super(1);
    }

    @Override
    public String g(e<? extends Integer, ? extends Integer> eVar) {
        e<? extends Integer, ? extends Integer> pair = eVar;

        // Joins both integers with a colon, so DEFAULT_RANGE gives "220:76".
        return ((Number) pair.e).intValue() + ":" + ((Number) pair.f).intValue();
    }
}
