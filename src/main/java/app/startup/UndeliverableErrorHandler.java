package app.startup;

import app.logging.Logger2;

import g0.a.a0.Consumer;
import g0.a.y.UndeliverableException;

public final class UndeliverableErrorHandler implements Consumer {
    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler();

    @Override
    public final void accept(Object o) {
        // A non-Throwable argument throws ClassCastException here.
        Throwable th = (Throwable) o;
        // Only UndeliverableException is logged; every other throwable is dropped.
        if (th instanceof UndeliverableException) {
            Logger2.error("UndeliverableException", "Caught exception:", th);
        }
    }
}
