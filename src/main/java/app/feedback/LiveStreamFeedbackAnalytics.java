/*
 * Empty analytics type with no members; LiveStreamFeedbackManager requires a non-null instance of
 * it.
 */
package app.feedback;

public final class LiveStreamFeedbackAnalytics {}
