/*
 * Retry handler for retryWhen. It takes the Flowable of errors and passes it to
 * retryFlowableWithDelay together with the attempt limit, delay, time unit and reporter held in
 * its fields. The Flowable that call returns decides when the source is subscribed again.
 */
package app.inject.platform;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * A flowable operator used to supply retryWhen statements.
 */
public final class NetworkRetryOperator<T, R> implements Function {
    public final int maxRetries;
    public final long delay;
    public final TimeUnit unit;
    public final NetworkFailureReporter reporter;

    @Override
    public Object apply(Object o) {
        io.reactivex.Flowable errors = (io.reactivex.Flowable) o;
        return AppExtensionsKt.retryFlowableWithDelay(errors, maxRetries, delay, unit, reporter);
    }

    public NetworkRetryOperator(int maxRetries, long delay, TimeUnit unit, NetworkFailureReporter reporter) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
        this.reporter = reporter;
    }
}
