/*
 * Models a session's connection state. Six stateless states have shared INSTANCE objects and
 * compare by identity. SignallingError carries an int code, and its equals, hashCode and toString
 * are all built from that code.
 */
package app.call;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionState {
  /**
   * This is the only constructor. Its marker argument is ignored, so each subclass passes null.
   */
  public SessionState(DefaultConstructorMarker marker) {
  }

  public static final class Idle extends SessionState {
    public static final Idle INSTANCE = new Idle();

    public Idle() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Connecting extends SessionState {
    public static final Connecting INSTANCE = new Connecting();

    public Connecting() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Ringing extends SessionState {
    public static final Ringing INSTANCE = new Ringing();

    public Ringing() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Connected extends SessionState {
    public static final Connected INSTANCE = new Connected();

    public Connected() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Reconnecting extends SessionState {
    public static final Reconnecting INSTANCE = new Reconnecting();

    public Reconnecting() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class Ended extends SessionState {
    public static final Ended INSTANCE = new Ended();

    public Ended() {
      super((DefaultConstructorMarker) null);
    }
  }

  public static final class SignallingError extends SessionState {
    /**
     * Public and mutable, and 0 until assigned. The constructor is protected and the class is
     * final, so only code in this package can create one and then set code.
     */
    public int code;

    protected SignallingError() {
      super((DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof SignallingError) {
          SignallingError other = (SignallingError) o;
          if (this.code == other.code) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      // The code itself is the hash; for example, code 7 hashes to 7. Changing code while the
      // error is stored in a hash-based collection would leave it filed under the old hash.
      return this.code;
    }

    @Override
    public String toString() {
      return "SignallingError(code=" + this.code + ")";
    }
  }
}
