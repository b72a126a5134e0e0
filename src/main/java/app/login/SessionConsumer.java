/*
 * Success consumer that logs each received Session and queues a SessionSuccessAction carrying it
 * on the presenter's action subject.
 */
package app.login;

import app.logging.Logger2;

import com.quarolor.answer.domain.entity.Session;

public final class SessionConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenterImpl presenter;

    public SessionConsumer(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        LoginPresenterImpl presenter = this.presenter;
        // The cast requires every emitted value to be a Session.
        Session session = (Session) value;
        Logger2.debug("LoginPresenter", "addSession, onNext");
        presenter.actionSubject.onNext(new SessionSuccessAction(session));
    }
}
