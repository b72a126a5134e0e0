package app.di;

import javax.inject.Provider;

import java.util.Objects;

/**
 * Always returns the shared MediaSessionFactoryProvider.INSTANCE. The module is only checked for null.
 */
public final class MediaSessionFactoryProviderFactory implements Provider {
    public final DependencyModule module;

    public MediaSessionFactoryProviderFactory(DependencyModule dependencyModule) {
        this.module = dependencyModule;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        Objects.requireNonNull(dependencyModule);
        return MediaSessionFactoryProvider.INSTANCE;
    }
}
