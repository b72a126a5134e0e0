/*
 * Draws a soft shadow for one child: its shape is added to a path, the path is rendered with a
 * shadow layer into an offscreen bitmap padded by the radius and offsets, and the bitmap is
 * painted onto the parent canvas at the child's position with the shape clipped out. Path, rects
 * and paint are fields reused on every call, so calls on one drawer must not overlap.
 */
package app.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;
import app.shape.ShapeAppearanceKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowDrawer {
    public final Paint paint;
    public final Path path = new Path();
    public Rect drawingRect = new Rect();
    public final RectF drawingRectF = new RectF();
    /**
     * Translucent black, alpha 38 of 255, used as the shadow layer color.
     */
    public final int shadowColor = Color.argb(38, 0, 0, 0);

    public ShadowDrawer() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }

    public final void drawShadow(Canvas canvas, View view) {
        Bitmap bitmap;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(view, "child");
        if (view instanceof ShadowView) {
            view.getDrawingRect(this.drawingRect);
            this.drawingRectF.set(this.drawingRect);
            ShadowConfig shadowConfig = ((ShadowView) view).getShadowConfig();
            // A zero radius means no shadow, and returning here skips the bitmap allocation.
            if (shadowConfig.shadowRadius == 0) {
                return;
            }
            shadowConfig.shadowPath.addToPath(this.path, this.drawingRectF);
            this.paint.setShadowLayer(ShapeAppearanceKt.scaleDimen(shadowConfig.shadowRadius), ShapeAppearanceKt.scaleDimen(shadowConfig.shadowOffsetX), ShapeAppearanceKt.scaleDimen(shadowConfig.shadowOffsetY), this.shadowColor);
            // Example: a 100x50 rect with radius 8, offsetX -4 and offsetY 6 gives a 120x72
            // bitmap.
            int width = (this.drawingRect.width() + (shadowConfig.shadowRadius * 2)) + Math.abs(shadowConfig.shadowOffsetX);
            int height = (this.drawingRect.height() + (shadowConfig.shadowRadius * 2)) + Math.abs(shadowConfig.shadowOffsetY);
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "Bitmap.createBitmap(\n   …g.ARGB_8888\n            )");
            Canvas canvas2 = new Canvas(createBitmap);
            float translateX;
            float shadowRadius = (float) shadowConfig.shadowRadius;
            if (shadowConfig.shadowOffsetX >= 0) {
                bitmap = createBitmap;
                translateX = shadowRadius;
            } else {
                bitmap = createBitmap;
                // A negative x offset spills the shadow left, so the path shifts right by it too;
                // in the example translateX is 4 + 8 = 12.
                translateX = ((float) Math.abs(shadowConfig.shadowOffsetX)) + shadowRadius;
            }
            if (shadowConfig.shadowOffsetY < 0) {
                // shadowRadius now holds the y translation; with offsetY 6 it stays 8.
                shadowRadius += (float) Math.abs(shadowConfig.shadowOffsetY);
            }
            canvas2.translate(translateX, shadowRadius);
            canvas2.drawPath(this.path, this.paint);
            canvas.save();
            // Moves the origin to the child's laid-out position plus its translation, where the
            // path's coordinates apply.
            canvas.translate(((float) view.getLeft()) + view.getTranslationX(), ((float) view.getTop()) + view.getTranslationY());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Clipping out the shape keeps the shadow from painting inside the child's
                // outline.
                canvas.clipOutPath(this.path);
            } else {
                canvas.clipPath(this.path, Region.Op.DIFFERENCE);
            }
            // The negative offsets undo the offscreen translation so the path lines up with the
            // child.
            canvas.drawBitmap(bitmap, -translateX, -shadowRadius, null);
            canvas.restore();
            // A new bitmap is created on every draw and released here once painted.
            bitmap.recycle();
        }
    }
}
