/*
 * Screen contract for the TFA step, called by the loading and error view actions that the
 * presenter emits.
 */
package app.tfa.presenter;

import app.mvp.base.MvpView;

public interface TfaScreen  extends MvpView{
    void hideLoading();

    void showErrorState(TfaError tfaError);

    void showLoading();
}
