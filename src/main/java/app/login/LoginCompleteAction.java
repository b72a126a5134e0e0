package app.login;

public final class LoginCompleteAction implements io.reactivex.functions.Action {
    public final LoginPresenter2 presenter;

    public LoginCompleteAction(LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.actionSubject.onNext(LoadingOffAction.INSTANCE);
    }
}
