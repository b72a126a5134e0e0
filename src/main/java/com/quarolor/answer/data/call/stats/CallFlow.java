/*
 * Abstract base for call flows that stores one string, returned by the final getValue and by
 * getAnalyticsValue, which subclasses may override.
 */
package com.quarolor.answer.data.call.stats;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CallFlow {
    private final String value;

    private CallFlow(String value) {
        this.value = value;
    }

    public String getAnalyticsValue() {
        return value;
    }

    public final String getValue() {
        return value;
    }

    public CallFlow(String value, DefaultConstructorMarker marker) {
        this(value);
    }
}
