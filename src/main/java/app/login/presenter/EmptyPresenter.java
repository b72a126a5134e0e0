package app.login.presenter;

import app.mvp.base.BasePresenter;
import app.mvp.base.Presenter;
import app.mvp.base.View2;

/**
 * Adds nothing to BasePresenter: actions are queued and applied, and there are no attach or detach
 * hooks.
 */
public final class EmptyPresenter extends BasePresenter<View2> implements Presenter<View2> {
}
