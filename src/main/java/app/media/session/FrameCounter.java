package app.media.session;

import video.nal.NalUnit;

public final class FrameCounter<T> implements g0.a.a0.e {
    public final VideoRenderer renderer;

    public FrameCounter(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public void accept(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        // Increments once per NAL unit received, whatever its type.
        this.renderer.mediaSession.analytics.frameCount++;
    }
}
