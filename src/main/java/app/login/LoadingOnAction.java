/*
 * Singleton view action that enables the login form and turns the loading indicator off;
 * LoginStartConsumer queues it each time it is called.
 */
package app.login;

import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

public final class LoadingOnAction implements ViewAction {

    public static final LoadingOnAction INSTANCE = new LoadingOnAction();

    @Override
    public final void apply(MvpView view) {
        LoginView loginView = (LoginView) view;
        loginView.setFormEnabled(true);
        loginView.setLoading(Boolean.FALSE);
    }
}
