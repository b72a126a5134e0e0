package app.session.analytics;

import prompt.PromptAnalytics;

/**
 * Returns a new holder on every get(), querying the provider each call.
 */
public final class PromptAnalyticsHolderFactory implements h0.a.a {

    public final h0.a.a<PromptAnalytics> promptAnalyticsProvider;

    public PromptAnalyticsHolderFactory(h0.a.a<PromptAnalytics> promptAnalyticsProvider) {
        this.promptAnalyticsProvider = promptAnalyticsProvider;
    }

    @Override
    public Object get() {
        return new PromptAnalyticsHolder(promptAnalyticsProvider.get());
    }
}
