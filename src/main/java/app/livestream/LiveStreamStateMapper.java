/*
 * Turns a CallState into a MediaState chosen by a fixed index, through nine shared instances made
 * in the static block. Every index except 2 ignores the input beyond a null check and returns one
 * singleton state.
 */
package app.livestream;

import app.call.CallState;
import app.call.SessionState;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamStateMapper<T, R> implements io.reactivex.functions.Function {
  public static final LiveStreamStateMapper<CallState, MediaState> idleStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> readyStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> dingErrorStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> waitingStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> streamingStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> degradedStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> stoppedStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> noCameraStateSelector;
  public static final LiveStreamStateMapper<CallState, MediaState> waitingForIdrStateSelector;
  public final int selectorIndex;

  public LiveStreamStateMapper(int selectorIndex) {
    this.selectorIndex = selectorIndex;
  }

  @Override
  public final Object apply(Object t) {
    // Index to result: 0 Stopped, 1 Paused, 2 a MediaError built from the reason, 3 Playing, 4
    // Buffering, 5 Ready, 6 Preparing, 7 Closed, 8 Ended.
    switch (this.selectorIndex) {
      case 0: {
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Stopped.INSTANCE;
      }
      case 1: {
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Paused.INSTANCE;
      }
      case 2: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        // Precondition: the input must be a Disconnected, or this cast throws ClassCastException;
        // sessionErrorFilter makes sure of that before the map.
        SessionState reason = ((CallState.Disconnected) it).reason;
        if (reason != null) {
          return new MediaState.MediaError(reason);
        }
        // A null reason gives a null result, which RxJava's map rejects with an error, so null
        // reasons must be filtered out first.
        return null;
      }
      case 3:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Playing.INSTANCE;
      case 4:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Buffering.INSTANCE;
      case 5:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Ready.INSTANCE;
      case 6:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Preparing.INSTANCE;
      case 7:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Closed.INSTANCE;
      case 8:
        Intrinsics.checkNotNullParameter((CallState) t, "it");
        return MediaState.Ended.INSTANCE;
    }
    // Any index outside 0 to 8 reaches throw null, which throws NullPointerException.
    throw null;
  }

  static {
    // Results follow the index, not the field name: idleStateSelector (0) yields Stopped and
    // readyStateSelector (1) yields Paused.
    idleStateSelector = new LiveStreamStateMapper<>(0);
    readyStateSelector = new LiveStreamStateMapper<>(1);
    dingErrorStateSelector = new LiveStreamStateMapper<>(2);
    waitingStateSelector = new LiveStreamStateMapper<>(3);
    streamingStateSelector = new LiveStreamStateMapper<>(4);
    degradedStateSelector = new LiveStreamStateMapper<>(5);
    stoppedStateSelector = new LiveStreamStateMapper<>(6);
    noCameraStateSelector = new LiveStreamStateMapper<>(7);
    waitingForIdrStateSelector = new LiveStreamStateMapper<>(8);
  }
}
