/*
 * Maps each retry signal, whatever its value, to Flowable.timer, which emits a single 0L once the
 * stored delay has passed in the stored unit.
 */
package app.inject.platform;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryDelayFunction<T, R> implements Function {
    public final long delay;
    public final TimeUnit unit;

    @Override
    public Object apply(Object o) {
        return io.reactivex.Flowable.timer(delay, unit);
    }

    public RetryDelayFunction(long delay, TimeUnit unit) {
        this.delay = delay;
        this.unit = unit;
    }
}
