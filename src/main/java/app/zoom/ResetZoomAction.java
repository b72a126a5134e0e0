/*
 * Toggles zoom on a ZoomableTextureView by editing its ZoomController's fields directly, then
 * pushing the new matrix.
 */
package app.zoom;

import android.graphics.Matrix;

import com.quarolor.nativestreaming.view.ZoomableTextureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Double tap: resets the zoom when zoomed in, otherwise zooms in around the view's center.
public final class ResetZoomAction implements Function0 {
    public final ZoomableTextureView view;

    public ResetZoomAction(ZoomableTextureView zoomableTextureView) {
        this.view = zoomableTextureView;
    }

    @Override
    public final Object invoke() {
        ZoomableTextureView zoomableTextureView = this.view;
        ZoomController zoomController = zoomableTextureView.zoomController;
        // Any scale other than minScale, including one left by a pinch, counts as zoomed in.
        if (zoomController.scale != zoomController.minScale) {
            zoomableTextureView.resetZoom();
        } else {
            zoomController.scale = 1.42f;
            // The zoom matrix is rebuilt from identity, dropping any pan, then scaled about the
            // container centre. For example, a 1000 by 600 container pivots at 500, 300.
            zoomController.zoomMatrix.reset();
            Matrix matrix = zoomController.zoomMatrix;
            float zoomScale = zoomController.scale;
            matrix.postScale(zoomScale, zoomScale, ((float) zoomController.container.getWidth()) / 2.0f, ((float) zoomController.container.getHeight()) / 2.0f);
            // The bounds follow the new scale so later drags clamp correctly. A width of 1000
            // gives maxTranslateX of 1420 minus 1000, which is 420.
            zoomController.updateMaxTranslateX();
            zoomController.updateMaxTranslateY();
            // With the state idle, move events stop panning until the next down.
            zoomController.touchState = 0;
            zoomController.applyMatrix();
        }
        return Unit.INSTANCE;
    }
}
