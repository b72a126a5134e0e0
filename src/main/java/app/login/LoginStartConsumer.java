package app.login;

public final class LoginStartConsumer implements io.reactivex.functions.Consumer {
    public final LoginPresenter2 presenter;

    public LoginStartConsumer(LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        this.presenter.actionSubject.onNext(LoadingOnAction.INSTANCE);
    }
}
