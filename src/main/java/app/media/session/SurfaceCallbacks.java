/*
 * TextureView listener that configures the renderer's codec as soon as a surface texture is
 * available; size changes and frame updates are ignored.
 */
package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceCallbacks implements TextureView.SurfaceTextureListener {
    public final VideoRenderer renderer;

    public SurfaceCallbacks(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // configureCodec is static and takes the renderer, which is how RendererRestartAction
        // reaches the same setup.
        VideoRenderer.configureCodec(this.renderer);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }
}
