package app.session.analytics;

import prompt.PromptAnalytics;

import i0.q.c.j;

/**
 * Wraps one PromptAnalytics whose reference is fixed at construction.
 */
public final class PromptAnalyticsHolder {

    public final PromptAnalytics promptAnalytics;

    public PromptAnalyticsHolder(PromptAnalytics promptAnalytics) {
        j.e(promptAnalytics, "promptAnalytics");
        this.promptAnalytics = promptAnalytics;
    }
}
