/*
 * Holds an Android Handler and defines delayed tasks that run actions through a given Handler.
 * DelayedTask keeps a running flag so that schedule() leaves at most one run pending. OneShotTask
 * clears that flag after running once, while PeriodicTask re-posts itself until cancel() is
 * called. Each task posts the same Runnable instance every time, which is what lets cancel()
 * remove it.
 */
package d.a.c.a.playback;

import android.os.Handler;

public final class MainHandler {
    public final Handler handler;

    public static abstract class DelayedTask {
        public final Handler handler;
        public final long delayMillis;
        /**
         * True from schedule() until cancel(); it keeps a second copy of the runnable from being
         * posted.
         */
        public boolean running;

        public DelayedTask(Handler handler, long delayMillis) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
            this.handler = handler;
            this.delayMillis = delayMillis;
        }

        public final void cancel() {
            this.handler.removeCallbacks(getRunnable());
            this.running = false;
        }

        public final void schedule() {
            // A second schedule() while a run is pending does nothing and does not restart the
            // delay; with a 500 ms delay, calls at 0 and 300 ms still give one run at about 500
            // ms.
            if (!this.running) {
                this.handler.postDelayed(getRunnable(), this.delayMillis);
                this.running = true;
            }
        }

        /**
         * Must return the same instance on every call, because removeCallbacks matches by identity
         * and cancel() would otherwise miss the posted run.
         */
        public abstract Runnable getRunnable();
    }

    public static final class OneShotTask extends DelayedTask {
        public final kotlin.jvm.functions.Function0<kotlin.Unit> action;
        public final Runnable runnable;

        public OneShotTask(Handler handler, long delayMillis, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
            super(handler, delayMillis);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
            this.action = action;
            this.runnable = new Runnable() {
                @Override
                public final void run() {
                    // The action runs before cancel(), so a schedule() made inside the action is
                    // ignored while running is still true; cancel() then clears the flag so later
                    // schedule() calls post again.
                    OneShotTask.this.action.invoke();
                    OneShotTask.this.cancel();
                }
            };
        }

        @Override
        public Runnable getRunnable() {
            return this.runnable;
        }
    }

    public static final class PeriodicTask extends DelayedTask {
        public final kotlin.jvm.functions.Function0<kotlin.Unit> action;
        public final Runnable runnable;

        public PeriodicTask(Handler handler, long delayMillis, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
            super(handler, delayMillis);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
            this.action = action;
            this.runnable = new Runnable() {
                @Override
                public final void run() {
                    // Re-posts only after the action returns, so ticks are spaced by the delay
                    // plus the action's own run time; running stays true, and only cancel() stops
                    // the loop.
                    PeriodicTask.this.action.invoke();
                    PeriodicTask periodicTask = PeriodicTask.this;
                    periodicTask.handler.postDelayed(periodicTask.runnable, periodicTask.delayMillis);
                }
            };
        }

        @Override
        public Runnable getRunnable() {
            return this.runnable;
        }
    }

    public MainHandler(Handler handler, int mask) {
        // Bit 0 of the mask requests a freshly created default Handler
        if ((mask & 1) != 0) {
            // A no-argument Handler binds to the Looper of the constructing thread, and any
            // handler passed in is ignored in this case.
            Handler defaultHandler = new Handler();
            handler = defaultHandler;
        }
        // Without bit 0 set, the caller's handler must not be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = handler;
    }
}
