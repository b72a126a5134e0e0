/*
 * Provides an abstract Material button whose measured width is capped at a maximum dimension and
 * which can show an extra disabled-but-clickable drawable state. The flag is set from the
 * disabled-clickable style attribute in the constructor or through setDisabledClickable; both
 * paths refresh the drawable state, and onCreateDrawableState then merges the extra state into the
 * array. Elevation is set to zero at construction.
 */
package app.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.quarolor.answer.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseButton extends MaterialButton {
    public final int maxWidth = getResources().getDimensionPixelSize(R.dimen.safe_tablet_maxWidth);

    /**
     * When true, onCreateDrawableState adds StateAttrs.checkedState; change it through
     * setDisabledClickable so the drawable state is rebuilt.
     */
    public boolean disabledClickable;

    public BaseButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public int[] onCreateDrawableState(int i) {
        if (this.disabledClickable) {
            // One extra slot is reserved because mergeDrawableStates writes the single extra state
            // into the spare room of this array.
            int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
            View.mergeDrawableStates(onCreateDrawableState, StateAttrs.checkedState);
            Intrinsics.checkNotNullExpressionValue(onCreateDrawableState, "drawableState");
            return onCreateDrawableState;
        }
        int[] onCreateDrawableState2 = super.onCreateDrawableState(i);
        Intrinsics.checkNotNullExpressionValue(onCreateDrawableState2, "super.onCreateDrawableState(extraSpace)");
        return onCreateDrawableState2;
    }

    // Caps the measured width at the tablet maximum
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = this.maxWidth;
        if (size > maxWidth) {
            // Keeps the parent's measure mode and lowers only the size; e.g. a 1200 px width spec
            // against a 600 px maximum is measured as 600 px.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDisabledClickable(boolean disabledClickable) {
        this.disabledClickable = disabledClickable;
        refreshDrawableState();
    }

    public BaseButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        super.setElevation(0.0F);
        if (attributeSet != null) {
            // The array has one entry, so index 0 below is the disabled-clickable attribute.
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, ButtonAttrs.disabledAttrs, i, 0);
            try {
                // The flag is changed only when the attribute is present, so an absent attribute
                // leaves it false.
                if (obtainStyledAttributes.hasValue(0)) {
                    setDisabledClickable(obtainStyledAttributes.getBoolean(0, false));
                }
            } finally {
                // Recycled in finally so the typed array is released even if reading it throws.
                obtainStyledAttributes.recycle();
            }
        }
    }
}
