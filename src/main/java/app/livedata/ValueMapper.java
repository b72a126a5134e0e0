/*
 * Adapts a Kotlin Function1 to the androidx.arch Function interface; apply passes the value to
 * invoke and returns its result unchanged.
 */
package app.livedata;

import kotlin.jvm.functions.Function1;

public final class ValueMapper implements androidx.arch.core.util.Function {
    public final Function1 transform;

    public ValueMapper(Function1 transform) {
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        return this.transform.invoke(value);
    }
}
