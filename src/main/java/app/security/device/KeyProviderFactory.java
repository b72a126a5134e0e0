/*
 * Zero-argument function that builds a new keystore-backed key provider. MasterKeyHolder wraps it
 * in a lazy, so the provider is created only on first use.
 */
package app.security.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyProviderFactory extends Lambda<KeyStoreKeyProvider> implements Function0<KeyStoreKeyProvider> {

    public static final KeyProviderFactory INSTANCE = new KeyProviderFactory();

    public KeyProviderFactory() {
        super(0);
    }

    @Override
    public KeyStoreKeyProvider invoke() {
        return new KeyStoreKeyProvider();
    }
}
