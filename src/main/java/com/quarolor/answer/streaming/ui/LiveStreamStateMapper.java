/*
 * An RxJava mapping function that turns each emitted MediaState into a Boolean. Which of two rules
 * it applies is fixed once, by kind, at construction.
 */
package com.quarolor.answer.streaming.ui;

import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the session's MediaState to a flag for LiveStreamViewModel. Kind 0 (isFinished) is true for
 * the states LiveViewSession treats as terminal. Kind 1 (streamingDeviceStatus, built with the
 * device) is true while the state counts as streaming.
 */
public final class LiveStreamStateMapper<T, R> implements Function<T, R> {
  public final int kind;
  public final Object owner;

  public LiveStreamStateMapper(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override public final R apply(T t) {
    // Any input that is not a MediaState fails here with ClassCastException.
    MediaState state = (MediaState) t;
    boolean value;
    // Only kind 0 uses the explicit list; every other kind value, not just 1, takes the
    // isStreaming path.
    if (kind == 0) {
      // Singleton states are compared with areEqual, while FetchError and MediaError are matched
      // by class, so any instance of those counts.
      value = Intrinsics.areEqual(state, MediaState.Preparing.INSTANCE) || state instanceof MediaState.FetchError
          || state instanceof MediaState.MediaError || Intrinsics.areEqual(state, MediaState.Seeking.INSTANCE)
          || Intrinsics.areEqual(state, MediaState.Playing.INSTANCE) || Intrinsics.areEqual(state, MediaState.Paused.INSTANCE)
          || Intrinsics.areEqual(state, MediaState.Unknown.INSTANCE);
    } else {
      value = AppExtensionsKt.isStreaming(state);
    }
    // The cast is unchecked: R must be Boolean at the use site, or the caller's cast fails.
    return (R) Boolean.valueOf(value);
  }
}
