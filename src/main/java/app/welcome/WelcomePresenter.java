/*
 * Presenter contract for the welcome screen, adding a call that records onboarding as finished.
 */
package app.welcome;

import app.mvp.base.Presenter;

public interface WelcomePresenter extends Presenter<WelcomeView> {
    public void completeOnboarding();
}
