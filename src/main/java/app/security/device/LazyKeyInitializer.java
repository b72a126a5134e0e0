/*
 * Initializer for LazyKeyHolder's lazy. It returns MasterKeyHolder's master key, which is itself
 * lazy, so no keystore work happens until first access.
 */
package app.security.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.security.Key;

public final class LazyKeyInitializer extends Lambda<Key> implements Function0<Key> {

    public static final LazyKeyInitializer INSTANCE = new LazyKeyInitializer();

    public LazyKeyInitializer() {
        super(0);
    }

    @Override
    public final Key invoke() {
        return MasterKeyHolder.INSTANCE.getMasterKey();
    }
}
