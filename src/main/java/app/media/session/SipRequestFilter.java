/*
 * Predicates over SIP messages used to spot session-ending signals. requestFilter matches a
 * TemporarilyUnavailable status code, and byeFilter matches a BYE request read from the message's
 * start line.
 */
package app.media.session;

import app.helpers.AppExtensionsKt;
import app.sip.message.SipMessage;
import app.sip.message.SipMethod;
import app.sip.message.StatusCode;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public abstract class SipRequestFilter<T> implements Predicate<SipMessage> {

	public static final SipRequestFilter<SipMessage> requestFilter =
			new SipRequestFilter<SipMessage>() {
				@Override
				public boolean test(@NotNull SipMessage it) {
					return Intrinsics.areEqual(AppExtensionsKt.getStatusCode(it), StatusCode.TemporarilyUnavailable.INSTANCE);
				}
			};
	public static final SipRequestFilter<SipMessage> byeFilter = new SipRequestFilter<SipMessage>() {
		@Override
		public boolean test(@NotNull SipMessage it) {
			// The request method is the first token of the start line
			SipMethod requestType = null;
			// Example: "BYE x SIP/2.0" splits on spaces to "BYE" and passes; "INFO x SIP/2.0" maps
			// to Info and fails.
			String startLine = it.getRequestUri();
			if (startLine != null) {
				String type = StringsKt.split(startLine, new String[]{" "}, false, 0).get(0);
				if (type != null) {
					// The match is exact and case-sensitive, so "bye" becomes Other("bye") and
					// fails; a null start line leaves requestType null and also fails.
					if (Intrinsics.areEqual(type, "INVITE")) {
						requestType = SipMethod.Invite.INSTANCE;
					} else if (Intrinsics.areEqual(type, "ACK")) {
						requestType = SipMethod.Ack.INSTANCE;
					} else if (Intrinsics.areEqual(type, "BYE")) {
						requestType = SipMethod.Bye.INSTANCE;
					} else if (Intrinsics.areEqual(type, "INFO")) {
						requestType = SipMethod.Info.INSTANCE;
					} else {
						requestType = new SipMethod.Other(type);
					}
				}
			}
			return Intrinsics.areEqual(requestType, SipMethod.Bye.INSTANCE);
		}
	};
}
