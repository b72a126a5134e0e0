package app.media.session;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class SurfaceCallbacks implements TextureView.SurfaceTextureListener {
    public final VideoRenderer renderer;

    public SurfaceCallbacks(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        i0.q.c.j.e(surfaceTexture, "surface");
        // The codec is configured again each time a surface becomes available.
        VideoRenderer.configureCodec(this.renderer);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        i0.q.c.j.e(surfaceTexture, "surface");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        i0.q.c.j.e(surfaceTexture, "surface");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        i0.q.c.j.e(surfaceTexture, "surface");
    }
}
