/*
 * Function that hands each CallState it receives to the session's Analytics.logCallState and
 * returns Unit; a null state fails the non-null check before anything is logged.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.stream.analytics.Analytics;
import app.call.CallState;

public final class CallEventForwarder extends Lambda implements Function1 {
    public final NativeMediaSession session;

    public CallEventForwarder(NativeMediaSession nativeMediaSession) {
        super(1);
        this.session = nativeMediaSession;
    }

    @Override
    public Object invoke(Object obj) {
        CallState callState = (CallState) obj;
        // Read from the session on every call rather than held in a field.
        Analytics analytics = this.session.analytics;
        Intrinsics.checkNotNullExpressionValue(callState, "it");
        analytics.logCallState(callState);
        return Unit.INSTANCE;
    }
}
