package app.security.device;

import kotlin.Lazy;

import java.security.Key;

public final class MasterKeyHolder {

    public static final MasterKeyHolder INSTANCE = new MasterKeyHolder();
    public static final Lazy masterKeyLazy = g0.a.d0.a.H(MasterKeyFactory.INSTANCE);
    public static final Lazy keyProviderLazy = g0.a.d0.a.H(KeyProviderFactory.INSTANCE);

    /**
     * Fetched through masterKeyLazy, which MasterKeyFactory fills from keyProviderLazy.
     */
    public final Key getMasterKey() {
        return (Key) masterKeyLazy.getValue();
    }
}
