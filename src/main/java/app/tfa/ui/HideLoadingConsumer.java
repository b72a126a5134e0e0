/*
 * Rx callback that pushes TfaViewModel.Prompt.HideLoading into the view model's prompts stream,
 * which TfaFragment observes; neither the result nor the error is looked at.
 */
package app.tfa.ui;

import app.auth.LoginResult;
import com.quarolor.answer.auth.tfa.TfaViewModel;

import io.reactivex.functions.BiConsumer;

public final class HideLoadingConsumer<T1, T2> implements BiConsumer<LoginResult, Throwable> {

    // Hides the loading HUD once verification finishes, whatever the outcome
    public final void accept(LoginResult t1, Throwable t2) {
        this.viewModel.prompts.setValue(TfaViewModel.Prompt.HideLoading);
    }

    public final TfaViewModel viewModel;

    public HideLoadingConsumer(TfaViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
