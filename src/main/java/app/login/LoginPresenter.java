/*
 * Presenter contract for the login screen, with two ways to start a login.
 */
package app.login;

import app.mvp.base.Presenter;

public interface LoginPresenter extends Presenter<LoginView> {
    void onLoginClicked();

    /**
     * LoginClickListener passes null as the token.
     */
    void onNavigateToLogin(String email, String password, String token);
}
