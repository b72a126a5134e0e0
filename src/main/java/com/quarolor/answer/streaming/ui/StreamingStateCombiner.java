/*
 * Combines a media state with a session-active flag into one Boolean, chosen by mode. Mode 0 is
 * true when the state is streaming and the flag is false. Mode 1 is true when the state is
 * streaming and the flag is true. LiveStreamViewModel uses mode 0 for isLoading and mode 1 for
 * isPlaybackActive.
 */
package com.quarolor.answer.streaming.ui;

import app.helpers.AppExtensionsKt;
import app.livestream.MediaState;

import io.reactivex.functions.BiFunction;

public final class StreamingStateCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
  public final int mode;

  @Override public final R apply(T1 t1, T2 t2) {
    boolean z;
    if (mode != 0) {
      if (mode == 1) {
        boolean enabled = (Boolean) t2;
        if (enabled && AppExtensionsKt.isStreaming((MediaState) t1))
          z = true;
        else
          z = false;
      } else {
        // Any mode other than 0 or 1 throws NullPointerException on the first combined emission.
        throw null;
      }
    } else {
      boolean enabled = (Boolean) t2;
      // For example, a streaming state with the flag false gives true here, while the same state
      // gives false in mode 1.
      if (!enabled && AppExtensionsKt.isStreaming((MediaState) t1))
        z = true;
      else
        z = false;
    }
    return (R) Boolean.valueOf(z);
  }

  public StreamingStateCombiner(int obj) {
    this.mode = obj;
  }
}
