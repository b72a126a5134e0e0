/*
 * Final-field wrapper around one PromptAnalytics instance that rejects null at construction;
 * AnalyticsFactory creates it.
 */
package app.device;

import prompt.PromptAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class PromptAnalyticsHolder {
   public final PromptAnalytics promptAnalytics;

   public PromptAnalyticsHolder(PromptAnalytics promptAnalytics) {
      Intrinsics.checkNotNullParameter(promptAnalytics, "promptAnalytics");
      this.promptAnalytics = promptAnalytics;
   }
}
