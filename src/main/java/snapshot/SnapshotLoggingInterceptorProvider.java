/*
 * Makes a new LoggingInterceptor tagged "Network - Snapshot" on each get, after checking that the
 * module is non-null; the second argument is passed as null.
 */
package snapshot;

import com.quarolor.android.net.core.LoggingInterceptor;

import java.util.Objects;

import javax.inject.Provider;

public final class SnapshotLoggingInterceptorProvider implements Provider<LoggingInterceptor> {
    public final SnapshotModule module;

    public SnapshotLoggingInterceptorProvider(SnapshotModule snapshotModule) {
        this.module = snapshotModule;
    }

    @Override
    public LoggingInterceptor get() {
        SnapshotModule snapshotModule = this.module;
        Objects.requireNonNull(snapshotModule);
        return new LoggingInterceptor("Network - Snapshot", null);
    }
}
