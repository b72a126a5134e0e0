/*
 * Provider that builds a new PromptAnalyticsHolder on each get(), asking the wrapped provider for
 * PromptAnalytics every time; being a raw Provider, get() returns Object and callers must cast.
 */
package app.session.analytics;

import prompt.PromptAnalytics;

public final class PromptAnalyticsHolderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<PromptAnalytics> promptAnalyticsProvider;

    public PromptAnalyticsHolderFactory(javax.inject.Provider<PromptAnalytics> promptAnalyticsProvider) {
        this.promptAnalyticsProvider = promptAnalyticsProvider;
    }

    @Override
    public Object get() {
        return new PromptAnalyticsHolder(promptAnalyticsProvider.get());
    }
}
