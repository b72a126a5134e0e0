/*
 * Holds no state; the snapshot providers keep an instance of it and only check it for null.
 */
package snapshot;

public final class SnapshotModule {
}
