/*
 * Turns touch input on a container View into a zoom-and-pan Matrix and pushes it to a callback.
 * TouchHandler is the View.OnTouchListener. Each event goes first to a GestureDetector and a
 * ScaleGestureDetector, then to its own drag logic. All of these edit the shared zoomMatrix,
 * scale, touchState and lastPoint fields. Scale stays between minScale and maxScale, and
 * translation is held to limits that updateMaxTranslateX and updateMaxTranslateY derive from the
 * container size and the current scale. After each touch event, applyMatrix combines baseMatrix
 * with zoomMatrix and hands the result to onMatrixChanged.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomController {
    // 0 = idle, 1 = dragging with one finger, 2 = pinching
    public int touchState;
    /**
     * Lets a one-finger drag pan even when scale is at minScale.
     */
    public boolean canPan;
    // Extra vertical slack allowed while panning, multiplied by the current scale.
    public float baseSize;
    /**
     * Drags keep the x translation between minus this value and zero. It is recomputed by
     * updateMaxTranslateX whenever the scale changes.
     */
    public float maxTranslateX;
    public float maxTranslateY;
    /**
     * Optional; when null, double taps are not consumed.
     */
    public Function0<Unit> doubleTapAction;
    public int contentWidth;
    public int contentHeight;
    public final View container;
    /**
     * Receives outputMatrix itself, the same object on every call, so a receiver that keeps it
     * must copy it.
     */
    public final Function1<Matrix, Unit> onMatrixChanged;
    /**
     * The scale limits default to 1 and 5, and onScale clamps into this range.
     */
    public float minScale;
    public float maxScale;
    public float scale;
    /**
     * Applied first in applyMatrix; nothing here changes it from identity.
     */
    public final Matrix baseMatrix;
    public final Matrix zoomMatrix;
    public final Matrix outputMatrix;
    /**
     * Scratch array for Matrix.getValues. Index 2 holds the x translation and index 5 the y
     * translation.
     */
    public final float[] matrixValues;
    public final PointF lastPoint;
    public final PointF startPoint;
    public final TouchHandler touchHandler;
    public float savedScale;

    /**
     * Every event goes to both detectors first, then through a state machine on the action type
     * that pans zoomMatrix.
     */
    public final class TouchHandler implements View.OnTouchListener {
        public final ScaleGestureDetector scaleDetector;
        public final GestureDetector gestureDetector;

        public final class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                float previousScale = ZoomController.this.scale;
                float newScale = previousScale * scaleFactor;
                ZoomController.this.scale = newScale;
                float limit = ZoomController.this.maxScale;
                if (newScale > limit) {
                    ZoomController.this.scale = limit;
                    scaleFactor = limit / previousScale;
                } else {
                    limit = ZoomController.this.minScale;
                    if (newScale < limit) {
                        ZoomController.this.scale = limit;
                        scaleFactor = limit / previousScale;
                    }
                }
                // The bounds are refreshed before the translation checks below, so those checks
                // see the clamped scale.
                ZoomController.this.updateMaxTranslateX();
                ZoomController.this.updateMaxTranslateY();
                // With either dimension non-negative this branch runs. A zoom-out then pulls back
                // only one axis: y when the width is positive, x otherwise.
                if (ZoomController.this.container.getWidth() >= 0 || ZoomController.this.container.getHeight() >= 0) {
                    ZoomController.this.zoomMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                    // Only a zoom-out is corrected; a zoom-in leaves the translation where the
                    // pivot placed it.
                    if (scaleFactor < 1) {
                        ZoomController.this.zoomMatrix.getValues(ZoomController.this.matrixValues);
                        Matrix matrix = ZoomController.this.zoomMatrix;
                        float[] values = ZoomController.this.matrixValues;
                        float translateX = values[2];
                        float translateY = values[5];
                        if (ZoomController.this.container.getWidth() > 0) {
                            float maxY = ZoomController.this.maxTranslateY;
                            // Example: with maxTranslateY 400, translateY -450 shifts down by 50
                            // to -400, and translateY 30 shifts up by 30 to 0.
                            if (translateY < (-maxY)) {
                                matrix.postTranslate(0.0f, -(translateY + maxY));
                            } else if (translateY > 0) {
                                matrix.postTranslate(0.0f, -translateY);
                            }
                        } else {
                            float maxX = ZoomController.this.maxTranslateX;
                            if (translateX < (-maxX)) {
                                matrix.postTranslate(-(translateX + maxX), 0.0f);
                            } else if (translateX > 0) {
                                matrix.postTranslate(-translateX, 0.0f);
                            }
                        }
                    }
                } else {
                    // In this branch, a zoom-out pulls both axes back to between minus their bound
                    // and zero.
                    ZoomController.this.zoomMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                    ZoomController.this.zoomMatrix.getValues(ZoomController.this.matrixValues);
                    Matrix matrix = ZoomController.this.zoomMatrix;
                    float[] values = ZoomController.this.matrixValues;
                    float translateX = values[2];
                    float translateY = values[5];
                    if (scaleFactor < 1) {
                        float maxX = ZoomController.this.maxTranslateX;
                        if (translateX < (-maxX)) {
                            matrix.postTranslate(-(translateX + maxX), 0.0f);
                        } else if (translateX > 0) {
                            matrix.postTranslate(-translateX, 0.0f);
                        }
                        float maxY = ZoomController.this.maxTranslateY;
                        if (translateY < (-maxY)) {
                            matrix.postTranslate(0.0f, -(translateY + maxY));
                        } else if (translateY > 0) {
                            matrix.postTranslate(0.0f, -translateY);
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
                ZoomController.this.touchState = 2;
                return true;
            }
        }

        public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                Function0<Unit> function0 = ZoomController.this.doubleTapAction;
                if (function0 != null) {
                    function0.invoke();
                }
                return ZoomController.this.doubleTapAction != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return false;
            }
        }

        /**
         * Both detectors take the container's context, so container must be assigned before this
         * runs.
         */
        public TouchHandler() {
            this.scaleDetector = new ScaleGestureDetector(ZoomController.this.container.getContext(), new ScaleHandler());
            this.gestureDetector = new GestureDetector(ZoomController.this.container.getContext(), new GestureListener());
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
            // The detectors are called in separate statements, not a short-circuit condition, so
            // both see every event.
            boolean onTouchEvent = this.gestureDetector.onTouchEvent(motionEvent);
            boolean onTouchEvent2 = this.scaleDetector.onTouchEvent(motionEvent);
            ZoomController.this.zoomMatrix.getValues(ZoomController.this.matrixValues);
            float[] values = ZoomController.this.matrixValues;
            float translateX = values[2];
            float translateY = values[5];
            PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
            // Android action codes: 0 is down, 1 up, 2 move, 5 another pointer down, and 6 a
            // pointer up.
            int actionMasked = motionEvent.getActionMasked();
            boolean handled = true;
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked == 5) {
                            ZoomController.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                            ZoomController.this.startPoint.set(ZoomController.this.lastPoint);
                            ZoomController.this.touchState = 2;
                        } else if (actionMasked == 6) {
                            // Lifting any one of several fingers returns to idle, so the remaining
                            // finger does not pan until a new down.
                            ZoomController.this.touchState = 0;
                        }
                    } else if (ZoomController.this.touchState == 2 || (ZoomController.this.touchState == 1 && (ZoomController.this.scale > ZoomController.this.minScale || ZoomController.this.canPan))) {
                        float dx = pointF.x - ZoomController.this.lastPoint.x;
                        float dy = pointF.y - ZoomController.this.lastPoint.y;
                        // The vertical slack grows with zoom: scale 2 and baseSize 50 allow 100
                        // pixels beyond each vertical bound.
                        float padding = ZoomController.this.scale * ZoomController.this.baseSize;
                        float newY = translateY + dy;
                        float zero = (float) 0;
                        // Keep the content within its vertical and horizontal bounds.
                        if (newY - padding > zero) {
                            // Example: translateY -100, dy 300 and padding 100 give newY 200. So
                            // dy becomes 200, and translateY stops at 100, the padding.
                            dy = (-translateY) + padding;
                        } else {
                            float maxY = ZoomController.this.maxTranslateY;
                            if (newY + padding < (-maxY)) {
                                dy = -((translateY + maxY) + padding);
                            }
                        }
                        float newX = translateX + dx;
                        // The horizontal bounds have no slack. For example, translateX -50 with dx
                        // 80 would reach 30, so dx becomes 50 and translateX stops at 0.
                        if (newX > zero) {
                            dx = -translateX;
                        } else {
                            float maxX = ZoomController.this.maxTranslateX;
                            if (newX < (-maxX)) {
                                dx = -(translateX + maxX);
                            }
                        }
                        ZoomController.this.zoomMatrix.postTranslate(dx, dy);
                        // The next move measures its delta from here, so each event pans only by
                        // its own movement.
                        ZoomController.this.lastPoint.set(pointF.x, pointF.y);
                    }
                } else {
                    ZoomController.this.touchState = 0;
                }
            } else {
                // A first finger starts a one-finger drag from its touch point.
                ZoomController.this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                ZoomController.this.startPoint.set(ZoomController.this.lastPoint);
                ZoomController.this.touchState = 1;
            }
            // Runs on every event, even when nothing changed, so the callback fires at the rate of
            // touch events.
            ZoomController.this.applyMatrix();
            // Reports the event as handled when either detector consumed it, regardless of the
            // panning above.
            if (!onTouchEvent && !onTouchEvent2) {
                handled = false;
            }
            return handled;
        }
    }

    public ZoomController(View container, Function1<? super Matrix, Unit> onMatrix) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(onMatrix, "onMatrix");
        this.container = container;
        this.onMatrixChanged = (Function1<Matrix, Unit>) onMatrix;
        this.minScale = 1.0f;
        this.maxScale = 5.0f;
        this.scale = 1.0f;
        this.baseMatrix = new Matrix();
        this.zoomMatrix = new Matrix();
        this.outputMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.lastPoint = new PointF();
        this.startPoint = new PointF();
        this.touchHandler = new TouchHandler();
        this.savedScale = 1.0f;
    }

    public final void updateMaxTranslateX() {
        // The excess width once scaled. Width 1000 at scale 2 gives 1000, so the x translation may
        // range from -1000 to 0; at scale 1 the bound is 0.
        this.maxTranslateX = (((float) this.container.getWidth()) * this.scale) - ((float) this.container.getWidth());
    }

    public final void updateMaxTranslateY() {
        // The same rule applies to height: height 600 at scale 1.5 gives 300.
        this.maxTranslateY = (((float) this.container.getHeight()) * this.scale) - ((float) this.container.getHeight());
    }

    // Combines the base and zoom matrices and hands the result to the callback.
    public final void applyMatrix() {
        Matrix matrix = this.outputMatrix;
        matrix.reset();
        matrix.set(this.baseMatrix);
        // postConcat applies the zoom after the base transform, so zoom and pan act in container
        // coordinates.
        matrix.postConcat(this.zoomMatrix);
        this.onMatrixChanged.invoke(this.outputMatrix);
    }
}
