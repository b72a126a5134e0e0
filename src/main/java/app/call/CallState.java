/*
 * Models the states of a call as subclasses nested here. Eight stateless states each expose a
 * shared INSTANCE. Disconnected carries a SessionState reason and compares by that reason. Every
 * subclass constructor passes null to the marker constructor, which ignores it and delegates to
 * the no-argument one.
 */
package app.call;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CallState {
  public CallState() {
  }

  public CallState(DefaultConstructorMarker marker) {
    this();
  }

  public static final class Starting extends CallState {
    /**
     * These stateless states do not override equals, so they compare by identity. Because the
     * constructor stays public, other instances may exist: an instanceof check matches them where
     * == against INSTANCE would not.
     */
    public static final Starting INSTANCE = new Starting();

    public Starting() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Answering extends CallState {
    public static final Answering INSTANCE = new Answering();

    public Answering() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Active extends CallState {
    public static final Active INSTANCE = new Active();

    public Active() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Held extends CallState {
    public static final Held INSTANCE = new Held();

    public Held() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Muted extends CallState {
    public static final Muted INSTANCE = new Muted();

    public Muted() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Dialing extends CallState {
    public static final Dialing INSTANCE = new Dialing();

    public Dialing() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Ringing extends CallState {
    public static final Ringing INSTANCE = new Ringing();

    public Ringing() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Busy extends CallState {
    public static final Busy INSTANCE = new Busy();

    public Busy() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Disconnected extends CallState {
    /**
     * May be null; equals and hashCode both allow for that.
     */
    public final SessionState reason;

    public Disconnected(SessionState reason) {
      super((DefaultConstructorMarker) null);
      this.reason = reason;
    }

    @Override
    public int hashCode() {
      SessionState reason = this.reason;
      // A null reason hashes to 0, so two Disconnected(null) values are equal and share hash 0,
      // which keeps hashCode consistent with equals.
      return reason != null ? reason.hashCode() : 0;
    }

    @Override
    public String toString() {
      return "Disconnected(reason=" + this.reason + ")";
    }

    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof Disconnected) {
          Disconnected other = (Disconnected) o;
          // Intrinsics.areEqual is a null-safe equals, so a null reason equals only another null
          // reason.
          if (Intrinsics.areEqual(this.reason, other.reason)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }
}
