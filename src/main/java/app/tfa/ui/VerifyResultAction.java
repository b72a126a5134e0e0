/*
 * Kotlin lambda that maps a LoginResult from code verification onto TfaViewModel outputs. Every
 * result is first logged to analytics with a flag for whether it equals Authenticated.
 * Authenticated then navigates to the Dashboard, and ServerError sets codeError to the
 * invalid-code string. Locked raises the rate-limit prompt and logs a prompt error. TfaChallenge
 * and six other listed results raise the UnexpectedError prompt.
 */
package app.tfa.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tfa.TfaAnalytics;
import app.auth.LoginResult;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.tfa.TfaDestination;
import com.quarolor.answer.auth.tfa.TfaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerifyResultAction extends Lambda<Unit>
        implements Function1<LoginResult, Unit> {

    @NonNull
    public final Unit invoke(@Nullable LoginResult loginResult) {
        TfaAnalytics analytics = this.viewModel.sync;
        LoginResult.Authenticated authenticated = LoginResult.Authenticated.INSTANCE;
        TfaAnalytics.logLoginAttempted$default(analytics, Intrinsics.areEqual(loginResult, authenticated), true, null, 4);
        if (Intrinsics.areEqual(loginResult, authenticated)) {
            this.viewModel.navigationEvents.setValue(TfaDestination.Dashboard);
        } else {
            // Results are compared by equality with singleton instances; only TfaChallenge is
            // matched by type.
            if (Intrinsics.areEqual(loginResult, LoginResult.ServerError.INSTANCE)) {
                TfaViewModel model = this.viewModel;
                // ServerError is reported as an invalid code on the field, without navigation or a
                // prompt.
                model.codeError.setValue(model.getApplication().getString(R.string.tfa_invalid_code_error));
            } else if (Intrinsics.areEqual(loginResult, LoginResult.Locked.INSTANCE)) {
                // Locked is the only result that also calls logPromptError.
                this.viewModel.prompts.setValue(TfaViewModel.Prompt.VerifyRateLimit);
                this.viewModel.sync.logPromptError();
            } else if (loginResult instanceof LoginResult.TfaChallenge) {
                this.viewModel.prompts.setValue(TfaViewModel.Prompt.UnexpectedError);
            } else if (Intrinsics.areEqual(loginResult, LoginResult.Cancelled.INSTANCE) || Intrinsics.areEqual(loginResult, LoginResult.InvalidCredentials.INSTANCE) || Intrinsics.areEqual(loginResult, LoginResult.TfaRateLimited.INSTANCE) || Intrinsics.areEqual(loginResult, LoginResult.RateLimited.INSTANCE) || Intrinsics.areEqual(loginResult, LoginResult.PasswordCompromised.INSTANCE) || Intrinsics.areEqual(loginResult, LoginResult.UnexpectedError.INSTANCE)) {
                this.viewModel.prompts.setValue(TfaViewModel.Prompt.UnexpectedError);
            }
        }

        return Unit.INSTANCE;
    }

    public final TfaViewModel viewModel;

    public VerifyResultAction(TfaViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
