/*
 * RxJava consumer that ignores its input and writes SipChannel.DOUBLE_CRLF to the raw socket of
 * the session's SIP channel, then flushes, logging each attempt first.
 */
package app.media.session;

import app.logging.Logger2;
import app.sip.SipChannel;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public final class KeepAliveSender<T> implements Consumer {
    public final NativeMediaSession session;

    public KeepAliveSender(NativeMediaSession nativeMediaSession) {
        this.session = nativeMediaSession;
    }

    @Override
    public void accept(Object t) throws IOException {
        SipChannel channel = session.sipMessenger.socket;
        Logger2.debug("RxSipSocket", channel.socket + " Sending keep alive...");
        Socket socket = channel.socket;
        // Nothing is written while the channel has no socket; any stream or write failure comes
        // out of accept as an IOException.
        if (socket != null) {
            OutputStream outputStream = socket.getOutputStream();
            if (outputStream != null) {
                outputStream.write(SipChannel.DOUBLE_CRLF);
                outputStream.flush();
            }
        }
    }
}
