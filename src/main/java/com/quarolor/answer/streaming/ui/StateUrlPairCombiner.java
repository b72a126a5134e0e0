/*
 * Combines a media state and a string into a Pair; LiveStreamViewModel uses it with combineLatest
 * to pair the session state with the latest pre-roll URL.
 */
package com.quarolor.answer.streaming.ui;

import app.livestream.MediaState;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

public final class StateUrlPairCombiner<T1, T2, R> implements BiFunction<MediaState, String, R> {
  public static final StateUrlPairCombiner INSTANCE = new StateUrlPairCombiner();

  @Override public final R apply(MediaState mediaState, String str) {
    // The state stays first, which ActiveStatePredicate and SecondElementSelector both depend on.
    return (R) new Pair<>(mediaState, str);
  }

  public StateUrlPairCombiner() {
  }
}
