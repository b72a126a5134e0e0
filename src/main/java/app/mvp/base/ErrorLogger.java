/*
 * Singleton error consumer that logs each failure from BasePresenter's view-update stream, casting
 * the argument to Throwable.
 */
package app.mvp.base;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object error) {
        Logger2.e("BasePresenter", "error processing view update", (Throwable)error);
    }

}
