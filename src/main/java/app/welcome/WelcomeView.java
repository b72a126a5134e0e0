package app.welcome;

import app.mvp.base.View2;

public interface WelcomeView extends View2 {
    /**
     * Shows, or hides with GONE, the alternate button and the learn-more link.
     */
    void setButtonsVisible(boolean areAlternativeButtonsVisible, boolean isLearnMoreVisible);
}
