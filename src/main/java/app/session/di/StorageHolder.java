/*
 * Holds one SessionStorage for injection, rejecting a null argument before the final field is set.
 */
package app.session.di;

import app.session.SessionStorage;

import kotlin.jvm.internal.Intrinsics;

public final class StorageHolder {

    public final SessionStorage storage;

    public StorageHolder(SessionStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }
}
