/*
 * Supplies AudioPermissions for injection, wrapping whatever Context the context provider returns
 * at the moment of each get; the result is typed Object because the Provider is raw.
 */
package app.di;

import android.content.Context;

import app.resources.media.AudioPermissions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Each get returns a new AudioPermissions for the provided context. The module is only checked for
 * null.
 */
public final class AudioPermissionsFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final DependencyModule module;

    public AudioPermissionsFactory(DependencyModule dependencyModule, Provider<Context> contextProvider) {
        this.module = dependencyModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        // The context is fetched before either null check, so the context provider always runs,
        // even when the module is null.
        Context context = this.contextProvider.get();
        Objects.requireNonNull(dependencyModule);
        Intrinsics.checkNotNullParameter(context, "context");
        return new AudioPermissions(context);
    }
}
