/*
 * Updates a media session's shared Analytics from each incoming NAL unit. Mode 1 records how
 * complete the frame's source is, stamps a frame time and snapshots the video frame count. Mode 0
 * records packet header details and classifies the connection type. Both modes write the same
 * Analytics object that the other handlers here update, so all of these calls share that state.
 */
package unnamed;

import app.helpers.AppExtensionsKt;
import app.media.session.NativeMediaSession;
import app.stream.analytics.Analytics;
import com.quarolor.nativestreaming.livestream.ConnectionType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import video.nal.NalState;
import video.nal.NalUnit;
import video.nal.PacketParams;

public final class CallStatsUpdater extends Lambda<Unit> implements Function1<NalUnit, Unit> {
    public final int mode;
    public final Object owner;

    @Override
    public final Unit invoke(NalUnit obj) {
        Unit unit = Unit.INSTANCE;
        int modeValue = mode;
        Integer seq = null;
        if (modeValue != 0) {
            if (modeValue != 1) {
                // Modes other than 0 and 1 throw.
                throw null;
            }
            NalUnit nalUnit = (NalUnit) obj;
            Analytics analytics = ((NativeMediaSession) owner).analytics;
            double completeness = AppExtensionsKt.getCompleteness(nalUnit.sourceInfo);
            // After this line, previousVideoFrames holds the videoFrames count as it stood at the
            // latest mode 1 call.
            analytics.previousVideoFrames = analytics.videoFrames;
            analytics.completeness = completeness;
            analytics.lastFrameTime = System.currentTimeMillis();
            return unit;
        }
        NalUnit nalUnit = (NalUnit) obj;
        Analytics analytics2 = ((NativeMediaSession) owner).analytics;
        NalState sourceInfo = nalUnit.sourceInfo;
        // Only an RTP packet state carries a sequence number; any other source leaves seq null.
        NalState.RtpPacketState rtpState = (NalState.RtpPacketState) (!(sourceInfo instanceof NalState.RtpPacketState) ? null : sourceInfo);
        if (rtpState != null) {
            seq = rtpState.sequenceNumber;
        }
        Integer sizeFromFlags = PacketParams.getSizeFromFlags(nalUnit.payload);
        Integer blockSizeFromType = PacketParams.getBlockSizeFromType(nalUnit.payload);
        String formatHeaderHex = PacketParams.formatHeaderHex(nalUnit.payload);
        analytics2.eventTime = System.currentTimeMillis();
        analytics2.sizeFromFlags = sizeFromFlags;
        analytics2.blockSizeFromType = blockSizeFromType;
        analytics2.headerHex = formatHeaderHex;
        // BeforeCamera wins whenever packetsBeforeCamera is positive. Otherwise a sequence number
        // of exactly 1 gives SameTimeAsCamera, and a missing or different sequence number gives
        // AfterCamera. For example, packetsBeforeCamera 0 with seq 5 gives AfterCamera.
        analytics2.connectionType = analytics2.packetsBeforeCamera > 0 ? ConnectionType.BeforeCamera
                : seq == null || seq.intValue() != 1 ? ConnectionType.AfterCamera
                : ConnectionType.SameTimeAsCamera;
        return unit;
    }

    public CallStatsUpdater(int i, Object obj) {
        super(1);
        this.mode = i;
        this.owner = obj;
    }
}
