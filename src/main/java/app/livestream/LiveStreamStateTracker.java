/*
 * Side-effect consumer run on each MediaState of the live stream. It logs the state and checks the
 * move from the StateHolder's previous state against a table of allowed transitions. A disallowed
 * move dispatches InvalidLiveStreamTransition, and in either case the new state is then stored as
 * previous. The holder's state carries over between calls, and the first state, which arrives
 * while the holder is still null, is never checked.
 */
package app.livestream;

import app.stream.analytics.InvalidLiveStreamTransition;

import app.logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LiveStreamStateTracker<T> implements io.reactivex.functions.Consumer {
  public final StateHolder stateHolder;

  public LiveStreamStateTracker(StateHolder stateHolder) {
    this.stateHolder = stateHolder;
  }

  @Override
  public void accept(Object t) {
    MediaState mediaState = (MediaState) t;
    Logger2.debug("LiveStreamStateTracker", "onNext: " + mediaState);
    StateHolder stateHolder = this.stateHolder;
    Intrinsics.checkNotNullExpressionValue(mediaState, "it");
    // Throws NullPointerException if the tracker was built with a null holder.
    Objects.requireNonNull(stateHolder);
    Intrinsics.checkNotNullParameter(mediaState, "next");
    MediaState state = stateHolder.state;
    if (state != null) {
      MediaState.Ready ready = MediaState.Ready.INSTANCE;
      MediaState.Buffering buffering = MediaState.Buffering.INSTANCE;
      MediaState.Closed closed = MediaState.Closed.INSTANCE;
      MediaState.Playing playing = MediaState.Playing.INSTANCE;
      MediaState.Ended ended = MediaState.Ended.INSTANCE;
      MediaState.Paused paused = MediaState.Paused.INSTANCE;
      MediaState.Unknown unknown = MediaState.Unknown.INSTANCE;
      MediaState.Stopped stopped = MediaState.Stopped.INSTANCE;
      MediaState.Loading loading = MediaState.Loading.INSTANCE;
      MediaState.Seeking seeking = MediaState.Seeking.INSTANCE;
      MediaState.Preparing preparing = MediaState.Preparing.INSTANCE;
      // Only the listed transitions are allowed; any other one is reported.
      boolean validTransition = false;
      // Allowed moves: Idle to Loading; Loading to FetchError, Stopped or Unknown; Stopped to
      // Paused, Ended or MediaError; Ended to MediaError, Closed or Playing; Closed to MediaError
      // or Buffering; Buffering to MediaError, Ready, Preparing or Seeking; Ready to MediaError,
      // Buffering, Preparing or Seeking.
      if (Intrinsics.areEqual(state, MediaState.Idle.INSTANCE)) {
        validTransition = Intrinsics.areEqual(mediaState, loading);
      } else if (Intrinsics.areEqual(state, loading)) {
        if (mediaState instanceof MediaState.FetchError || kotlin.collections.ArraysKt.contains(new MediaState[]{stopped, unknown}, mediaState)) {
          validTransition = true;
        }
      } else if (!(state instanceof MediaState.FetchError)) {
        if (Intrinsics.areEqual(state, stopped)) {
          if (kotlin.collections.ArraysKt.contains(new MediaState[]{paused, ended}, mediaState) || mediaState instanceof MediaState.MediaError) {
            validTransition = true;
          }
        } else if (!Intrinsics.areEqual(state, paused)) {
          if (Intrinsics.areEqual(state, ended)) {
            if (mediaState instanceof MediaState.MediaError || kotlin.collections.ArraysKt.contains(new MediaState[]{closed, playing}, mediaState)) {
              validTransition = true;
            }
          } else if (!Intrinsics.areEqual(state, playing)) {
            if (Intrinsics.areEqual(state, closed)) {
              if (mediaState instanceof MediaState.MediaError || Intrinsics.areEqual(mediaState, buffering)) {
                validTransition = true;
              }
            } else if (Intrinsics.areEqual(state, buffering)) {
              if (mediaState instanceof MediaState.MediaError || kotlin.collections.ArraysKt.contains(new MediaState[]{ready, preparing, seeking}, mediaState)) {
                validTransition = true;
              }
            } else if (Intrinsics.areEqual(state, ready)) {
              if (mediaState instanceof MediaState.MediaError || kotlin.collections.ArraysKt.contains(new MediaState[]{buffering, preparing, seeking}, mediaState)) {
                validTransition = true;
              }
            } else {
              // Preparing, MediaError and Seeking fall through with the flag false, and Unknown
              // sets it false, so moves out of them are reported as well. Any other state throws
              // NoWhenBranchMatchedException before the store below, so the holder keeps its old
              // state.
              if (!Intrinsics.areEqual(state, preparing) && !(state instanceof MediaState.MediaError) && !Intrinsics.areEqual(state, seeking)) {
                if (Intrinsics.areEqual(state, unknown)) {
                  validTransition = false;
                } else {
                  throw new kotlin.NoWhenBranchMatchedException();
                }
              }
            }
          }
        }
      }
      if (!validTransition) {
        new InvalidLiveStreamTransition(state, mediaState).dispatch();
      }
    }
    // This store also runs after a report. For example, Playing to Buffering is reported, yet
    // Buffering is still stored, so a following Buffering to Ready is accepted.
    stateHolder.state = mediaState;
  }
}
