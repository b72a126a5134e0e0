/*
 * Presenter contract for the TFA screen; displayCode hands the entered code to the presenter for
 * verification.
 */
package app.tfa.presenter;

import app.mvp.base.Presenter;

public interface TfaView  extends Presenter<TfaScreen>{
    void displayCode(String code);
}
