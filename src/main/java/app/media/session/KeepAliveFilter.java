/*
 * Predicate that passes an RTP packet only when its timeStamp differs from the single fixed value
 * compared in test, so packets carrying that value are dropped.
 */
package app.media.session;

import app.media.rtp.RtpPacket;

import io.reactivex.functions.Predicate;

// Drops packets that carry the marker timestamp
public final class KeepAliveFilter<T> implements Predicate {
    public static final KeepAliveFilter INSTANCE = new KeepAliveFilter<>();

    @Override
    public boolean test(Object obj) {
        RtpPacket rtpPacket = (RtpPacket) obj;
        return rtpPacket.timeStamp != 123456789;
    }
}
