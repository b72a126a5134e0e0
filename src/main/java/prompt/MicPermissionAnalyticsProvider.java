/*
 * Supplies a new MicPermissionAnalytics on each get, wired to the PromptAnalytics the injected
 * provider returns at that moment.
 */
package prompt;

import javax.inject.Provider;

public final class MicPermissionAnalyticsProvider implements Provider {
    public final Provider<PromptAnalytics> analyticsProvider;

    public MicPermissionAnalyticsProvider(Provider<PromptAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public MicPermissionAnalytics get() {
        return new MicPermissionAnalytics(this.analyticsProvider.get());
    }
}
