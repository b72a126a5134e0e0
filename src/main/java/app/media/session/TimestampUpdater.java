/*
 * Function that, for each SIP message, stores a fresh value from StringHelper.createSessionId in
 * the session analytics callId; the message itself is never read.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.stream.analytics.Analytics;
import app.sip.message.SipMessage;
import app.util.StringHelper;

public final class TimestampUpdater extends Lambda implements Function1 {
    public final NativeMediaSession session;

    public TimestampUpdater(NativeMediaSession nativeMediaSession) {
        super(1);
        this.session = nativeMediaSession;
    }

    @Override
    public Object invoke(Object obj) {
        SipMessage sipMessage = (SipMessage) obj;
        String createSessionId = StringHelper.createSessionId(this.session.analytics);
        Analytics analytics = this.session.analytics;
        analytics.callId = createSessionId;
        return Unit.INSTANCE;
    }
}
