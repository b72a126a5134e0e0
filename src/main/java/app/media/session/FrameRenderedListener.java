/*
 * MediaCodec callback that records when the first decoded frame was shown, storing it as
 * wall-clock milliseconds in the session analytics renderTimestamp.
 */
package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaCodec;

import java.util.concurrent.TimeUnit;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodec codec;
    public final VideoRenderer renderer;

    public FrameRenderedListener(VideoRenderer videoRenderer, MediaCodec mediaCodec) {
        this.renderer = videoRenderer;
        this.codec = mediaCodec;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        Intrinsics.checkNotNullParameter(mediaCodec, "<anonymous parameter 0>");
        // only the first rendered frame is recorded
        this.codec.setOnFrameRenderedListener(null, null);
        // nanoTime is the System.nanoTime value at render, so the time elapsed since then is
        // subtracted from now: a frame rendered 40 ms ago at a current time of 1000040 gives
        // 1000000.
        long currentTimeMillis = System.currentTimeMillis() - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
        this.renderer.mediaSession.analytics.renderTimestamp = currentTimeMillis;
    }
}
