package app.media.session;

import app.core.diagnostics.logging.Logger;
import app.call.CallState;
import app.call.SessionState;

public final class RenderErrorHandler extends i0.q.c.k implements i0.q.b.l<Throwable, i0.l> {
    public final VideoRenderer session;

    public RenderErrorHandler(VideoRenderer videoRenderer) {
        super(1);
        this.session = videoRenderer;
    }

    @Override
    public Object g(Object obj) {
        Throwable th = (Throwable) obj;
        i0.q.c.j.e(th, "it");
        MediaSessionStateMachine mediaSessionStateMachine = this.session.mediaSession.pipeline;
        // The disconnect is reported as leaving the Connected state; the signal is completed
        // before logging.
        mediaSessionStateMachine.disconnectedSignal.onNext(new CallState.Disconnected(SessionState.Connected.INSTANCE));
        mediaSessionStateMachine.disconnectedSignal.onComplete();
        Logger.error("VideoRenderer", "failed to render frames", th);
        return i0.l.a;
    }
}
