/*
 * Injection provider that creates a new LoginViewModel on each get() call. It draws from three
 * providers in order: the Application, the AuthRepository and a PromptAnalyticsHolder. The view
 * model uses the holder for prompt analytics, as LoginResultHandler shows. Whether these
 * dependencies are shared between view models depends on the providers passed in.
 */
package app.auth.login;

import android.app.Application;

import app.auth.AuthRepository;
import app.session.analytics.PromptAnalyticsHolder;

import com.quarolor.answer.auth.login.LoginViewModel;

import javax.inject.Provider;

public final class LoginViewModelProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AuthRepository> authRepositoryProvider;
    /**
     * Supplies the PromptAnalyticsHolder, which becomes the third constructor argument of
     * LoginViewModel.
     */
    public final Provider<PromptAnalyticsHolder> passwordCompromiseCheckerProvider;

    public LoginViewModelProvider(Provider<Application> applicationProvider,
                                  Provider<AuthRepository> authRepositoryProvider,
                                  Provider<PromptAnalyticsHolder> passwordCompromiseCheckerProvider) {
        this.applicationProvider = applicationProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.passwordCompromiseCheckerProvider = passwordCompromiseCheckerProvider;
    }

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        AuthRepository authRepository = authRepositoryProvider.get();
        PromptAnalyticsHolder promptAnalyticsHolder = passwordCompromiseCheckerProvider.get();
        return new LoginViewModel(application, authRepository, promptAnalyticsHolder);
    }
}
