/*
 * Completion callback that queues LoadingOffAction on the presenter's action subject.
 */
package app.login;

public final class LoginCompleteAction implements io.reactivex.functions.Action {
    public final LoginPresenterImpl presenter;

    public LoginCompleteAction(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.actionSubject.onNext(LoadingOffAction.INSTANCE);
    }
}
