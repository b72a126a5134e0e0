/*
 * Holds one PromptAnalytics for injection; Kotlin's parameter check rejects null before
 * assignment, so the final field is never null.
 */
package app.session.analytics;

import prompt.PromptAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class PromptAnalyticsHolder {

    public final PromptAnalytics promptAnalytics;

    public PromptAnalyticsHolder(PromptAnalytics promptAnalytics) {
        Intrinsics.checkNotNullParameter(promptAnalytics, "promptAnalytics");
        this.promptAnalytics = promptAnalytics;
    }
}
