/*
 * Zip combiner that swaps its inputs: the second argument (timestamp) becomes the Pair's first
 * element and the packet its second.
 */
package app.media.session;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

public final class PacketTimestampZipper<T1, T2, R> implements BiFunction {
    public static final PacketTimestampZipper INSTANCE = new PacketTimestampZipper<>();

    @Override
    public Object apply(Object packet, Object timestamp) {
        return new Pair<>(timestamp, packet);
    }
}
