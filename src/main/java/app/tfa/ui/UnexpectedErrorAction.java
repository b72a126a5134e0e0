/*
 * Kotlin lambda for a failed verification call: it logs a login attempt to TfaAnalytics and then
 * raises the UnexpectedError prompt for TfaFragment.
 */
package app.tfa.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tfa.TfaAnalytics;
import com.quarolor.answer.auth.tfa.TfaViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnexpectedErrorAction extends Lambda<Unit>
        implements Function1<Throwable, Unit> {

    @NonNull
    public final Unit invoke(@Nullable Throwable err) {
        // A null error throws before anything is logged.
        Intrinsics.checkNotNullParameter(err, "it");
        // Records the attempt with the same flags VerifyResultAction uses for a result that is not
        // Authenticated (false, true).
        TfaAnalytics.logLoginAttempted$default(this.viewModel.sync, false, true, null, 4);
        TfaViewModel model = this.viewModel;
        model.prompts.setValue(TfaViewModel.Prompt.UnexpectedError);
        return Unit.INSTANCE;
    }

    public final TfaViewModel viewModel;

    public UnexpectedErrorAction(TfaViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
