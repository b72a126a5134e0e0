/*
 * Injection provider that returns the shared DeviceUtils instance, after checking that its module
 * is non-null.
 */
package app.security.device;

import java.util.Objects;

public final class HolderProvider implements javax.inject.Provider {

    public final Dependencies module;

    public HolderProvider(Dependencies module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(module);
        return DeviceUtils.INSTANCE;
    }
}
