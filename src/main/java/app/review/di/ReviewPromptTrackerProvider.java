package app.review.di;

/**
 * Creates a new tracker per get(), which may reset the stored version.
 */
public final class ReviewPromptTrackerProvider implements h0.a.a {
  public final h0.a.a<ReviewPromptStorage> storageProvider;

  public ReviewPromptTrackerProvider(h0.a.a<ReviewPromptStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    ReviewPromptStorage storage = storageProvider.get();
    return new ReviewPromptTracker(storage);
  }
}
