package app.login;

public final class LoginCompleteAction implements g0.a.a0.a {
    public final LoginPresenter2 presenter;

    public LoginCompleteAction(LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.actionSubject.onNext(LoadingOffAction.INSTANCE);
    }
}
