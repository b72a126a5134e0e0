/*
 * Opens the private SharedPreferences file named "snapshot" from the provided Context.
 * SnapshotRepository holds this file, and the trigger callbacks store the
 * "snapshot_last_requested" time in it.
 */
package snapshot;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotPreferencesProvider implements Provider<SharedPreferences> {
    public final Provider<Context> contextProvider;
    public final SnapshotModule module;

    public SnapshotPreferencesProvider(SnapshotModule snapshotModule, Provider<Context> contextProvider) {
        this.module = snapshotModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        SnapshotModule snapshotModule = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(snapshotModule);
        // The Context is taken from its provider on each get and must be non-null; MODE_PRIVATE
        // limits the file to this app.
        Intrinsics.checkNotNullParameter(context, "context");
        // Android caches instances by name, so every call returns
        // the same preferences object.
        SharedPreferences sharedPreferences = context.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…t\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
