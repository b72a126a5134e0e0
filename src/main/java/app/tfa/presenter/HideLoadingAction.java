/*
 * Shared view action that tells the TFA screen to hide its loading state; apply casts the view to
 * TfaScreen, so it fits only that view type.
 */
package app.tfa.presenter;

import app.mvp.base.MvpView;
import app.mvp.base.ViewAction;

public final class HideLoadingAction  <V extends MvpView> implements ViewAction {
    public static final HideLoadingAction INSTANCE = new HideLoadingAction();

    @Override
    public void apply(MvpView view) {
        ((TfaScreen) view).hideLoading();
    }
}
