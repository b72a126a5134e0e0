/*
 * Error handler for the video render stream: it signals a disconnect from the connected state on
 * the session state machine's disconnectedSignal, completes that signal, and logs the throwable.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.logging.Logger2;
import app.call.CallState;
import app.call.SessionState;

public final class RenderErrorHandler extends Lambda implements Function1 {
    public final VideoRenderer session;

    public RenderErrorHandler(VideoRenderer videoRenderer) {
        super(1);
        this.session = videoRenderer;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        MediaSessionStateMachine mediaSessionStateMachine = this.session.mediaSession.pipeline;
        // Under the Rx contract nothing may be emitted after onComplete, so the state is sent
        // first.
        mediaSessionStateMachine.disconnectedSignal.onNext(new CallState.Disconnected(SessionState.Connected.INSTANCE));
        mediaSessionStateMachine.disconnectedSignal.onComplete();
        Logger2.error("VideoRenderer", "failed to render frames", th);
        return Unit.INSTANCE;
    }
}
