/*
 * Updates the given RetryPolicy in place for each new MediaState and returns that same object. It
 * records the state, bumps the counter for the matching kind of failure, and sets shouldRetry from
 * that counter's limit.
 */
package app.livestream;

import app.call.SessionState;

import kotlin.jvm.internal.Intrinsics;

public final class RetryPolicyReducer<T1, T2, R> implements io.reactivex.functions.BiFunction {
  public static final RetryPolicyReducer<RetryPolicy, MediaState, RetryPolicy> instance = new RetryPolicyReducer<>();

  public RetryPolicyReducer() {
  }

  @Override
  public Object apply(Object t1, Object t2) {
    RetryPolicy retryPolicy = (RetryPolicy) t1;
    MediaState state = (MediaState) t2;
    Intrinsics.checkNotNullParameter(retryPolicy, "retryPolicy");
    Intrinsics.checkNotNullParameter(state, "state");
    Intrinsics.checkNotNullParameter(state, "value");
    retryPolicy.state = state;
    // Each kind of failure has its own retry counter and limit.
    boolean shouldRetry = false;
    // z and the casts below turn the state into a MediaError or null, so a non-error state
    // compares as null and misses the error checks.
    boolean z = state instanceof MediaState.MediaError;
    MediaState mediaError = state;
    if (!z) {
      mediaError = null;
    }
    MediaState.MediaError mediaError2 = (MediaState.MediaError) mediaError;
    if (Intrinsics.areEqual(mediaError2 != null ? mediaError2.error : null, SessionState.Connecting.INSTANCE)) {
      retryPolicy.connectingRetryCount++;
      // Every int meets this bound, so Connecting errors always ask for a retry.
      if (retryPolicy.connectingRetryCount <= Integer.MAX_VALUE) {
        shouldRetry = true;
      }
    } else {
      MediaState mediaError3 = state;
      if (!z) {
        mediaError3 = null;
      }
      MediaState.MediaError mediaError4 = (MediaState.MediaError) mediaError3;
      if (Intrinsics.areEqual(mediaError4 != null ? mediaError4.error : null, SessionState.Ringing.INSTANCE)) {
        retryPolicy.dingRetryCount++;
        // Ringing errors ask for a retry while the count stays at or below 10: the 10th asks for
        // one, the 11th does not. Counters are never reset here.
        if (retryPolicy.dingRetryCount <= 10) {
          shouldRetry = true;
        }
      } else if (state instanceof MediaState.Playing) {
        retryPolicy.packetLossRetryCount++;
        if (retryPolicy.packetLossRetryCount <= 0) {
          shouldRetry = true;
        }
      } else {
        MediaState mediaError5 = state;
        if (!z) {
          mediaError5 = null;
        }
        MediaState.MediaError mediaError6 = (MediaState.MediaError) mediaError5;
        SessionState error = mediaError6 != null ? mediaError6.error : null;
        if (error instanceof SessionState.SignallingError && ((SessionState.SignallingError) error).code == 5) {
          retryPolicy.failedRetryCount++;
          // Only the first SignallingError with code 5 asks for a retry.
          if (retryPolicy.failedRetryCount <= 1) {
            shouldRetry = true;
          }
        }
      }
    }
    retryPolicy.shouldRetry = shouldRetry;
    return retryPolicy;
  }
}
