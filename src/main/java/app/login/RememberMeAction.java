/*
 * View action that passes its stored Boolean directly to LoginView.setLoading;
 * LoginSuccessConsumer creates one for each value it receives.
 */
package app.login;

import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

public final class RememberMeAction implements ViewAction {
    public final Boolean rememberMe;

    public RememberMeAction(Boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    @Override
    public final void apply(MvpView view) {
        ((LoginView) view).setLoading(this.rememberMe);
    }
}
