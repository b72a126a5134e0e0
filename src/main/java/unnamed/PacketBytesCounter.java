/*
 * Adds each datagram's length to a media session's byte totals in Analytics: kind 0 counts video
 * bytes, kind 1 audio bytes and kind 2 control bytes. The totals grow on every call and are shared
 * with the other handlers that update the same Analytics object.
 */
package unnamed;

import app.media.session.NativeMediaSession;
import app.stream.analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.DatagramPacket;

public final class PacketBytesCounter extends Lambda<Unit> implements Function1<DatagramPacket, Unit> {
    public final int kind;
    public final Object owner;

    @Override
    public final Unit invoke(DatagramPacket obj) {
        Unit unit = Unit.INSTANCE;
        int kindValue = kind;
        if (kindValue != 0) {

            if (kindValue != 1) {
                if (kindValue != 2) {
                    // Kinds outside 0 to 2 throw.
                    throw null;
                }
                Analytics analytics = ((NativeMediaSession) owner).analytics;
                // A null packet throws here, before any total changes.
                Intrinsics.checkNotNullExpressionValue((DatagramPacket) obj, "it");
                // getLength is the length of the packet's data, not of its buffer. A 1500-byte
                // buffer holding 200 bytes adds 200.
                analytics.controlBytes += ((DatagramPacket) obj).getLength();
                return unit;
            }
            Analytics analytics2 = ((NativeMediaSession) owner).analytics;
            Intrinsics.checkNotNullExpressionValue((DatagramPacket) obj, "it");
            analytics2.audioBytes += ((DatagramPacket) obj).getLength();
            return unit;
        }
        Analytics analytics3 = ((NativeMediaSession) owner).analytics;
        Intrinsics.checkNotNullExpressionValue((DatagramPacket) obj, "it");
        analytics3.videoBytes += ((DatagramPacket) obj).getLength();
        return unit;
    }

    public PacketBytesCounter(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

}
