/*
 * Error-resume function for a Single. It converts any Throwable into a NetworkException through
 * toNetworkError and returns a Single that fails with that exception, so downstream code sees the
 * NetworkException subtypes instead of the raw error.
 */
package app.inject.platform;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

public final class NetworkErrorMapper<T, R> implements Function {
    public static final NetworkErrorMapper INSTANCE = new NetworkErrorMapper<>();

    @Override
    public Object apply(Object o) {
        Throwable t = (Throwable) o;
        NetworkException networkError = AppExtensionsKt.toNetworkError(t);
        java.util.concurrent.Callable errorSupplier = Functions.justCallable(networkError);
        return new io.reactivex.internal.operators.single.SingleError<>(errorSupplier);
    }
}
