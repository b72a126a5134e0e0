/*
 * Maps any throwable to a Failed state, so an error becomes a value in the state stream.
 */
package app.ding;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ToFailedState<T, R> implements Function {
    public static final ToFailedState INSTANCE = new ToFailedState<>();

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        return new DingState.Failed(th);
    }
}
