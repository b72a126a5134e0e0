package app.device.settings;

import i0.l;

public final class RetryRunnable extends i0.q.c.k implements i0.q.b.a<l> {
    public final Retry $outer;

    public RetryRunnable(Retry retry) {
        super(0);
        this.$outer = retry;
    }

    @Override
    public l invoke() {
        // Calls setMotionAlerts again with the enabled and retry values captured by the outer
        // Retry.
        this.$outer.this$0.setMotionAlerts(this.$outer.val$enabled, this.$outer.val$retry);
        return l.a;
    }
}
