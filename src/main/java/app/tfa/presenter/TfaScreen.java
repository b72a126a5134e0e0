package app.tfa.presenter;

import app.mvp.base.View2;

/**
 * Driven by ShowLoadingAction, HideLoadingAction and ShowErrorAction.
 */
public interface TfaScreen  extends View2{
    void hideLoading();

    void showErrorState(TfaError tfaError);

    void showLoading();
}
