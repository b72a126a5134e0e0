/*
 * Presenter with no behaviour of its own, relying on BasePresenter's attach, detach and queued
 * actions.
 */
package app.login.presenter;

import app.mvp.base.BasePresenter;
import app.mvp.base.Presenter;
import app.mvp.base.MvpView;

public final class EmptyPresenter extends BasePresenter<MvpView> implements Presenter<MvpView> {
}
