package app.media.session;

import app.stream.analytics.Analytics;
import app.call.CallState;

public final class CallEventForwarder extends i0.q.c.k implements i0.q.b.l<CallState, i0.l> {
    public final NativeMediaSession session;

    public CallEventForwarder(NativeMediaSession nativeMediaSession) {
        super(1);
        this.session = nativeMediaSession;
    }

    @Override
    public Object g(Object obj) {
        CallState callState = (CallState) obj;
        Analytics analytics = this.session.analytics;
        i0.q.c.j.d(callState, "it");
        // Every call state is logged to analytics, with no filtering or de-duplication.
        analytics.logCallState(callState);
        return i0.l.a;
    }
}
