/*
 * Turns each accepted retry attempt number into a delay timer, reading the delay and unit from the
 * RetryWhenHandler it was built with.
 */
package app.rx;

import app.rx.RxExtensionsKt.RetryWhenHandler;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class RetryDelayMapper<T, R> implements Function<Integer, Object> {
    public final RetryWhenHandler handler;

    public RetryDelayMapper(RetryWhenHandler handler) {
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Integer num) {
        Intrinsics.checkNotNullParameter(num, "it");
        // The attempt number is ignored, so every retry waits the same handler.delay in
        // handler.unit. The resubscription happens when the timer emits.
        return Flowable.timer(this.handler.delay, this.handler.unit);
    }
}
