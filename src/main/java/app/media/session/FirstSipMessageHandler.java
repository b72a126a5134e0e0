/*
 * Reacts to the first successful SIP reply by running TimestampUpdater on the session and only
 * then emitting Answering, so the update call has returned before the connecting signal fires.
 */
package app.media.session;

import app.call.CallState;
import app.sip.message.SipMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the first SIP 200 OK or 202 Accepted of the call: records the call id and moves the
 * state machine to Answering through its connecting signal.
 */
public final class FirstSipMessageHandler extends Lambda implements Function1 {
    public final NativeMediaSession session;

    public FirstSipMessageHandler(NativeMediaSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Object invoke(Object sipMessage) {
        // The cast expects a SipMessage; any other argument throws ClassCastException before the
        // state changes.
        new TimestampUpdater(this.session).invoke((SipMessage) sipMessage);
        this.session.pipeline.connectingSignal.onNext(CallState.Answering.INSTANCE);
        return Unit.INSTANCE;
    }
}
