/*
 * View action holding one Session, which it hands to LoginView.showSession when applied;
 * SessionConsumer creates it for each session emitted.
 */
package app.login;

import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

import com.quarolor.answer.domain.entity.Session;

public final class SessionSuccessAction implements ViewAction {
    public final Session session;

    public SessionSuccessAction(Session session) {
        this.session = session;
    }

    @Override
    public final void apply(MvpView view) {
        ((LoginView) view).showSession(this.session);
    }
}
