/*
 * RxJava BiFunction that combines an email string and a password string into a Boolean
 * form-validity flag, clearing the view's field errors through the presenter's action stream each
 * time it is evaluated.
 */
package app.login;

import android.util.Patterns;

import app.mvp.base.ViewAction;

public final class CredentialsValidator implements io.reactivex.functions.BiFunction {
    public final LoginPresenterImpl presenter;

    public CredentialsValidator(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    // Clears both field errors, then checks the email format and the minimum password length.
    @Override
    public final Object apply(Object first, Object second) {
        LoginPresenterImpl presenter = this.presenter;
        String email = (String) first;
        String password = (String) second;
        ViewAction<LoginView> hideEmailError = LoginView::hideEmailError;
        // Both hide actions are queued before the result is returned, so every new input pair
        // resets the error display.
        presenter.actionSubject.onNext(hideEmailError);
        ViewAction<LoginView> hidePasswordError = LoginView::hidePasswordError;
        presenter.actionSubject.onNext(hidePasswordError);
        boolean matches = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        int length = password.length();
        // Both checks must pass: a well-formed address with the 7-character password "secret1"
        // gives false, while "secret12" (8 characters) gives true.
        return Boolean.valueOf(matches && length >= 8);
    }
}
