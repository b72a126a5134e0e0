/*
 * Mutable reconnection state for one connection: the callback that opens it, a connected flag, the
 * current retry delay and the handle of any pending reconnect.
 */
package app.signalling.connection;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reconnection state for the signalling connection.
 */
public final class ReconnectPolicy {
    /**
     * Sixty seconds converted to milliseconds, so 60000.
     */
    public static final long RECONNECT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60L);
    public final Function0<Unit> openConnection;
    public boolean connected;
    public long retryDelay;
    public Disposable reconnectDisposable;

    public ReconnectPolicy(Function0<Unit> openConnection) {
        this.openConnection = openConnection;
        // The retry delay starts at 100 for every new policy.
        this.retryDelay = 100L;
    }
}
