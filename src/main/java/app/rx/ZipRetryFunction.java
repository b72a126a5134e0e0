/*
 * Decides, for each error paired with its attempt number, whether the retry continues. The
 * decision uses the maxRetries of the RetryWhenHandler that built it.
 */
package app.rx;

import app.rx.RxExtensionsKt.RetryWhenHandler;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ZipRetryFunction<T1, T2, R> implements BiFunction<Throwable, Integer, Integer> {
    public final RetryWhenHandler handler;

    public ZipRetryFunction(RetryWhenHandler handler) {
        this.handler = handler;
    }

    @Override // io.reactivex.functions.BiFunction
    public final Integer apply(Throwable th, Integer num) {
        Intrinsics.checkNotNullParameter(th, "t");
        Intrinsics.checkNotNullParameter(num, "u");
        int intValue = num.intValue();
        // Attempts up to maxRetries pass through unchanged and are later mapped to delays.
        if (intValue <= this.handler.maxRetries) {
            return Integer.valueOf(intValue);
        }
        // Attempt maxRetries + 1 rethrows the paired error unchanged, which ends the retry stream
        // and fails the Single with that error.
        throw sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
