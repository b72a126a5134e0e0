package app.audio;

import i0.q.b.a;
import i0.q.c.j;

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
        j.d(this.action.invoke(), "invoke(...)");
    }
}
