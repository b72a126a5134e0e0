/*
 * Supplies a new LogSinkForwarder on every get call, each wrapping whatever RemoteSink the
 * delegate provider returns.
 */
package app.telemetry;

import app.logging.remote.RemoteSink;

public final class LogSinkProvider implements javax.inject.Provider {
    public final javax.inject.Provider<RemoteSink> delegate;

    public LogSinkProvider(javax.inject.Provider<RemoteSink> delegate) {
        this.delegate = delegate;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new LogSinkForwarder(this.delegate.get());
    }
}
