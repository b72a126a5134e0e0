/*
 * Injection provider that takes a PromptAnalytics from its own provider and wraps it in a new
 * PromptAnalyticsHolder on every get() call; the holder throws if that analytics object is null.
 */
package app.device;

import prompt.PromptAnalytics;

import javax.inject.Provider;

public final class AnalyticsFactory implements Provider {
   public final Provider<PromptAnalytics> analyticsProvider;

   @Override
   public Object get() {
      PromptAnalytics analytics = this.analyticsProvider.get();
      return new PromptAnalyticsHolder(analytics);
   }

   public AnalyticsFactory(Provider<PromptAnalytics> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }
}
