/*
 * Computes the login form's enabled flag for LoginViewModel. The flag is true only when the email
 * matches Android's Patterns.EMAIL_ADDRESS and the password has at least eight characters. The
 * kind chosen at construction decides which field arrives as the changed value. The other field is
 * read from the view model, and target and viewModel are cast to MediatorLiveData and
 * LoginViewModel on every call.
 */
package com.quarolor.answer.auth.login;

import android.util.Patterns;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Recomputes whether the login form can be submitted: kind 0 reacts to email changes,
 * kind 1 to password changes.
 */
public final class ValidationObserver<T> implements Observer<T> {
    public final int kind;
    public final Object target;
    public final Object viewModel;

    public ValidationObserver(int kind, Object target, Object viewModel) {
        this.kind = kind;
        this.target = target;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(T t) {
        switch (this.kind) {
            case 0:
                MediatorLiveData liveData = (MediatorLiveData) this.target;
                LoginViewModel loginViewModel = (LoginViewModel) this.viewModel;
                String email = (String) t;
                String password = loginViewModel.password.getValue();

                boolean emailValid = false;
                if (email != null) {
                    emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                }
                liveData.setValue(Boolean.valueOf(emailValid && password != null && password.length() >= 8));
                return;
            case 1:
                MediatorLiveData result = (MediatorLiveData) this.target;
                LoginViewModel model = (LoginViewModel) this.viewModel;
                String newPassword = (String) t;
                String currentEmail = model.email.getValue();
                boolean validEmail = false;
                if (currentEmail != null) {
                    validEmail = Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches();
                }
                result.setValue(Boolean.valueOf(validEmail && newPassword != null && newPassword.length() >= 8));
                return;
            default:
        }
        // Any kind other than 0 or 1 ends here and throws NullPointerException.
        throw null;
    }
}
