/*
 * View contract for the welcome screen, letting the presenter show or hide its optional buttons.
 */
package app.welcome;

import app.mvp.base.MvpView;

public interface WelcomeView extends MvpView {
    void setButtonsVisible(boolean areAlternativeButtonsVisible, boolean isLearnMoreVisible);
}
