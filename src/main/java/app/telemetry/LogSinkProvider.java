package app.telemetry;

import app.logging.remote.RemoteSink;

public final class LogSinkProvider implements h0.a.a {
    public final h0.a.a<RemoteSink> delegate;

    public LogSinkProvider(h0.a.a<RemoteSink> delegate) {
        this.delegate = delegate;
    }

    @Override // h0.a.a
    public Object get() {
        // Each call wraps whatever delegate.get() returns in a new forwarder.
        return new LogSinkForwarder(this.delegate.get());
    }
}
