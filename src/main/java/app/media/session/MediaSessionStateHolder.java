/*
 * Remembers the latest call state and checks each change against a fixed table of allowed
 * successors. A change outside the table dispatches an InvalidMediaSessionTransition event, but
 * the new state is still stored, so later checks start from it. Busy may only move to Disconnected
 * with a null reason, and nothing may follow a Disconnected state.
 */
package app.media.session;

import app.call.CallState;
import app.logging.Logger2;
import app.stream.analytics.InvalidMediaSessionTransition;
import kotlin.NoWhenBranchMatchedException;
import org.jetbrains.annotations.NotNull;

import static kotlin.collections.ArraysKt.contains;
import static kotlin.jvm.internal.Intrinsics.areEqual;

@SuppressWarnings("CanBeFinal")
public final class MediaSessionStateHolder {

	/**
	 * Null until the first call; that first state is stored unchecked.
	 */
	public CallState currentState;

	/**
	 * Example: Active then Disconnected(Idle) is valid, because a Disconnected with a reason is
	 * terminal; Active then Disconnected(null) is reported.
	 */
	void onTransition(@NotNull CallState next) {
		if (currentState != null) {
			CallState[] allowedTransitions;
			CallState current = currentState;
			boolean validTransition;
			CallState dialing = CallState.Dialing.INSTANCE;
			CallState muted = CallState.Muted.INSTANCE;
			CallState active = CallState.Active.INSTANCE;
			CallState held = CallState.Held.INSTANCE;
			CallState answering = CallState.Answering.INSTANCE;
			CallState ringing = CallState.Ringing.INSTANCE;
			// Allowed transitions per current state
			if (areEqual(current, CallState.Starting.INSTANCE)) {
				validTransition = areEqual(next, answering);
			} else if (areEqual(current, answering)) {
				validTransition = isTerminalState(next) || areEqual(next, held);
			} else if (areEqual(current, held)) {
				validTransition = isTerminalState(next) || areEqual(next, active);
			} else if (areEqual(current, active)) {
				validTransition = isTerminalState(next) || areEqual(next, muted);
			} else if (areEqual(current, muted)) {
				allowedTransitions = new CallState[]{
						dialing,
						ringing
				};
				validTransition = isTerminalState(next) || contains(allowedTransitions, next);
			} else if (areEqual(current, dialing)) {
				allowedTransitions = new CallState[]{
						muted,
						ringing
				};
				validTransition = isTerminalState(next) || contains(allowedTransitions, next);
			} else if (areEqual(current, ringing)) {
				allowedTransitions = new CallState[]{
						muted,
						dialing
				};
				validTransition = isTerminalState(next) || contains(allowedTransitions, next);
			} else if (areEqual(current, CallState.Busy.INSTANCE)) {
				// Matched by areEqual against a fresh instance, so this relies on Disconnected's
				// equals.
				validTransition = areEqual(next, new CallState.Disconnected(null));
			} else {
				// A current state that is neither listed nor a Disconnected throws here; raised
				// inside the state stream's doOnNext, this ends that stream with an error.
				if (!(current instanceof CallState.Disconnected)) {
					throw new NoWhenBranchMatchedException();
				}

				validTransition = false;
			}

			if (!validTransition) {
				new InvalidMediaSessionTransition(current, next).dispatch();
			}

		}

		currentState = next;

	}

	void onTransitionError(@NotNull Throwable t) {
		Logger2.error("MediaSessionStateTransitionMonitor", "Unexpected exception is occurred during MediaSessionState transition", t);

	}

	/**
	 * Busy is terminal; a Disconnected is terminal only when its reason is non-null.
	 */
	public boolean isTerminalState(CallState state) {
		if (areEqual(state, CallState.Busy.INSTANCE)) {
			return true;
		} else {
			return state instanceof CallState.Disconnected && ((CallState.Disconnected) state).reason != null;
		}
	}
}
