/*
 * Passes the Flowable of upstream errors, together with its stored limit, delay, unit and
 * reporter, to retryFlowableWithDelay and returns the resulting Flowable. It keeps no state
 * between calls beyond those four final fields.
 */
package app.inject.platform;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * A flowable transformer used to supply retryWhen statements.
 */
public final class NetworkRetryTransformer<T, R> implements Function {
    public final int maxRetries;
    public final long delay;
    public final TimeUnit unit;
    public final NetworkFailureReporter reporter;

    @Override
    public Object apply(Object o) {
        io.reactivex.Flowable errors = (io.reactivex.Flowable) o;
        return AppExtensionsKt.retryFlowableWithDelay(errors, maxRetries, delay, unit, reporter);
    }

    public NetworkRetryTransformer(int maxRetries, long delay, TimeUnit unit, NetworkFailureReporter reporter) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
        this.reporter = reporter;
    }
}
