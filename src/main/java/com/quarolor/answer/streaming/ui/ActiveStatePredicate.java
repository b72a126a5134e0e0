/*
 * Filters combined (media state, value) pairs, letting through only those whose first element is
 * the Buffering state; LiveStreamViewModel uses it to pass the pre-roll URL only while buffering.
 */
package com.quarolor.answer.streaming.ui;

import app.livestream.MediaState;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveStatePredicate<T> implements Predicate<T> {
  public static final ActiveStatePredicate INSTANCE = new ActiveStatePredicate();

  @Override public boolean test(T t) {
    // Each item must be a Pair whose first element is a MediaState, or the casts throw
    // ClassCastException.
    Pair pair = (Pair) t;
    return Intrinsics.areEqual((MediaState) pair.getFirst(), MediaState.Buffering.INSTANCE);
  }

  public ActiveStatePredicate() {
  }
}
