/*
 * Two mappers that ignore the SIP message and build a new Disconnected: endedAbruptly carries the
 * Ringing session state and temporarilyUnavailable the Connecting one. Both reasons are non-null,
 * so the holder treats these states as terminal.
 */
package app.media.session;

import app.call.CallState;
import app.call.SessionState;
import app.sip.message.SipMessage;
import io.reactivex.functions.Function;
import org.jetbrains.annotations.NotNull;

public abstract class SipErrorMapper<T, R> implements Function<SipMessage, CallState> {

	public static final SipErrorMapper<SipMessage, CallState> endedAbruptly =
			new SipErrorMapper<SipMessage, CallState>() {
				@NotNull
				@Override
				public CallState apply(@NotNull SipMessage it) {
					return new CallState.Disconnected(SessionState.Ringing.INSTANCE);
				}
			};
	public static final SipErrorMapper<SipMessage, CallState> temporarilyUnavailable =
			new SipErrorMapper<SipMessage, CallState>() {
				@NotNull
				@Override
				public CallState apply(@NotNull SipMessage it) {
					return new CallState.Disconnected(SessionState.Connecting.INSTANCE);
				}
			};

}
