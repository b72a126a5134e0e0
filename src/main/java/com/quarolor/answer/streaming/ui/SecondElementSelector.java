/*
 * Returns the second element of a Pair as a String; LiveStreamViewModel uses it to extract the
 * pre-roll URL from (state, URL) pairs.
 */
package com.quarolor.answer.streaming.ui;

import io.reactivex.functions.Function;

import kotlin.Pair;

public final class SecondElementSelector<T, R> implements Function<T, R> {
  public static final SecondElementSelector INSTANCE = new SecondElementSelector();

  @Override public R apply(T t) {
    Pair pair = (Pair) t;
    // A second element that is not a String throws ClassCastException.
    return (R) (String) pair.getSecond();
  }

  public SecondElementSelector() {
  }
}
