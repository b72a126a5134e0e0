/*
 * Formats a (width, height) pair of numbers as a "width:height" string for the resolution label,
 * for example 1280 and 720 become "1280:720".
 */
package com.quarolor.answer.streaming.ui;

import io.reactivex.functions.Function;

import kotlin.Pair;

public final class ResolutionFormatter<T, R> implements Function<T, R> {
  public static final ResolutionFormatter INSTANCE = new ResolutionFormatter();

  @Override public R apply(T t) {
    Pair pair = (Pair) t;
    // Both elements must be Numbers; any fractional part is dropped by intValue.
    int width = ((Number) pair.getFirst()).intValue();
    int height = ((Number) pair.getSecond()).intValue();
    return (R) (width + ":" + height);
  }

  public ResolutionFormatter() {
  }
}
