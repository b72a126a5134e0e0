/*
 * View action that maps a login failure to one of the LoginView error displays according to its
 * exception type, falling back to a generic showError for anything unmatched.
 */
package app.login;

import app.auth.AuthException;
import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;
import app.session.UnauthorizedException;
import app.tfa.CodeRequiredEvent;
import app.tfa.TfaEventClosed;
import app.tfa.TfaEventRetry;

public final class LoginErrorAction implements ViewAction {
    public final Throwable error;
    public final LoginPresenterImpl presenter;

    public LoginErrorAction(LoginPresenterImpl presenter, Throwable error) {
        this.presenter = presenter;
        this.error = error;
    }

    @Override
    public final void apply(MvpView view) {
        Throwable error = this.error;
        LoginView loginView = (LoginView) view;
        // The checks run in order and stop at the first match, so an exception that is an instance
        // of several listed types takes the earliest branch.
        if (error instanceof CodeRequiredEvent) {
            // This is the only branch that passes data from the error to the view: the response
            // the event carries.
            loginView.showServerError(((CodeRequiredEvent) error).response);
        } else if (error instanceof TfaEventClosed) {
            loginView.showLoginFailed();
        } else if (error instanceof TfaEventRetry) {
            loginView.showTimeoutError();
        } else if (error instanceof UnauthorizedException) {
            loginView.showNetworkError();
        } else if (error instanceof AuthException) {
            loginView.showConnectionError();
        } else {
            // Fallback for every other throwable, including null, because instanceof is false for
            // null.
            loginView.showError(error);
        }
    }
}
