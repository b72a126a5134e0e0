/*
 * Provides an abstract pill-shaped Material button with fully rounded corners, ignored elevation
 * and checkable behavior by default. Subclasses supply defaultChecked, which the constructor
 * applies when the layout gives no checked value and turns checkability off. A disabled-clickable
 * flag adds an extra drawable state and also blocks toggle, so taps cannot flip the checked state
 * while it is set. The start padding depends on whether an icon is present and is recomputed when
 * setIcon receives a different drawable.
 */
package app.ui.button.pill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.ui.button.ButtonAttrs;
import app.ui.button.StateAttrs;

import com.google.android.material.button.MaterialButton;
import com.quarolor.answer.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class PillButton extends MaterialButton {
    public boolean disabledClickable;

    public PillButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void applyPillPadding(Drawable drawable) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // No icon selects the end-padding dimension, an icon selects the start-padding dimension;
        // only the left padding changes and the other three sides keep their values.
        setPadding(context.getResources().getDimensionPixelSize(drawable == null ? R.dimen.safe_btn_pill_padding_end : R.dimen.safe_btn_pill_padding_start), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public int[] onCreateDrawableState(int i) {
        if (this.disabledClickable) {
            // One spare slot is reserved for the merged disabled-clickable state.
            int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
            View.mergeDrawableStates(onCreateDrawableState, StateAttrs.checkedState);
            Intrinsics.checkNotNullExpressionValue(onCreateDrawableState, "drawableState");
            return onCreateDrawableState;
        }
        int[] onCreateDrawableState2 = super.onCreateDrawableState(i);
        Intrinsics.checkNotNullExpressionValue(onCreateDrawableState2, "super.onCreateDrawableState(extraSpace)");
        return onCreateDrawableState2;
    }

    /**
     * Checked changes are ignored while the button is not checkable, so a non-checkable pill keeps
     * whatever state it already has.
     */
    public void setChecked(boolean checked) {
        if (isCheckable()) {
            super.setChecked(checked);
        }
    }

    /**
     * Left empty so any elevation passed in has no effect on this button.
     */
    public void setElevation(float f) {
    }

    public final void setDisabledClickable(boolean disabledClickable) {
        this.disabledClickable = disabledClickable;
        refreshDrawableState();
    }

    public void setIcon(Drawable drawable) {
        // Padding is recomputed only when the new drawable differs by equals from the current one,
        // checked before the superclass stores it.
        if (!Intrinsics.areEqual(getIcon(), drawable)) {
            applyPillPadding(drawable);
        }
        super.setIcon(drawable);
    }

    public void toggle() {
        // Toggling needs the button to be checkable and not disabled-clickable; otherwise the call
        // does nothing.
        if (isCheckable() && !this.disabledClickable) {
            super.toggle();
        }
    }

    public PillButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // Made checkable first so the setChecked call below is not ignored by the override.
        setCheckable(true);
        com.google.android.material.shape.ShapeAppearanceModel.Builder builder = com.google.android.material.shape.ShapeAppearanceModel.builder();
        com.google.android.material.shape.CornerSize corner = com.google.android.material.shape.ShapeAppearanceModel.PILL;
        builder.setTopLeftCornerSize(corner);
        builder.setTopRightCornerSize(corner);
        builder.setBottomRightCornerSize(corner);
        builder.setBottomLeftCornerSize(corner);
        setShapeAppearanceModel(builder.build());
        setElevation(0.0f);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ButtonAttrs.pillAttrs, i, 0);
            // Index 2 is the checkable attribute, defaulting to true when absent.
            boolean checkable = obtainStyledAttributes.getBoolean(2, true);
            if (obtainStyledAttributes.hasValue(0)) {
                setChecked(obtainStyledAttributes.getBoolean(0, defaultChecked()));
            } else if (!checkable && isEnabled()) {
                super.setChecked(defaultChecked());
            }
            // Set after the checked state so a pill made non-checkable keeps the state chosen just
            // above.
            setCheckable(checkable);
            if (obtainStyledAttributes.hasValue(1)) {
                setDisabledClickable(obtainStyledAttributes.getBoolean(1, false));
            }
            obtainStyledAttributes.recycle();
        }
        // Runs on every construction, with or without attributes, so the start padding matches the
        // current icon.
        applyPillPadding(getIcon());
    }

    /**
     * Checked value given to an enabled pill whose layout has no checked attribute and sets
     * checkable to false.
     */
    public abstract boolean defaultChecked();
}
