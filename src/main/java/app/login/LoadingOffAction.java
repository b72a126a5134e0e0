/*
 * Singleton view action that disables the login form and turns the loading indicator on;
 * LoginCompleteAction queues it when the login stream completes.
 */
package app.login;

import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

public final class LoadingOffAction implements ViewAction {

    public static final LoadingOffAction INSTANCE = new LoadingOffAction();

    @Override
    public final void apply(MvpView view) {
        LoginView loginView = (LoginView) view;
        loginView.setFormEnabled(false);
        loginView.setLoading(Boolean.TRUE);
    }
}
