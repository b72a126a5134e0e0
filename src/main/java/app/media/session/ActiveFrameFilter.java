package app.media.session;

import video.nal.NalUnit;

public final class ActiveFrameFilter<T> implements g0.a.a0.g {
    public final VideoRenderer renderer;

    public ActiveFrameFilter(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public boolean a(Object o) {
        i0.q.c.j.e((NalUnit) o, "it");
        // Lets items through only while the renderer has not started.
        return !this.renderer.started;
    }
}
