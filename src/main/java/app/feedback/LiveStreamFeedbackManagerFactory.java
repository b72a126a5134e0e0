package app.feedback;

import android.content.Context;

public final class LiveStreamFeedbackManagerFactory implements h0.a.a {
    public final h0.a.a<LiveStreamFeedbackAnalytics> analyticsProvider;
    public final h0.a.a<Context> contextProvider;

    public LiveStreamFeedbackManagerFactory(h0.a.a<Context> contextProvider, h0.a.a<LiveStreamFeedbackAnalytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // Context is fetched before analytics; each get() builds a new manager.
        LiveStreamFeedbackManager liveStreamFeedbackManager = new LiveStreamFeedbackManager((Context) this.contextProvider.get(), (LiveStreamFeedbackAnalytics) this.analyticsProvider.get());
        return liveStreamFeedbackManager;
    }

}
