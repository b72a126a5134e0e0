/*
 * A Kotlin Function1 that negates a Boolean; DevicesViewModel maps micPermissionState through the
 * shared INSTANCE to derive isNotMuted.
 */
package com.quarolor.answer.device.dashboard;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InvertBooleanFunction extends Lambda<Boolean> implements Function1<Boolean, Boolean> {
    public static final InvertBooleanFunction INSTANCE = new InvertBooleanFunction();

    public InvertBooleanFunction() {
        super(1);
    }

    @Override
    public Boolean invoke(Boolean value) {
        // A null input throws NullPointerException on unboxing.
        return Boolean.valueOf(!value.booleanValue());
    }
}
