package app.livestream;

import i0.q.c.j;

/**
 * Copies state and shouldRetry into a new pair, so later changes to the shared RetryPolicy do not
 * alter pairs already emitted.
 */
public final class RetryPolicyToPairMapper<T, R> implements g0.a.a0.f {
  public static final RetryPolicyToPairMapper<RetryPolicy, i0.e<MediaState, Boolean>> instance = new RetryPolicyToPairMapper<>();

  public RetryPolicyToPairMapper() {
  }

  @Override
  public Object apply(Object t) {
    RetryPolicy it = (RetryPolicy) t;
    j.e(it, "it");
    MediaState state = it.state;
    Boolean shouldRetry = it.shouldRetry;
    return new i0.e<>(state, shouldRetry);
  }
}
