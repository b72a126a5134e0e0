package app.actionsheet.model;

/**
 * Shared one-argument function that takes an Integer, ignores it and returns kotlin.Unit.INSTANCE.
 */
public final class NoOpIntConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpIntConsumer INSTANCE = new NoOpIntConsumer();

    public NoOpIntConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((Number) o).intValue();
        return kotlin.Unit.INSTANCE;
    }
}
