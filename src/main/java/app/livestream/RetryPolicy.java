/*
 * Mutable record of the last state, the per-failure retry counters and the retry verdict; it
 * starts at Idle.
 */
package app.livestream;

public final class RetryPolicy {
  public MediaState state = MediaState.Idle.INSTANCE;
  public int dingRetryCount;
  public int connectingRetryCount;
  public int packetLossRetryCount;
  public int failedRetryCount;
  public boolean shouldRetry;
}
