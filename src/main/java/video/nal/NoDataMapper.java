/*
 * Maps an RtpPacket to VideoDataState.NoData without reading it; VideoDataStateTracker applies
 * this mapping to the packet it emits after three seconds without newer packets.
 */
package video.nal;

import app.media.rtp.RtpPacket;

import com.quarolor.nativestreaming.media.video.VideoDataState;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class NoDataMapper<T, R> implements Function {
    public static final NoDataMapper instance = new NoDataMapper<>();

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((RtpPacket) obj, "it");
        return VideoDataState.NoData;
    }
}
