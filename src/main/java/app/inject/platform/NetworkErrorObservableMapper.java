/*
 * Error mapping for Completable streams: it turns a Throwable into a NetworkException via
 * toNetworkError and returns a Completable that fails with it as soon as it is subscribed.
 */
package app.inject.platform;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Function;

public final class NetworkErrorObservableMapper<T, R> implements Function {
    public static final NetworkErrorObservableMapper INSTANCE = new NetworkErrorObservableMapper<>();

    @Override
    public Object apply(Object o) {
        Throwable t = (Throwable) o;
        NetworkException networkError = AppExtensionsKt.toNetworkError(t);
        return new io.reactivex.internal.operators.completable.CompletableError(networkError);
    }
}
