package app.session.logout;

import app.review.di.ReviewPromptTracker;
import app.session.SessionBackend;

/**
 * Each get() builds a new LogoutUseCase. The backend, cleaner and prompt-tracker providers are
 * queried in that order on every call.
 */
public final class LogoutUseCaseFactory implements h0.a.a {

    public final h0.a.a<SessionBackend> backendProvider;
    public final h0.a.a<SessionCleaner> sessionCleanerProvider;
    public final h0.a.a<ReviewPromptTracker> reviewPromptHelperProvider;

    public LogoutUseCaseFactory(h0.a.a<SessionBackend> backendProvider, h0.a.a<SessionCleaner> sessionCleanerProvider, h0.a.a<ReviewPromptTracker> reviewPromptHelperProvider) {
        this.backendProvider = backendProvider;
        this.sessionCleanerProvider = sessionCleanerProvider;
        this.reviewPromptHelperProvider = reviewPromptHelperProvider;
    }

    @Override
    public Object get() {
        return new LogoutUseCase(backendProvider.get(), sessionCleanerProvider.get(), reviewPromptHelperProvider.get());
    }
}
