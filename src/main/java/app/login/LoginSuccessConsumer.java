/*
 * Consumer that wraps each Boolean it receives in a RememberMeAction and queues it on the
 * presenter's action subject; a non-Boolean value fails the cast.
 */
package app.login;

public final class LoginSuccessConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenterImpl presenter;

    public LoginSuccessConsumer(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        this.presenter.actionSubject.onNext(new RememberMeAction((Boolean) value));
    }
}
