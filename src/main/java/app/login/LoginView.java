/*
 * Contract for the login screen view. It exposes the email and password text as observable streams
 * and offers commands for form state, loading, field errors and result display, which the
 * presenter's view actions call.
 */
package app.login;

import app.api.model.ContactInfo;
import app.mvp.base.MvpView;

import com.quarolor.answer.domain.entity.Session;

import io.reactivex.Observable;

public interface LoginView extends MvpView {
    Observable<String> emailChanges();

    Observable<String> passwordChanges();

    void setFormEnabled(boolean enabled);

    /**
     * Takes a boxed Boolean, so RememberMeAction passes its stored value straight through.
     */
    void setLoading(Boolean loading);

    void showConnectionError();

    void clearErrors();

    void hideEmailError();

    void hidePasswordError();

    void showLoginFailed();

    void showNetworkError();

    void showServerError(ContactInfo contactInfo);

    void showSession(Session session);

    void showTimeoutError();
}
