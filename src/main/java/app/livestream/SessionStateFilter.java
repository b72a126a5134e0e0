/*
 * Predicate that keeps CallState values of one kind, chosen by a fixed index, through nine shared
 * instances made in the static block; LiveStreamStateFlows pairs them with LiveStreamStateMapper
 * instances.
 */
package app.livestream;

import app.call.CallState;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStateFilter<T> implements io.reactivex.functions.Predicate {
  public static final SessionStateFilter<CallState> connectingSessionFilter;
  public static final SessionStateFilter<CallState> idleSessionFilter;
  public static final SessionStateFilter<CallState> sessionErrorFilter;
  public static final SessionStateFilter<CallState> readySessionFilter;
  public static final SessionStateFilter<CallState> streamingSessionFilter;
  public static final SessionStateFilter<CallState> stoppedSessionFilter;
  public static final SessionStateFilter<CallState> endedSessionFilter;
  public static final SessionStateFilter<CallState> failedSessionFilter;
  public static final SessionStateFilter<CallState> ringingSessionFilter;
  public final int filterIndex;

  public SessionStateFilter(int filterIndex) {
    this.filterIndex = filterIndex;
  }

  @Override
  public final boolean test(Object t) {
    // Read before the switch because cases 3 and 8 match Active and cases 0 and 1 match Answering.
    CallState.Active active = CallState.Active.INSTANCE;
    CallState.Answering answering = CallState.Answering.INSTANCE;
    // Index to match: 0 and 1 Answering, 2 Disconnected with a non-null reason, 3 and 8 Active, 4
    // Muted, 5 Dialing, 6 Ringing, 7 Held.
    switch (this.filterIndex) {
      case 0: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, answering);
      }
      case 1: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, answering);
      }
      case 2: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        // Testing both the type and the reason here is what lets the index 2 mapper cast to
        // Disconnected and wrap a non-null reason.
        return it instanceof CallState.Disconnected && ((CallState.Disconnected) it).reason != null;
      }
      case 3: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, active);
      }
      case 4: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, CallState.Muted.INSTANCE);
      }
      case 5: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, CallState.Dialing.INSTANCE);
      }
      case 6: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, CallState.Ringing.INSTANCE);
      }
      case 7: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, CallState.Held.INSTANCE);
      }
      case 8: {
        CallState it = (CallState) t;
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, active);
      }
    }
    // An index outside 0 to 8 throws NullPointerException through throw null.
    throw null;
  }

  static {
    // Results follow the index, not the field name: connectingSessionFilter and idleSessionFilter
    // both match Answering, and failedSessionFilter matches Held.
    connectingSessionFilter = new SessionStateFilter<>(0);
    idleSessionFilter = new SessionStateFilter<>(1);
    sessionErrorFilter = new SessionStateFilter<>(2);
    readySessionFilter = new SessionStateFilter<>(3);
    streamingSessionFilter = new SessionStateFilter<>(4);
    stoppedSessionFilter = new SessionStateFilter<>(5);
    endedSessionFilter = new SessionStateFilter<>(6);
    failedSessionFilter = new SessionStateFilter<>(7);
    ringingSessionFilter = new SessionStateFilter<>(8);
  }
}
