/*
 * Creates a new PromptAnalytics on each get; InstanceHolder holds one shared instance of this
 * provider.
 */
package prompt;

import javax.inject.Provider;

public final class PromptAnalyticsProvider implements Provider {
    public PromptAnalyticsProvider() {
    }

    @Override
    public PromptAnalytics get() {
        return new PromptAnalytics();
    }

    public static final class InstanceHolder {
        public static final PromptAnalyticsProvider INSTANCE = new PromptAnalyticsProvider();
    }
}
