/*
 * Maps each emitted VideoStreamController to its observeResolution stream; LiveStreamViewModel
 * flatMaps media sessions through it to follow the current resolution.
 */
package com.quarolor.answer.streaming.ui;

import app.call.VideoStreamController;

import io.reactivex.functions.Function;

public final class PreviewStatusMapper<T, R> implements Function<T, R> {
  public static final PreviewStatusMapper INSTANCE = new PreviewStatusMapper();

  @Override public R apply(T t) {
    // The cast to R is unchecked; the caller expects an observable of width and height pairs.
    return (R) ((VideoStreamController) t).observeResolution();
  }

  public PreviewStatusMapper() {
  }
}
