package app.media.session;

public final class RendererRestartAction extends i0.q.c.k implements i0.q.b.a<i0.l> {
    public final VideoRenderer session;

    public RendererRestartAction(VideoRenderer videoRenderer) {
        super(0);
        this.session = videoRenderer;
    }

    @Override
    public Object invoke() {
        // Reconfigures the codec on the same renderer each time it is invoked.
        VideoRenderer.configureCodec(this.session);
        return i0.l.a;
    }
}
