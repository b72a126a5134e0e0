/*
 * Welcome presenter that writes the onboarding-complete flag to session storage on request and
 * shows both optional buttons whenever a view attaches.
 */
package app.welcome;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpView;
import app.session.SessionStorage;

public final class WelcomePresenterImpl extends BasePresenter<WelcomeView> implements WelcomePresenter {
    public final SessionStorage storage;

    public WelcomePresenterImpl(SessionStorage sessionStorage) {
        this.storage = sessionStorage;
    }

    @Override
    public void completeOnboarding() {
        // Writes true on each call, so repeated calls leave the stored value unchanged.
        this.storage.setOnboardingComplete(true);
    }

    @Override
    public void onAttachView(WelcomeView view) {
        WelcomeView welcomeView = (WelcomeView) view;
        // Both flags are fixed to true, so the presenter never hides either button.
        welcomeView.setButtonsVisible(true, true);
    }
}
