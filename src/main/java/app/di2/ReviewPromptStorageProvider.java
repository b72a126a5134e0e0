/*
 * Builds a new ReviewPromptStore from the context fetched on each get call. Nothing is cached
 * here, so every call yields a separate store.
 */
package app.di2;

import android.content.Context;

import app.review.ReviewPromptStore;

import javax.inject.Provider;

public final class ReviewPromptStorageProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public ReviewPromptStorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new ReviewPromptStore(contextProvider.get());
  }
}
