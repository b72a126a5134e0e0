/*
 * RxJava consumer that ignores the value it receives and, on every call, invokes sendDtmf(2) on
 * the session's SIP messenger.
 */
package app.media.session;

import io.reactivex.functions.Consumer;

public final class SessionErrorHandler<T> implements Consumer {
    public final NativeMediaSession session;

    public SessionErrorHandler(NativeMediaSession nativeMediaSession) {
        this.session = nativeMediaSession;
    }

    @Override
    public void accept(Object obj) {
        NativeMediaSession nativeMediaSession = session;
        nativeMediaSession.sipMessenger.sendDtmf(2);
    }
}
