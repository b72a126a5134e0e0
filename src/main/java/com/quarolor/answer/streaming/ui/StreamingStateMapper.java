/*
 * Maps a media state to whether it counts as streaming (IS_STREAMING, mode 0) or to the negation
 * (IS_NOT_STREAMING, mode 1). LiveStreamViewModel uses the first for isConnecting and
 * isStreamReady and the second for isStopped.
 */
package com.quarolor.answer.streaming.ui;

import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;

import io.reactivex.functions.Function;

public final class StreamingStateMapper<T, R> implements Function<T, R> {
  public static final StreamingStateMapper IS_STREAMING = new StreamingStateMapper(0);
  public static final StreamingStateMapper IS_NOT_STREAMING = new StreamingStateMapper(1);
  public final int mode;

  @Override public final R apply(T obj) {
    int mode = this.mode;
    boolean z;
    if (mode != 0) {
      if (mode == 1) {
        z = !AppExtensionsKt.isStreaming((MediaState) obj);
      } else {
        // Any mode other than 0 or 1 throws NullPointerException when an item is mapped.
        throw null;
      }
    } else {
      z = AppExtensionsKt.isStreaming((MediaState) obj);
    }
    return (R) Boolean.valueOf(z);
  }

  public StreamingStateMapper(int val) {
    this.mode = val;
  }
}
