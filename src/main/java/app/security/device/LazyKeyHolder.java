/*
 * Holds a key computed lazily, on first access, from MasterKeyHolder's master key.
 */
package app.security.device;

import kotlin.Lazy;

public final class LazyKeyHolder {

    public final Lazy keyLazy = kotlin.LazyKt.lazy(LazyKeyInitializer.INSTANCE);
}
