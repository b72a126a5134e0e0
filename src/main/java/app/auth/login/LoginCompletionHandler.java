/*
 * Final callback for the login Single, which receives a result or a failure. In both cases it ends
 * the loading state and re-enables the login control on the LoginViewModel.
 */
package app.auth.login;

import app.auth.LoginResult;

import com.quarolor.answer.auth.login.LoginViewModel;

import io.reactivex.functions.BiConsumer;

public final class LoginCompletionHandler<T1, T2> implements BiConsumer {
    public final LoginViewModel viewModel;

    public LoginCompletionHandler(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object result, Object failure) {
        LoginResult loginResult = (LoginResult) result;
        Throwable error = (Throwable) failure;
        // Runs whether result or failure is set, so both paths restore the same UI state.
        this.viewModel.loading.setValue(Boolean.valueOf(false));
        this.viewModel.loginEnabled.setValue(Boolean.valueOf(true));
    }
}
