/*
 * Completion action that writes one debug line, onComplete, under the LiveStreamStateTracker tag;
 * LiveStreamStateFlows attaches its shared instance with doOnComplete.
 */
package app.livestream;

import app.logging.Logger2;

public final class LiveStreamCompletionLogger implements io.reactivex.functions.Action {
  public static final LiveStreamCompletionLogger instance = new LiveStreamCompletionLogger();

  public LiveStreamCompletionLogger() {
  }

  @Override
  public final void run() {
    Logger2.debug("LiveStreamStateTracker", "onComplete");
  }
}
