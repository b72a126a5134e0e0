/*
 * Provider that returns a new LazyKeyHolder on each get; the nested class holds one shared
 * instance of the provider.
 */
package app.security.device;

public final class HolderProviderFactory implements javax.inject.Provider {

    @Override
    public Object get() {
        return new LazyKeyHolder();
    }

    public static final class HolderProviderSingleton {

        public static final HolderProviderFactory INSTANCE = new HolderProviderFactory();
    }
}
