/*
 * Holds the seconds_left value of a motion snooze read from JSON, with equality, hash and string
 * forms built on that single value.
 */
package app.device;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TemporaryMotionSnooze {

  @SerializedName("seconds_left")
  private final Long secondsLeft = null;

  public TemporaryMotionSnooze() {
  }

  public final Long getSecondsLeft() {
    return this.secondsLeft;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof TemporaryMotionSnooze) {
        TemporaryMotionSnooze temporaryMotionSnooze = (TemporaryMotionSnooze) obj;
        // Long values are compared with equals, so two separately boxed 300L values are equal even
        // where == on them could be false.
        if (Intrinsics.areEqual(this.secondsLeft, temporaryMotionSnooze.secondsLeft)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    Long l = this.secondsLeft;
    if (l != null) {
      return l.hashCode();
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder r = new StringBuilder("TemporaryMotionSnooze(secondsLeft=");
    r.append(this.secondsLeft);
    r.append(")");
    return r.toString();
  }
}
