/*
 * Provider that builds a new TfaViewModel on each get call. It pulls the application,
 * AuthRepository and TfaAnalytics from their own providers and passes them to the constructor in
 * that order.
 */
package app.tfa.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import app.tfa.TfaAnalytics;
import app.auth.AuthRepository;
import com.quarolor.answer.auth.tfa.TfaViewModel;

import javax.inject.Provider;

public final class TfaViewModelFactory
        implements Provider {

    @NonNull
    public final TfaViewModel get() {
        // The factory keeps no instance, so every call returns a separate view model.
        return new TfaViewModel(this.applicationProvider.get(),
                this.dialogHelperProvider.get(), this.syncProvider.get());
    }

    public final Provider<Application> applicationProvider;
    public final Provider<AuthRepository> dialogHelperProvider;
    public final Provider<TfaAnalytics> syncProvider;

    public TfaViewModelFactory(Provider<Application>
                               applicationProvider, Provider<AuthRepository>
                                      dialogHelperProvider, Provider<TfaAnalytics>
                                      syncProvider) {
        this.applicationProvider = applicationProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.syncProvider = syncProvider;
    }
}
