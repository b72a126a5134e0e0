/*
 * Counts datagrams for a media session's Analytics. Kind 0 adds one video packet, kind 1 adds one
 * audio packet, and kind 2 records the current time as firstPacketTime. The packet's content is
 * never read.
 */
package unnamed;

import app.media.session.NativeMediaSession;
import app.stream.analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.net.DatagramPacket;

public final class PacketCounter extends Lambda<Unit> implements Function1<DatagramPacket, Unit> {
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
                DatagramPacket packet = (DatagramPacket) obj;

                Analytics analytics = ((NativeMediaSession) owner).analytics;
                // This overwrites firstPacketTime on every kind 2 call, so it holds the time of
                // the latest such call.
                analytics.firstPacketTime = System.currentTimeMillis();
                return unit;
            }
            DatagramPacket packet = (DatagramPacket) obj;
            ((NativeMediaSession) owner).analytics.audioPackets++;
            return unit;
        }
        DatagramPacket packet = (DatagramPacket) obj;
        ((NativeMediaSession) owner).analytics.videoPackets++;
        return unit;
    }

    public PacketCounter(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

}
