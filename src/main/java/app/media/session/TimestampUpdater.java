package app.media.session;

import app.stream.analytics.Analytics;
import app.sip.message.SipMessage;
import app.util.StringHelper;

public final class TimestampUpdater extends i0.q.c.k implements i0.q.b.l<SipMessage, i0.l> {
    public final NativeMediaSession session;

    public TimestampUpdater(NativeMediaSession nativeMediaSession) {
        super(1);
        this.session = nativeMediaSession;
    }

    @Override
    public Object g(Object obj) {
        SipMessage sipMessage = (SipMessage) obj;
        // The message content is ignored; each message just replaces callId with a newly created
        // session id.
        String createSessionId = StringHelper.createSessionId(this.session.analytics);
        Analytics analytics = this.session.analytics;
        analytics.callId = createSessionId;
        return i0.l.a;
    }
}
