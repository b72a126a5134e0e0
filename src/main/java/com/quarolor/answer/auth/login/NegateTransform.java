package com.quarolor.answer.auth.login;

import i0.q.b.Function1;
import i0.q.c.Lambda;

public final class NegateTransform extends Lambda implements Function1<Boolean, Boolean> {
    public static final NegateTransform INSTANCE = new NegateTransform();

    public NegateTransform() {
        super(1);
    }

    @Override
    public Boolean invoke(Boolean value) {
        // Unboxing a null value throws a NullPointerException.
        return !value;
    }
}
