/*
 * Provider returning a new LiveStreamFeedbackAnalytics on each get(); the nested holder keeps a
 * single shared factory.
 */
package app.feedback;

public final class LiveStreamFeedbackAnalyticsFactory implements javax.inject.Provider {

    @Override
    public Object get() {
        return new LiveStreamFeedbackAnalytics();
    }

    public static final class LiveStreamFeedbackAnalyticsHolder {
        public static final LiveStreamFeedbackAnalyticsFactory INSTANCE = new LiveStreamFeedbackAnalyticsFactory();
    }

}
