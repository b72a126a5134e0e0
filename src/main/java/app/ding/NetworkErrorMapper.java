/*
 * onErrorResumeNext handler that sorts any failure into one of three DingError singletons and
 * re-emits it as an error.
 */
package app.ding;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.net.ConnectException;
import java.net.UnknownHostException;

public final class NetworkErrorMapper<T, R> implements Function {
    public static final NetworkErrorMapper INSTANCE = new NetworkErrorMapper<>();

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        // Identity check first, so an existing Timeout stays Timeout. UnknownHostException or
        // ConnectException becomes NoNetwork, and every other throwable becomes Unexpected.
        return io.reactivex.Single.error(Intrinsics.areEqual(th, DingError.Timeout.INSTANCE) ? DingError.Timeout.INSTANCE : (th instanceof UnknownHostException || th instanceof ConnectException) ? DingError.NoNetwork.INSTANCE : DingError.Unexpected.INSTANCE);
    }
}
