/*
 * Supplies a new ReviewPromptAnalytics on each get, while InstanceHolder keeps one shared instance
 * of this provider.
 */
package app.review.di;

import com.quarolor.answer.review.ReviewPromptAnalytics;

public final class ReviewPromptAnalyticsProvider implements javax.inject.Provider {
  @Override
  public Object get() {
    return new ReviewPromptAnalytics();
  }

  public static final class InstanceHolder {
    public static final ReviewPromptAnalyticsProvider INSTANCE = new ReviewPromptAnalyticsProvider();
  }
}
