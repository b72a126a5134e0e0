/*
 * Only the link event carries behaviour: restoreState does nothing, getName returns a constant,
 * and each Link maps one-to-one to a fixed URL string.
 */
package com.quarolor.answer.presentation.help;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import app.ui.SingleLiveEvent;
import app.ui.viewmodel.BaseViewModel;

/**
 * Help screen: each help cell posts its Link to linkClickEvent; HelpActivity observes openLink and
 * opens the link's URL.
 */
public final class HelpViewModel extends BaseViewModel {
    public final SingleLiveEvent<Link> linkClickEvent = new SingleLiveEvent<>();
    /**
     * The same object as linkClickEvent under its read-only LiveData type. Observers of openLink
     * receive every post made to linkClickEvent, while callers holding only openLink cannot post.
     */
    public final LiveData<Link> openLink = linkClickEvent;

    public HelpViewModel(Application application) {
        super(application);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The help screen keeps no state of its own between instances.
    }

    @Override
    public String getName() {
        return "HelpViewModel";
    }

    public enum Link {
        CONTACT_SUPPORT("https://homecam.example/support/contact"),
        HELP_CENTER("https://homecam.example/support"),
        TERMS("https://homecam.example/terms"),
        PRIVACY_NOTICE("https://homecam.example/privacy"),
        OPEN_SOURCE("https://homecam.example/open-source");

        private final String url;

        Link(String url) {
            this.url = url;
        }

        /**
         * Returns the string given to the constant's constructor, unchanged.
         */
        public final String getUrl() {
            return url;
        }
    }
}
