/*
 * Error consumer that logs a failure as a warning, then queues a LoginErrorAction so the view
 * shows the error display chosen for that exception type.
 */
package app.login;

import app.logging.Logger2;

public final class SessionErrorConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenterImpl presenter;

    public SessionErrorConsumer(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        LoginPresenterImpl presenter = this.presenter;
        Throwable error = (Throwable) value;
        Logger2.warn("LoginPresenter", "addSession failed:", error);
        presenter.actionSubject.onNext(new LoginErrorAction(presenter, error));
    }
}
