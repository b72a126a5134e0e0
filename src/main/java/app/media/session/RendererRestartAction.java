/*
 * No-argument function that runs VideoRenderer.configureCodec on the held renderer, the same step
 * SurfaceCallbacks runs when a surface becomes available.
 */
package app.media.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class RendererRestartAction extends Lambda implements Function0 {
    public final VideoRenderer session;

    public RendererRestartAction(VideoRenderer videoRenderer) {
        super(0);
        this.session = videoRenderer;
    }

    @Override
    public Object invoke() {
        VideoRenderer.configureCodec(this.session);
        return Unit.INSTANCE;
    }
}
