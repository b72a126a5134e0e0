package app.audio;

import i0.q.b.a;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets a function be posted as a Runnable. Its result is not kept.
 */
public final class FunctionRunnable implements Runnable {
    public final a action;

    public FunctionRunnable(a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
