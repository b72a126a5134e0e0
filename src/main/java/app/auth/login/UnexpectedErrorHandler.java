/*
 * Error callback for the login flow that maps any Throwable to the UnexpectedError prompt on
 * LoginViewModel. Failures therefore show the same generic error dialog as the unexpected login
 * outcomes.
 */
package app.auth.login;

import com.quarolor.answer.auth.login.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnexpectedErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final LoginViewModel viewModel;

    public UnexpectedErrorHandler(LoginViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(Throwable error) {
        // A null error is rejected before the prompt is set.
        Intrinsics.checkNotNullParameter(error, "it");
        this.viewModel.prompt.setValue(LoginViewModel.Prompt.UnexpectedError);
        return Unit.INSTANCE;
    }
}
