/*
 * Shared two-argument function that unboxes an Integer and a Boolean, ignores both and returns
 * kotlin.Unit.INSTANCE.
 */
package app.actionsheet.model;

public final class NoOpIntBoolConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NoOpIntBoolConsumer INSTANCE = new NoOpIntBoolConsumer();

    public NoOpIntBoolConsumer() {
        super(2);
    }

    @Override
    public Object invoke(Object t1, Object t2) {
        ((Number) t1).intValue();
        ((Boolean) t2).booleanValue();
        return kotlin.Unit.INSTANCE;
    }
}
