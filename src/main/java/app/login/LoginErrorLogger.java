/*
 * Stateless singleton consumer that logs each input-processing failure under the LoginPresenter
 * tag; its argument must be a Throwable.
 */
package app.login;

import app.logging.Logger2;

public final class LoginErrorLogger implements io.reactivex.functions.Consumer {
    public static final LoginErrorLogger INSTANCE = new LoginErrorLogger();

    @Override
    public final void accept(Object value) {
        Logger2.error("LoginPresenter", "input processing error", (Throwable) value);
    }
}
