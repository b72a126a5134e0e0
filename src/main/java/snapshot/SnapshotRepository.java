/*
 * Holds the "snapshot" preferences and the SnapshotApi side by side; the snapshot trigger
 * callbacks write through its preferences field.
 */
package snapshot;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotRepository {
    public final SharedPreferences preferences;
    public final SnapshotApi snapshotApi;

    /**
     * Both arguments must be non-null, or construction throws.
     */
    public SnapshotRepository(SharedPreferences sharedPreferences, SnapshotApi snapshotApi) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(snapshotApi, "snapshotApi");
        this.preferences = sharedPreferences;
        this.snapshotApi = snapshotApi;
    }
}
