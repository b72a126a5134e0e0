/*
 * Zero-argument callback that, when invoked, calls setMotionAlerts on this$0 of the held Retry,
 * passing Retry's val$enabled and val$retry values.
 */
package app.device.settings;

import kotlin.Unit;

public final class RetryRunnable extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final Retry $outer;

    public RetryRunnable(Retry retry) {
        super(0);
        this.$outer = retry;
    }

    @Override
    public Unit invoke() {
        this.$outer.this$0.setMotionAlerts(this.$outer.val$enabled, this.$outer.val$retry);
        return Unit.INSTANCE;
    }
}
