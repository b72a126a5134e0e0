/*
 * Initializer for the master key lazy. It forces the provider lazy, which builds a
 * KeyStoreKeyProvider on first use, and returns that provider's key.
 */
package app.security.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.security.Key;

public final class MasterKeyFactory extends Lambda<Key> implements Function0<Key> {

    public static final MasterKeyFactory INSTANCE = new MasterKeyFactory();

    public MasterKeyFactory() {
        super(0);
    }

    @Override
    public final Key invoke() {
        return ((KeyProvider) MasterKeyHolder.keyProviderLazy.getValue()).getKey();
    }
}
