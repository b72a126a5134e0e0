package app.inject.platform;

import app.helpers.AppExtensionsKt;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

public final class NetworkErrorMapper<T, R> implements Function {
    public static final NetworkErrorMapper INSTANCE = new NetworkErrorMapper<>();

    @Override
    public Object apply(Object o) {
        // Every throwable is converted by toNetworkError before being wrapped, so the wrapped
        // error is always a NetworkException.
        Throwable t = (Throwable) o;
        NetworkException networkError = AppExtensionsKt.toNetworkError(t);
        Functions.f errorSupplier = new Functions.f<>(networkError);
        return new g0.a.b0.e.f.f<>(errorSupplier);
    }
}
