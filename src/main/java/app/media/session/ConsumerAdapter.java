package app.media.session;

import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements g0.a.a0.e {
    public final i0.q.b.l function;

    public ConsumerAdapter(i0.q.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // Runs the wrapped function for each item and discards its result.
        Intrinsics.checkNotNullExpressionValue(this.function.g(t), "invoke(...)");
    }
}
