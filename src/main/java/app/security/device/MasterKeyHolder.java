/*
 * Process-wide holder of two lazies: one for the keystore key provider and one for the master key
 * drawn from it. getMasterKey forces the key lazy, which forces the provider lazy, so the keystore
 * opens only on the first key request. Kotlin's default lazy is synchronized, so each value is
 * computed once.
 */
package app.security.device;

import kotlin.Lazy;

import java.security.Key;

public final class MasterKeyHolder {

    public static final MasterKeyHolder INSTANCE = new MasterKeyHolder();
    public static final Lazy masterKeyLazy = kotlin.LazyKt.lazy(MasterKeyFactory.INSTANCE);
    public static final Lazy keyProviderLazy = kotlin.LazyKt.lazy(KeyProviderFactory.INSTANCE);

    public final Key getMasterKey() {
        return (Key) masterKeyLazy.getValue();
    }
}
