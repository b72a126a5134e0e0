/*
 * Kotlin function object that negates a Boolean and is shared through INSTANCE. A null input
 * throws NullPointerException when it is unboxed.
 */
package com.quarolor.answer.auth.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NegateTransform extends Lambda<Boolean> implements Function1<Boolean, Boolean> {
    public static final NegateTransform INSTANCE = new NegateTransform();

    public NegateTransform() {
        super(1);
    }

    @Override
    public Boolean invoke(Boolean value) {
        return !value;
    }
}
