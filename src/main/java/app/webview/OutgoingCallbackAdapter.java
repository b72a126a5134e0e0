package app.webview;

import i0.q.b.l;
import i0.q.c.h;
import i0.q.c.j;
import i0.q.c.s;

/**
 * Wraps a ResultCallback as a one-argument function for the dispatcher. Each call passes the
 * message straight to sendMessage.
 */
public final class OutgoingCallbackAdapter extends h implements l<OutgoingWebMessage, i0.l> {
    public OutgoingCallbackAdapter(ResultCallback resultCallback) {
        super(1, resultCallback, null, null, null, 0);
    }

    @Override
    public final String i() {
        return "sendMessage";
    }

    @Override
    public final i0.u.c j() {
        return s.a(ResultCallback.class);
    }

    @Override
    public final String k() {
        return "sendMessage(Lcom/quarolor/android/safe/webview/OutgoingWebMessage;)V";
    }

    @Override
    public Object g(Object obj) {
        OutgoingWebMessage p1 = (OutgoingWebMessage) obj;
        j.f(p1, "p1");
        ((ResultCallback) this.f_3).sendMessage(p1);
        return i0.l.a;
    }
}
