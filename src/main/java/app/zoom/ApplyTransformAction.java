/*
 * Matrix callback that sets a ZoomableTextureView's transform and redraws it. It has the same
 * shape as ZoomController's onMatrixChanged.
 */
package app.zoom;

import android.graphics.Matrix;
import android.view.TextureView;

import com.quarolor.nativestreaming.view.ZoomableTextureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ApplyTransformAction implements Function1 {
    public final ZoomableTextureView view;

    public ApplyTransformAction(ZoomableTextureView zoomableTextureView) {
        this.view = zoomableTextureView;
    }

    @Override
    public final Object invoke(Object obj) {
        TextureView textureView = this.view;
        // The argument must be a Matrix; anything else throws ClassCastException.
        textureView.setTransform((Matrix) obj);
        textureView.invalidate();
        return Unit.INSTANCE;
    }
}
