package app.media.session;

public final class FunctionAdapter implements g0.a.a0.f {
    public final i0.q.b.l function;

    public FunctionAdapter(i0.q.b.l function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object it) {
        // Passes each item straight to the wrapped function and returns its result.
        return this.function.g(it);
    }
}
