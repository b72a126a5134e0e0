/*
 * Consumer that ignores its argument and queues LoadingOnAction on the presenter's action subject
 * each time it is called.
 */
package app.login;

public final class LoginStartConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenterImpl presenter;

    public LoginStartConsumer(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        this.presenter.actionSubject.onNext(LoadingOnAction.INSTANCE);
    }
}
