/*
 * Copies a RetryPolicy's current state and shouldRetry into a Kotlin Pair. Reading them at call
 * time matters, because the reducer keeps changing that same policy object.
 */
package app.livestream;

import kotlin.jvm.internal.Intrinsics;

public final class RetryPolicyToPairMapper<T, R> implements io.reactivex.functions.Function {
  public static final RetryPolicyToPairMapper<RetryPolicy, kotlin.Pair<MediaState, Boolean>> instance = new RetryPolicyToPairMapper<>();

  public RetryPolicyToPairMapper() {
  }

  @Override
  public Object apply(Object t) {
    RetryPolicy it = (RetryPolicy) t;
    Intrinsics.checkNotNullParameter(it, "it");
    MediaState state = it.state;
    Boolean shouldRetry = it.shouldRetry;
    return new kotlin.Pair<>(state, shouldRetry);
  }
}
