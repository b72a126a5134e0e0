/*
 * Provider that builds a new LogoutUseCase on each get(), taking the backend, the session cleaner
 * and the review prompt tracker from their providers in that order.
 */
package app.session.logout;

import app.review.di.ReviewPromptTracker;
import app.session.SessionBackend;

public final class LogoutUseCaseFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SessionBackend> backendProvider;
    public final javax.inject.Provider<SessionCleaner> sessionCleanerProvider;
    public final javax.inject.Provider<ReviewPromptTracker> reviewPromptHelperProvider;

    public LogoutUseCaseFactory(javax.inject.Provider<SessionBackend> backendProvider, javax.inject.Provider<SessionCleaner> sessionCleanerProvider, javax.inject.Provider<ReviewPromptTracker> reviewPromptHelperProvider) {
        this.backendProvider = backendProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
        this.reviewPromptHelperProvider = reviewPromptHelperProvider;
    }

    @Override
    public Object get() {
        // LogoutUseCase rejects null for each argument, so a provider that yields null makes get()
        // throw.
        return new LogoutUseCase(backendProvider.get(), sessionCleanerProvider.get(), reviewPromptHelperProvider.get());
    }
}
