/*
 * Holds the SSLSocketFactory that SocketFactoryProvider builds on first access, reused afterwards.
 */
package app.video.stream.security;

import kotlin.Lazy;

public final class SocketFactoryHolder {
    public static final Lazy socketFactory$delegate = kotlin.LazyKt.lazy(SocketFactoryProvider.INSTANCE);
}
