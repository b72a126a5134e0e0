/*
 * Supplies the monitor factory for injection. INSTANCE has no fields, so handing the same object
 * to every consumer cannot carry state from one consumer to another.
 */
package app.di;

import javax.inject.Provider;

import java.util.Objects;

/**
 * Always returns the shared MediaSessionStateHolderFactory.INSTANCE. The module is only checked for null.
 */
public final class MediaSessionStateHolderFactoryProvider implements Provider {
    public final DependencyModule module;

    public MediaSessionStateHolderFactoryProvider(DependencyModule dependencyModule) {
        this.module = dependencyModule;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        Objects.requireNonNull(dependencyModule);
        return MediaSessionStateHolderFactory.INSTANCE;
    }
}
