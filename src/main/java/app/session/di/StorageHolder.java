package app.session.di;

import app.session.SessionStorage;

import i0.q.c.j;

/**
 * Wraps one SessionStorage whose reference is fixed at construction.
 */
public final class StorageHolder {

    public final SessionStorage storage;

    public StorageHolder(SessionStorage storage) {
        j.e(storage, "storage");
        this.storage = storage;
    }
}
