/*
 * An abstract seek bar that paints itself instead of using the stock track and thumb: the
 * constructor clears both, and onDraw draws in three steps. The subclass's drawThumb gets the x of
 * the current progress, an optional marker line is drawn at defaultPosition, and thumbDrawable is
 * drawn centered at that same x. progressToX maps progress linearly onto the width left after
 * insetting half the thumb's width on each side. The one Paint is shared, and onDraw recolors it
 * on each frame.
 */
package app.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarolor.answer.R;

public abstract class SliderBase extends AppCompatSeekBar {
    public int progressColor;
    public int backgroundProgressColor;
    public Drawable thumbDrawable;
    public int barHeight;
    public int defaultStrokeHeight;
    /**
     * Null means no marker line is drawn.
     */
    public Integer defaultPosition;
    /**
     * Reused for the marker; its color is set again on every draw.
     */
    public final Paint paint;

    public final Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }

    public final void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
    }

    public final int getProgressColor() {
        return this.progressColor;
    }

    public final void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public final int getBackgroundProgressColor() {
        return this.backgroundProgressColor;
    }

    public final void setBackgroundProgressColor(int backgroundProgressColor) {
        this.backgroundProgressColor = backgroundProgressColor;
    }

    /**
     * Example: width 300 and a thumb 40 wide give 260; with no thumb drawable it is the full
     * width.
     */
    public final float getBarWidth() {
        return this.getWidth() - this.thumbHalfWidth() * 2f;
    }

    public final int getBarHeight() {
        return this.barHeight;
    }

    public final void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public final int getDefaultStrokeHeight() {
        return this.defaultStrokeHeight;
    }

    public final void setDefaultStrokeHeight(int defaultStrokeHeight) {
        this.defaultStrokeHeight = defaultStrokeHeight;
    }

    public final Integer getDefaultPosition() {
        return this.defaultPosition;
    }

    public final void setDefaultPosition(Integer defaultPosition) {
        this.defaultPosition = defaultPosition;
        // Redraws at once so the marker moves; the other setters do not invalidate.
        this.invalidate();
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public int getMin() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // ProgressBar.getMin exists only from API 26, so older systems always use 0 as the
        // minimum.
        return sdkVersion >= Build.VERSION_CODES.O ? super.getMin() : 0;
    }

    /**
     * Called first in onDraw, so what it paints lies beneath the marker line and thumbDrawable.
     */
    public abstract void drawThumb(Canvas canvas, float x);

    public SliderBase(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public SliderBase(Context context, AttributeSet attributes, int defaultStyleResId) {
        super(context, attributes, defaultStyleResId);
        this.progressColor = context.getColor(R.color.safe_primary_base);
        this.backgroundProgressColor = context.getColor(R.color.safe_content_disabled);
        this.barHeight = this.getResources().getDimensionPixelSize(R.dimen.slider_bar_height);
        this.defaultStrokeHeight = this.getResources().getDimensionPixelSize(R.dimen.slider_default_stroke_height);
        Paint localPaint = new Paint();
        localPaint.setStyle(Paint.Style.FILL);
        // Same dimension as barHeight but as an unrounded float; it sets the marker line's
        // thickness.
        localPaint.setStrokeWidth(getResources().getDimension(R.dimen.slider_bar_height));
        this.paint = localPaint;

        // Clearing both leaves super.onDraw nothing stock to paint; the thumb comes only from the
        // thumbDrawable field.
        this.setProgressDrawable(null);
        this.setThumb(null);
    }

    public final float progressToX(int progress) {
        // Example: min 0, max 100, progress 25, width 300, thumb 40 wide: 260 * 25 / 100 = 65,
        // plus 20 gives 85. The math is float, so max equal to min yields NaN or infinity rather
        // than an exception.
        float progressToPixels = this.getBarWidth() * (progress - this.getMin()) / (this.getMax() - this.getMin());
        return progressToPixels + this.thumbHalfWidth();
    }

    public final float thumbHalfWidth() {
        Drawable thumbDrawable = this.getThumbDrawable();
        // A null thumb gives 0, so the bar spans the full width.
        return thumbDrawable != null ? thumbDrawable.getIntrinsicWidth() / 2f : 0f;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable thumb = this.getThumbDrawable();
        // setState runs only for stateful thumbs and returns true when the look changed, which is
        // when a redraw is needed.
        if (thumb != null && thumb.isStateful() && thumb.setState(this.getDrawableState())) {
            this.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progress = this.getProgress();

        final float progressX = this.progressToX(progress);

        // 1. Draw thumb
        this.drawThumb(canvas, progressX);

        // 2. Draw default line
        Integer defaultPosition = this.getDefaultPosition();
        if (defaultPosition != null) {
            final float defaultPositionX = this.progressToX(defaultPosition);

            // The marker takes the progress color when it sits at or left of the thumb on an
            // enabled bar; otherwise the background color.
            if (defaultPositionX <= progressX && this.isEnabled()) {
                this.getPaint().setColor(this.getProgressColor());
            } else {
                this.getPaint().setColor(this.getBackgroundProgressColor());
            }

            // Centers the line vertically: height 48 and stroke 16 give top 16 and bottom 32.
            float lineTop = (float) (this.getHeight() - this.getDefaultStrokeHeight()) / 2;
            float lineBottom = lineTop + (float) this.getDefaultStrokeHeight();

            canvas.drawLine(defaultPositionX, lineTop, defaultPositionX, lineBottom, this.getPaint());
        }

        // 3. Draws Thumb drawable
        Drawable thumb = this.getThumbDrawable();
        if (thumb != null) {
            float thumbCenterY = this.getHeight() / 2f;
            float halfThumbDrawableHeight = thumb.getIntrinsicHeight() / 2f;
            // The int casts truncate, so odd sizes can shift the bounds by a pixel.
            thumb.setBounds(
                    (int) (progressX - this.thumbHalfWidth()),
                    (int) (thumbCenterY - halfThumbDrawableHeight),
                    (int) (progressX + this.thumbHalfWidth()),
                    (int) (thumbCenterY + halfThumbDrawableHeight)
            );
            thumb.draw(canvas);
        }
    }


}
