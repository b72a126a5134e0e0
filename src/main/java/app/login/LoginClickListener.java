/*
 * Login button handler that chooses between two paths based on the captcha setting. With captcha
 * on, the presenter's onLoginClicked handles the login; otherwise the presenter logs in directly
 * with the entered credentials and a null token.
 */
package app.login;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment loginFragment = this.fragment;
        if (loginFragment.loginConfig.isCaptchaEnabled()) {
            ((LoginPresenter) loginFragment.getPresenter()).onLoginClicked();
            // Returning here stops the direct login below from also running.
            return;
        }
        ((LoginPresenter) loginFragment.getPresenter()).onNavigateToLogin(loginFragment.getEmail(), loginFragment.getPassword(), null);
    }
}
