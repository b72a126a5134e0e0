package app.actionsheet.model;

/**
 * Shared two-argument function that ignores both arguments. A null or wrongly typed argument still
 * fails on the casts.
 */
public final class NoOpIntBoolConsumer extends i0.q.c.k implements i0.q.b.p<Integer, Boolean, i0.l> {
    public static final NoOpIntBoolConsumer INSTANCE = new NoOpIntBoolConsumer();

    public NoOpIntBoolConsumer() {
        super(2);
    }

    @Override
    public Object c(Object t1, Object t2) {
        ((Number) t1).intValue();
        ((Boolean) t2).booleanValue();
        return i0.l.a;
    }
}
