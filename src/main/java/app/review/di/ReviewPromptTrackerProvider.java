/*
 * Builds a ReviewPromptTracker over the storage from the injected Provider. Each get makes a new
 * tracker, so the constructor's version check runs every time.
 */
package app.review.di;

public final class ReviewPromptTrackerProvider implements javax.inject.Provider {
  public final javax.inject.Provider<ReviewPromptStorage> storageProvider;

  public ReviewPromptTrackerProvider(javax.inject.Provider<ReviewPromptStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    ReviewPromptStorage storage = storageProvider.get();
    return new ReviewPromptTracker(storage);
  }
}
