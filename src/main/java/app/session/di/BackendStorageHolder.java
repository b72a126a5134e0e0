package app.session.di;

import app.session.SessionBackend;
import app.session.SessionStorage;

import i0.q.c.j;

/**
 * Pairs one backend with one storage; both references are fixed at construction.
 */
public final class BackendStorageHolder {

    public final SessionBackend backend;
    public final SessionStorage storage;

    public BackendStorageHolder(SessionBackend backend, SessionStorage storage) {
        j.e(backend, "backend");
        j.e(storage, "storage");
        this.backend = backend;
        this.storage = storage;
    }
}
