/*
 * View action that turns a login failure into a TfaError for the screen. Prompted events become an
 * invalid code, lockout events a rate limit, unauthorized errors no connection, and any other
 * throwable, null included, unknown.
 */
package app.tfa.presenter;

import app.session.UnauthorizedException;
import app.tfa.TfaEventLockout;
import app.tfa.TfaEventPrompted;
import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

public final class ShowErrorAction<V extends MvpView > implements ViewAction {
    public final Throwable throwable;

    public ShowErrorAction( Throwable th) {
        this.throwable = th;
    }

    @Override
    public void apply(MvpView view) {
        ((TfaScreen) view).showErrorState(this.throwable instanceof TfaEventPrompted ? TfaError.InvalidCodeError.INSTANCE : this.throwable instanceof TfaEventLockout ? TfaError.RateLimitError.INSTANCE : this.throwable instanceof UnauthorizedException ? TfaError.NoConnectionError.INSTANCE : TfaError.UnknownError.INSTANCE);
    }
}
