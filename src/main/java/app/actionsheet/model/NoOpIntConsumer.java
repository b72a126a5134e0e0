package app.actionsheet.model;

/**
 * Shared one-argument function that takes an Integer, ignores it and returns i0.l.a.
 */
public final class NoOpIntConsumer extends i0.q.c.k implements i0.q.b.l<Integer, i0.l> {
    public static final NoOpIntConsumer INSTANCE = new NoOpIntConsumer();

    public NoOpIntConsumer() {
        super(1);
    }

    @Override
    public Object g(Object o) {
        ((Number) o).intValue();
        return i0.l.a;
    }
}
