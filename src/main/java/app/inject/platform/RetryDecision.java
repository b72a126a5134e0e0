/*
 * One step of a retry loop, run for each error with its attempt number. It either returns the
 * attempt number to allow another try, dispatching a "Network Call Retry" event, or throws the
 * error to stop retrying. Before throwing, it sends a failure report if the attempt is above 1.
 * The delay field is only recorded in events; no waiting happens here.
 */
package app.inject.platform;

import app.analytics.event2.PropertyEvent;

import io.reactivex.functions.BiFunction;

import kotlin.NoWhenBranchMatchedException;

import app.util.StringHelper;

/**
 * Decides whether a failed operation is retried. A NetworkException.NoNetworkConnection,
 * a NetworkException.UnknownError or a 5XX status code is retried while retries remain,
 * and the retry attempt is passed downstream. Any other error is rethrown.
 */
public final class RetryDecision<T1, T2, R> implements BiFunction {
    public final NetworkFailureReporter reporter;
    public final int maxRetries;
    public final long delay;

    @Override
    public final Object apply(Object t, Object u) {
        try {
            // u is the attempt number and t is the error; a u that is not a Number fails the cast,
            // and the catch below rethrows that failure.
            int retryAttempt = ((Number) u).intValue();
            Throwable error = (Throwable) t;
            if (error instanceof NetworkException) {
                NetworkException networkError = (NetworkException) error;
                boolean noConnection = networkError instanceof NetworkException.NoNetworkConnection;
                boolean isOkToRetry;
                // Traced: status 503 is retried, while 404 and 600 are not; NoNetworkConnection
                // and UnknownError are treated as retryable without further checks.
                if (!noConnection && !(networkError instanceof NetworkException.UnknownError)) {
                    if (!(networkError instanceof NetworkException.UnexpectedStatusCode)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    int statusCode = ((NetworkException.UnexpectedStatusCode) networkError).statusCode;
                    // Check for 5XX error codes
                    if (500 > statusCode || 600 <= statusCode) {
                        isOkToRetry = false;
                    } else {
                        isOkToRetry = true;
                    }
                } else {
                    isOkToRetry = true;
                }
                if (isOkToRetry) {
                    int maxRetries = this.maxRetries;
                    // With maxRetries 3, attempts 1 to 3 return their number and attempt 4 throws
                    // here, reported as a recoverable error.
                    if (retryAttempt > maxRetries) {
                        // With maxRetries 0 the first attempt throws here without a report,
                        // because only attempts above 1 are reported.
                        if (retryAttempt > 1) {
                            this.reporter.reportNetworkFailure(true, retryAttempt, maxRetries, this.delay);
                        }
                        throw error;
                    }
                    long delay = this.delay;
                    // One event is dispatched for each granted retry, before the attempt number
                    // goes downstream.
                    PropertyEvent event = new PropertyEvent("Network Call Retry");
                    String errorName;
                    if (noConnection) {
                        errorName = "NoNetworkConnection";
                    } else if (networkError instanceof NetworkException.UnexpectedStatusCode) {
                        // The name includes the code; for example, status 503 gives
                        // "UnexpectedStatusCode 503".
                        errorName = StringHelper.newBuilder("UnexpectedStatusCode ").append(((NetworkException.UnexpectedStatusCode) networkError).statusCode).toString();
                    } else {
                        if (!(networkError instanceof NetworkException.UnknownError)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        errorName = "UnknownError";
                    }
                    event.addProperty("Network Error", errorName);
                    event.addProperty("Retry Attempt", retryAttempt);
                    event.addProperty("Max Retries", maxRetries);
                    event.addProperty("Delay (seconds)", delay);
                    event.dispatch();
                    return retryAttempt;
                }
            }
            // Reached by errors that are not NetworkExceptions and by status codes outside 500 to
            // 599. These are rethrown at once, with a non-recoverable report only when the attempt
            // is above 1.
            if (retryAttempt > 1) {
                this.reporter.reportNetworkFailure(false, retryAttempt, this.maxRetries, this.delay);
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public RetryDecision(NetworkFailureReporter reporter, int maxRetries, long delay) {
        this.reporter = reporter;
        this.maxRetries = maxRetries;
        this.delay = delay;
    }

    // rethrows any throwable unchanged, without wrapping checked ones
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
