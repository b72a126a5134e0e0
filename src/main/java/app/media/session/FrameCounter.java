/*
 * Rx consumer that adds one to the session analytics frameCount for each NAL unit it receives; the
 * unit's content is not read.
 */
package app.media.session;

import io.reactivex.functions.Consumer;
import video.nal.NalUnit;

public final class FrameCounter<T> implements Consumer {
    public final VideoRenderer renderer;

    public FrameCounter(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public void accept(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        this.renderer.mediaSession.analytics.frameCount++;
    }
}
