package app.media.session;

import app.helpers.AppExtensionsKt;
import app.sip.message.SipMessage;
import app.sip.message.StatusCode;

public final class CallStateFilter<T> implements g0.a.a0.g {
    public static final CallStateFilter INSTANCE = new CallStateFilter();

    @Override
    public boolean a(Object o) {
        SipMessage sipMessage = (SipMessage) o;
        i0.q.c.j.e(sipMessage, "it");
        // Passes only messages whose status is Ok or Accepted; every other status is dropped.
        return i0.q.c.j.a(AppExtensionsKt.getStatusCode(sipMessage), StatusCode.Ok.INSTANCE) || i0.q.c.j.a(AppExtensionsKt.getStatusCode(sipMessage), StatusCode.Accepted.INSTANCE);
    }
}
