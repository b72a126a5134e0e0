/*
 * Kotlin callback that takes the password text and enables the password-visibility toggle only
 * while that text is non-empty.
 */
package app.login;

public final class PasswordVisibilityListener implements kotlin.jvm.functions.Function1 {
    public final LoginFragment fragment;

    public PasswordVisibilityListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final Object invoke(Object value) {
        String text = (String) value;
        this.fragment.passwordLayout.setPasswordVisibilityToggleEnabled(!text.isEmpty());
        return null;
    }
}
