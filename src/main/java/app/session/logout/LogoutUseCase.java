/*
 * Logs the user out by asking the backend to end the session, then wiping local session data and
 * resetting the review prompt tracker whether or not the backend call succeeded.
 */
package app.session.logout;

import app.logging.Logger2;
import app.review.di.ReviewPromptTracker;
import app.session.SessionBackend;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutUseCase {

    public final SessionBackend backend;
    public final SessionCleaner sessionCleaner;
    public final ReviewPromptTracker reviewPromptHelper;

    public LogoutUseCase(SessionBackend backend, SessionCleaner clearSessionUseCase, ReviewPromptTracker reviewPromptHelper) {
        Intrinsics.checkNotNullParameter(backend, "backend");
        Intrinsics.checkNotNullParameter(clearSessionUseCase, "clearSessionUseCase");
        Intrinsics.checkNotNullParameter(reviewPromptHelper, "reviewPromptHelper");
        this.backend = backend;
        this.sessionCleaner = clearSessionUseCase;
        this.reviewPromptHelper = reviewPromptHelper;
    }

    public void execute() {
        try {
            // Any Exception from here, checked or unchecked, is logged and dropped, so execute()
            // does not pass a remote logout failure on to its caller.
            this.backend.logout();
        } catch (Exception e) {
            Logger2.error("LogoutUseCase", "Logout failed", e);
        } finally {
            // Runs in finally so local state is cleared even when the remote call fails; if
            // clearSession throws, the reset on the next line is skipped.
            this.sessionCleaner.clearSession();
            this.reviewPromptHelper.reset();
        }
    }
}
