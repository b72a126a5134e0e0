/*
 * Provider that builds a new LiveStreamFeedbackViewModel on each get(). It passes in the manager
 * and the Application fetched from its two injected providers.
 */
package app.feedback;

import android.app.Application;

import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

public final class LiveStreamFeedbackViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> applicationProvider;
    public final javax.inject.Provider<LiveStreamFeedbackManager> managerProvider;

    /**
     * Parameter order is manager then application, the same order in which get() hands them to the
     * view model.
     */
    public LiveStreamFeedbackViewModelFactory(javax.inject.Provider<LiveStreamFeedbackManager> managerProvider, javax.inject.Provider<Application> applicationProvider) {
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        LiveStreamFeedbackViewModel liveStreamFeedbackViewModel = new LiveStreamFeedbackViewModel((LiveStreamFeedbackManager) this.managerProvider.get(), (Application) this.applicationProvider.get());
        return liveStreamFeedbackViewModel;
    }

}
