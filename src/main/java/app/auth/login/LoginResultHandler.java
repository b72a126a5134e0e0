/*
 * Turns each LoginResult from a login attempt into LiveData updates on LoginViewModel:
 * destinations for navigation, field errors for the form and prompts for dialogs. It keeps the
 * email and password of the attempt so that a TFA challenge can pass them to the
 * TwoFactorAuthentication destination. A result that matches no branch, such as null, changes
 * nothing.
 */
package app.auth.login;

import app.auth.LoginResult;

import com.quarolor.answer.R;
import com.quarolor.answer.auth.login.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda<Unit> implements Function1<LoginResult, Unit> {
    public final LoginViewModel viewModel;
    public final String email;
    public final String password;

    public LoginResultHandler(LoginViewModel viewModel, String email, String password) {
        // Arity 1 for the Kotlin Lambda base class, matching Function1.
        super(1);
        this.viewModel = viewModel;
        this.email = email;
        this.password = password;
    }

    @Override
    public final Unit invoke(LoginResult loginResult) {
        // Singleton results are matched with areEqual, which for these classes means identity with
        // INSTANCE.
        if (Intrinsics.areEqual(loginResult, LoginResult.Authenticated.INSTANCE)) {
            this.viewModel.destination.setValue(LoginDestination.Home.INSTANCE);
        } else if (Intrinsics.areEqual(loginResult, LoginResult.InvalidCredentials.INSTANCE)) {
            // The email field gets a single space, a non-empty value, and only the password field
            // gets the credentials message.
            this.viewModel.emailError.setValue(" ");
            LoginViewModel viewModel = this.viewModel;
            viewModel.passwordError.setValue(viewModel.context.getString(R.string.creadentials_error));
        } else if (loginResult instanceof LoginResult.TfaChallenge) {
            // Reuses the credentials that were entered and takes phone from the challenge, where
            // it may be null; the challenge email is not used.
            this.viewModel.destination.setValue(new LoginDestination.TwoFactorAuthentication(this.email, this.password,
                                                                         ((LoginResult.TfaChallenge) loginResult).phone));
        } else if (Intrinsics.areEqual(loginResult, LoginResult.TfaRateLimited.INSTANCE)) {
            this.viewModel.prompt.setValue(LoginViewModel.Prompt.TfaRateLimit);
        } else if (Intrinsics.areEqual(loginResult, LoginResult.RateLimited.INSTANCE)) {
            this.viewModel.prompt.setValue(LoginViewModel.Prompt.RateLimit);
        } else if (Intrinsics.areEqual(loginResult, LoginResult.PasswordCompromised.INSTANCE)) {
            // Analytics are recorded first, then the password hint is set, then the prompt that
            // shows the dialog.
            this.viewModel.loginAnalytics.promptAnalytics.trackPromptDisplayed("passwordCompromisedWarning", null);
            LoginViewModel viewModel2 = this.viewModel;
            viewModel2.passwordError.setValue(viewModel2.context.getString(R.string.password_compromised_error_hint));
            this.viewModel.prompt.setValue(LoginViewModel.Prompt.CompromisedPassword);
        } else if (Intrinsics.areEqual(loginResult, LoginResult.Cancelled.INSTANCE) || Intrinsics.areEqual(
                loginResult, LoginResult.Locked.INSTANCE) || Intrinsics.areEqual(loginResult,
                                                                            LoginResult.ServerError.INSTANCE) || Intrinsics.areEqual(
                loginResult, LoginResult.UnexpectedError.INSTANCE)) {
            // These four outcomes share the generic error prompt.
            this.viewModel.prompt.setValue(LoginViewModel.Prompt.UnexpectedError);
        }
        return Unit.INSTANCE;
    }
}
