/*
 * Error consumer that logs a throwable only when it is an UndeliverableException; any other
 * throwable is accepted and dropped without logging. One shared INSTANCE serves all uses.
 */
package app.startup;

import app.logging.Logger2;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

public final class UndeliverableErrorHandler implements Consumer {
    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler();

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        if (th instanceof UndeliverableException) {
            Logger2.error("UndeliverableException", "Caught exception:", th);
        }
    }
}
