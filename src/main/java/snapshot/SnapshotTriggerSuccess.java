/*
 * When handed a Disposable, logs under "SnapshotManager" and stores the current epoch milliseconds
 * as "snapshot_last_requested"; it does not use the Disposable.
 */
package snapshot;

import app.logging.Logger2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SnapshotTriggerSuccess<T> implements Consumer<Disposable> {
    public final SnapshotRepository repository;

    public SnapshotTriggerSuccess(SnapshotRepository snapshotRepository) {
        this.repository = snapshotRepository;
    }

    @Override
    public final void accept(Disposable disposable) {
        Logger2.log("SnapshotManager", "Triggering snapshot update...");
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        this.repository.preferences.edit().putLong("snapshot_last_requested", System.currentTimeMillis()).apply();
    }
}
