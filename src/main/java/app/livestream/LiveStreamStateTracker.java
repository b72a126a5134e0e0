package app.livestream;

import app.stream.analytics.InvalidLiveStreamTransition;

import app.logging.Logger2;

import i0.q.c.j;

import java.util.Objects;

/**
 * Records each MediaState in stateHolder and reports a transition outside the allowed table. The
 * first value is stored without any check.
 */
public final class LiveStreamStateTracker<T> implements g0.a.a0.e {
  public final StateHolder stateHolder;

  public LiveStreamStateTracker(StateHolder stateHolder) {
    this.stateHolder = stateHolder;
  }

  @Override
  public void accept(Object t) {
    MediaState mediaState = (MediaState) t;
    Logger2.debug("LiveStreamStateTracker", "onNext: " + mediaState);
    StateHolder stateHolder = this.stateHolder;
    j.d(mediaState, "it");
    Objects.requireNonNull(stateHolder);
    j.e(mediaState, "next");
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
      // Allowed moves: Idle to Loading. Loading to FetchError, Stopped or Unknown. Stopped to
      // Paused, Ended or MediaError. Ended to MediaError, Closed or Playing. Closed to MediaError
      // or Buffering. Buffering to MediaError, Ready, Preparing or Seeking. Ready to MediaError,
      // Buffering, Preparing or Seeking.
      if (j.a(state, MediaState.Idle.INSTANCE)) {
        validTransition = j.a(mediaState, loading);
      } else if (j.a(state, loading)) {
        if (mediaState instanceof MediaState.FetchError || g0.a.d0.a.n(new MediaState[]{stopped, unknown}, mediaState)) {
          validTransition = true;
        }
      } else if (!(state instanceof MediaState.FetchError)) {
        if (j.a(state, stopped)) {
          if (g0.a.d0.a.n(new MediaState[]{paused, ended}, mediaState) || mediaState instanceof MediaState.MediaError) {
            validTransition = true;
          }
        } else if (!j.a(state, paused)) {
          if (j.a(state, ended)) {
            if (mediaState instanceof MediaState.MediaError || g0.a.d0.a.n(new MediaState[]{closed, playing}, mediaState)) {
              validTransition = true;
            }
          } else if (!j.a(state, playing)) {
            if (j.a(state, closed)) {
              if (mediaState instanceof MediaState.MediaError || j.a(mediaState, buffering)) {
                validTransition = true;
              }
            } else if (j.a(state, buffering)) {
              if (mediaState instanceof MediaState.MediaError || g0.a.d0.a.n(new MediaState[]{ready, preparing, seeking}, mediaState)) {
                validTransition = true;
              }
            } else if (j.a(state, ready)) {
              if (mediaState instanceof MediaState.MediaError || g0.a.d0.a.n(new MediaState[]{buffering, preparing, seeking}, mediaState)) {
                validTransition = true;
              }
            } else {
              // Preparing, MediaError, Seeking and Unknown have no allowed next state. Any
              // MediaState not named in this chain throws, so a new state kind must be added here.
              if (!j.a(state, preparing) && !(state instanceof MediaState.MediaError) && !j.a(state, seeking)) {
                if (j.a(state, unknown)) {
                  validTransition = false;
                } else {
                  throw new i0.d_2();
                }
              }
            }
          }
        }
      }
      if (!validTransition) {
        new InvalidLiveStreamTransition(state, mediaState).track();
      }
    }
    // Stored even after an invalid transition is reported, so the next check compares against the
    // latest value.
    stateHolder.state = mediaState;
  }
}
