/*
 * RxJava Action that only logs, under the "SnapshotManager" tag, that a snapshot update was
 * triggered; INSTANCE is a shared instance that holds no state.
 */
package snapshot;

import app.logging.Logger2;

import io.reactivex.functions.Action;

public final class SnapshotTriggerComplete implements Action {
    public static final SnapshotTriggerComplete INSTANCE = new SnapshotTriggerComplete();

    public SnapshotTriggerComplete() {
    }

    @Override
    public final void run() {
        Logger2.log("SnapshotManager", "snapshot update is triggered.");
    }
}
