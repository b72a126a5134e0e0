package app.feedback;

import android.app.Application;

import com.quarolor.answer.feedback.LiveStreamFeedbackViewModel;

public final class LiveStreamFeedbackViewModelFactory implements h0.a.a {
    public final h0.a.a<Application> applicationProvider;
    public final h0.a.a<LiveStreamFeedbackManager> managerProvider;

    /**
     * Parameters come manager first, then application, in the same order the view model takes
     * them.
     */
    public LiveStreamFeedbackViewModelFactory(h0.a.a<LiveStreamFeedbackManager> managerProvider, h0.a.a<Application> applicationProvider) {
        this.managerProvider = managerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        LiveStreamFeedbackViewModel liveStreamFeedbackViewModel = new LiveStreamFeedbackViewModel((LiveStreamFeedbackManager) this.managerProvider.get(), (Application) this.applicationProvider.get());
        return liveStreamFeedbackViewModel;
    }

}
