/*
 * Provider that builds a new LiveStreamFeedbackManager on each get(). It takes the context and
 * analytics from the two injected providers, which are queried again on every call.
 */
package app.feedback;

import android.content.Context;

public final class LiveStreamFeedbackManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<LiveStreamFeedbackAnalytics> analyticsProvider;
    public final javax.inject.Provider<Context> contextProvider;

    public LiveStreamFeedbackManagerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<LiveStreamFeedbackAnalytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // Each call runs the manager constructor again, which reopens the preferences and clears
        // last_report_id.
        LiveStreamFeedbackManager liveStreamFeedbackManager = new LiveStreamFeedbackManager((Context) this.contextProvider.get(), (LiveStreamFeedbackAnalytics) this.analyticsProvider.get());
        return liveStreamFeedbackManager;
    }

}
