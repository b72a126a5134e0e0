/*
 * Builds a new SnapshotRepository on each get from the preferences and SnapshotApi that its two
 * providers return at that moment. A null from either provider throws in the repository's
 * constructor.
 */
package snapshot;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SnapshotRepositoryProvider implements Provider
{

    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<SnapshotApi> snapshotApiProvider;

    public SnapshotRepositoryProvider(Provider<SharedPreferences> preferencesProvider, Provider<SnapshotApi> snapshotApiProvider) {
        this.preferencesProvider = preferencesProvider;
        this.snapshotApiProvider = snapshotApiProvider;
    }

    @Override
    public Object get() {
        return new SnapshotRepository(this.preferencesProvider.get(), this.snapshotApiProvider.get());
    }
}
