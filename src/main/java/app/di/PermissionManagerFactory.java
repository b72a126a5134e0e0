package app.di;

import android.content.Context;

import app.resources.media.AudioPermissions;

import h0.a.a;

import i0.q.c.j;

import java.util.Objects;

/**
 * Each get returns a new AudioPermissions for the provided context. The module is only checked for
 * null.
 */
public final class PermissionManagerFactory implements a {
    public final a<Context> contextProvider;
    public final DependencyModule module;

    public PermissionManagerFactory(DependencyModule dependencyModule, a<Context> contextProvider) {
        this.module = dependencyModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(dependencyModule);
        j.e(context, "context");
        return new AudioPermissions(context);
    }
}
