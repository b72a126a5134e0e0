/*
 * Provider that creates a new WelcomeViewModel on every get call, using the application from the
 * injected provider; it holds no instance of its own.
 */
package app.welcome.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import javax.inject.Provider;

public final class WelcomeViewModelFactory
        implements Provider {

    @NonNull
    public final WelcomeViewModel get() {
        return new WelcomeViewModel(this.applicationProvider.get());
    }

    public final Provider<Application> applicationProvider;

    public WelcomeViewModelFactory(Provider<Application>
                                      applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
