package app.login;

import app.logging.Logger2;

public final class SessionErrorConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenter2 presenter;

    public SessionErrorConsumer(LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        LoginPresenter2 presenter = this.presenter;
        Throwable error = (Throwable) value;
        Logger2.warn("LoginPresenter", "addSession failed:", error);
        presenter.actionSubject.onNext(new LoginErrorAction(presenter, error));
    }
}
