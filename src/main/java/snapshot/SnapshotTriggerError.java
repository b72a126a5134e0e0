/*
 * On any error, logs under "SnapshotManager" and writes 0 to "snapshot_last_requested", replacing
 * the time SnapshotTriggerSuccess stored. The Throwable itself is neither logged nor rethrown.
 */
package snapshot;

import app.logging.Logger2;

import io.reactivex.functions.Consumer;

public final class SnapshotTriggerError<T> implements Consumer<Throwable> {
    public final SnapshotRepository repository;

    public SnapshotTriggerError(SnapshotRepository snapshotRepository) {
        this.repository = snapshotRepository;
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger2.log("SnapshotManager", "Error triggering snapshot");
        this.repository.preferences.edit().putLong("snapshot_last_requested", 0).apply();
    }
}
