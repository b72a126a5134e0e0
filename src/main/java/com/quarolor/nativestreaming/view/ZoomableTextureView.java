/*
 * TextureView whose zoom and pan state lives in a ZoomController; the view reads scale limits from
 * styled attributes, attaches the controller's touch handler, and writes controller fields
 * directly on reset, state save and restore, and resize. onSizeChanged rebuilds a base matrix that
 * fits the content to the view width, then, if the view already had a size, rebuilds the zoom
 * matrix so the current scale and pan carry over to the new size. Matrix changes reach the screen
 * through controller.applyMatrix, called after each matrix is altered.
 */
package com.quarolor.nativestreaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.TextureView;

import app.resources.ResourceIds;
import app.zoom.ApplyTransformAction;
import app.zoom.ResetZoomAction;
import app.zoom.ZoomController;

import java.util.Arrays;

/**
 * A {@link TextureView} that can be zoomed and panned.
 */
public class ZoomableTextureView extends TextureView {
    /**
     * Holds all zoom, pan and matrix state; the methods below read and write its fields directly.
     */
    public ZoomController zoomController;

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller receives this view and a transform action bound to it; its touch handler
        // is attached at the end of the constructor.
        zoomController = new ZoomController(this, new ApplyTransformAction(this));

        // Attributes are read through the theme using ResourceIds.attrIds; the TypedArray must be
        // recycled, hence the finally block.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                ResourceIds.attrIds,
                0, 0);

        try {
            // Indices follow positions in ResourceIds.attrIds: index 1 gives the minimum scale
            // (default 1) and index 0 the maximum (default 5).
            zoomController.minScale = a.getFloat(1, 1);
            zoomController.maxScale = a.getFloat(0, 5);
        } finally {
            a.recycle();
        }

        zoomController.doubleTapAction = new ResetZoomAction(this);
        setOnTouchListener(zoomController.touchHandler);
    }

    /**
     * Revert to initial state (reverse zoom and panning)
     */
    public void resetZoom() {
        // The identity zoom matrix is applied before scale returns to 1.0; baseMatrix and the
        // scale limits are untouched, so the fit built in onSizeChanged survives a reset.
        ZoomController controller = zoomController;
        Arrays.fill(controller.matrixValues, 0.0F);
        controller.zoomMatrix.reset();
        controller.applyMatrix();
        controller.lastPoint.set(0.0F, 0.0F);
        controller.startPoint.set(0.0F, 0.0F);
        controller.touchState = 0;
        controller.scale = 1.0F;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle, as built by onSaveInstanceState, carries the limits; a Bundle lacking the
        // keys sets both to 0, Bundle.getFloat's default, and any other state goes straight to the
        // superclass.
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            zoomController.minScale = bundle.getFloat("minScale");
            zoomController.maxScale = bundle.getFloat("maxScale");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Superclass state is nested under superState so onRestoreInstanceState can unwrap it;
        // only the scale limits are saved, not the current zoom or pan.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putFloat("minScale", zoomController.minScale);
        bundle.putFloat("maxScale", zoomController.maxScale);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        ZoomController controller = zoomController;
        controller.updateMaxTranslateX();
        controller.updateMaxTranslateY();
        // Captured before the block below overwrites savedScale, so the carry-over step can
        // compare old and new fit scales.
        float previousFitScale = controller.savedScale;
        int videoWidth = controller.contentWidth;
        int videoHeight = controller.contentHeight;
        // Rebuild the base matrix that fits the video into the view
        if (videoWidth != 0 || videoHeight != 0) {
            controller.contentWidth = videoWidth;
            controller.contentHeight = videoHeight;
            float contentWidth = videoWidth;
            float scaleX = contentWidth / controller.container.getWidth();
            float contentHeight = videoHeight;
            float scaleY = contentHeight / controller.container.getHeight();
            // savedScale fits the content to the view width; baseSize is half the amount by which
            // the fitted height exceeds the view height. Example: content 1000x1000 in a 500x400
            // view gives savedScale 0.5, fitted height 500 and baseSize (500-400)/2 = 50.
            controller.baseSize = ((controller.savedScale = controller.container.getWidth() / contentWidth) * contentHeight - controller.container.getHeight()) / 2.0F;
            Matrix baseMatrix = controller.baseMatrix;
            baseMatrix.reset();
            baseMatrix.setScale(scaleX, scaleY, controller.container.getWidth() / 2.0F, controller.container.getHeight() / 2.0F);
            float fitScale = controller.savedScale;
            // Combined with setScale this gives x factor 1 and y factor
            // contentH*viewW/(contentW*viewH), undoing the stretch of content to the view and
            // keeping its aspect ratio; 1920x1080 in 960x720 yields y factor 0.75, a
            // 540-pixel-high picture.
            baseMatrix.postScale(fitScale, fitScale, controller.container.getWidth() / 2.0F, controller.container.getHeight() / 2.0F);
            // Vertical panning is possible only when the fitted height exceeds the view, as in the
            // 500-versus-400 example.
            controller.canPan = contentHeight * controller.savedScale > controller.container.getHeight();
            controller.applyMatrix();
        }
        // Carry the current zoom and pan position over to the new size
        if (oldw != 0 || oldh != 0) {
            float widthRatio = (float) w / oldw;
            float newHeight = h;
            float oldHeight = oldh;
            float heightRatio = newHeight / oldHeight;
            // Skipped when the view is at minimum scale, cannot pan and keeps its aspect ratio;
            // 1000x500 to 2000x1000 gives ratios 2 and 2.
            if (controller.scale != controller.minScale || controller.canPan || widthRatio != heightRatio) {
                Matrix zoomMatrix = controller.zoomMatrix;
                // Old offsets are read before reset wipes them; indices 2 and 5 are Android
                // Matrix's x and y translation.
                zoomMatrix.getValues(controller.matrixValues);
                zoomMatrix.reset();
                float scale = controller.scale;
                // Rebuilt as pure scale first, so the translation added below is the only offset.
                zoomMatrix.postScale(scale, scale);
                float[] values = controller.matrixValues;
                float translateX = values[2];
                float translateY = values[5];
                // X offset scales with width: -100 at width 500 becomes -200 at width 1000.
                float newTranslateX = translateX * widthRatio;
                int contentHeightPx;
                float newTranslateY;
                // Ratios are compared rounded to two decimals, so 1.333 and 1.334 count as equal;
                // a real aspect change with a known content height uses the overflow-based
                // formula.
                if (Math.round(widthRatio * 100.0F) / 100.0F != Math.round(heightRatio * 100.0F) / 100.0F && (contentHeightPx = controller.contentHeight) != 0) {
                    float scaledHeight = contentHeightPx;
                    // Scales the y offset by the new-to-old ratio of vertical overflow, times the
                    // zoom scale. Example: content height 1000, fit 0.5 to 0.6, height 400 to 450,
                    // offset 20, scale 2: (600-450)/(500-400)*20*2 = 60.
                    newTranslateY = (controller.savedScale * scaledHeight - newHeight) / (scaledHeight * previousFitScale - oldHeight) * translateY * controller.scale;
                    // When both overflows are 0 the quotient is NaN, and the offset falls back to
                    // 0.
                    if (Float.isNaN(newTranslateY)) {
                        newTranslateY = 0.0F;
                    }
                } else {
                    // Same aspect ratio: y offset scales with height just as x does with width.
                    newTranslateY = heightRatio * translateY;
                }
                Matrix matrix = controller.zoomMatrix;
                float overflow = controller.baseSize;
                float currentScale = controller.scale;
                // The y offset is clamped to baseSize times the current scale on either side; with
                // baseSize 50 and scale 2, a computed 130 becomes 100.
                float minTranslateY = -overflow * currentScale;
                float maxTranslateY = overflow * currentScale;
                if (newTranslateY < minTranslateY) {
                    newTranslateY = minTranslateY;
                } else if (newTranslateY > maxTranslateY) {
                    newTranslateY = maxTranslateY;
                }
                matrix.postTranslate(newTranslateX, newTranslateY);
                controller.applyMatrix();
            }
        }
    }

}
