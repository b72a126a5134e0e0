/*
 * Immutable pairing of a SessionBackend with a SessionStorage for injection. Backend is checked
 * first, so if both arguments are null the failure names backend.
 */
package app.session.di;

import app.session.SessionBackend;
import app.session.SessionStorage;

import kotlin.jvm.internal.Intrinsics;

public final class BackendStorageHolder {

    public final SessionBackend backend;
    public final SessionStorage storage;

    public BackendStorageHolder(SessionBackend backend, SessionStorage storage) {
        Intrinsics.checkNotNullParameter(backend, "backend");
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.backend = backend;
        this.storage = storage;
    }
}
