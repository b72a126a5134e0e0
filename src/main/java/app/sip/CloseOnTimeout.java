/*
 * A single-argument Kotlin function that ignores its Long argument and closes the given call's
 * socket each time it is invoked.
 */
package app.sip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Closes the call's socket when invoked.
 */
public final class CloseOnTimeout extends Lambda<Unit> implements Function1<Long, Unit> {
    public final SipCall $call;

    public CloseOnTimeout(SipCall call) {
        super(1);
        this.$call = call;
    }

    @Override
    public Unit invoke(Long l) {
        this.$call.socket.close();
        return Unit.INSTANCE;
    }
}
