/*
 * A round text badge whose size setting drives its height, minimum width, horizontal padding and
 * text appearance, and whose background tint comes from a color resource. setSize stores the size
 * first and then reads the field back to choose the text appearance, so the assignment has to stay
 * ahead of the second switch. getSize returns null until setSize has been called.
 */
package com.quarolor.android.safe.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.quarolor.answer.R;

import app.ui.badge.BadgeApi;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RoundBadge extends AppCompatTextView implements BadgeApi {
    public RoundBadge.Size size;

    protected RoundBadge() {
        super(null, null);
    }

    public RoundBadge(Context context) {
        super(context);
    }

    public RoundBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final RoundBadge.Size getSize() {
        return this.size;
    }

    /**
     * colorRes must name a color or color state list resource; the whole list becomes the
     * background tint, so state-dependent colors follow the view's state.
     */
    public final void setColor(int colorRes) {
        ColorStateList colors = this.getContext().getColorStateList(colorRes);
        this.setBackgroundTintList(colors);
    }

    public final void setSize(RoundBadge.Size value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.size = value;
        // First value is the height, second the horizontal padding
        Pair dimensions;
        switch (value.ordinal()) {
            case 0:
                dimensions = new Pair<>(0, 0);
                break;
            case 1:
                dimensions = new Pair<>(0, 0);
                break;
            case 2:
                dimensions = new Pair<>(0, 0);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The height also becomes the minimum width, so the badge is never narrower than it is
        // tall; only the left and right padding change, while top and bottom padding are kept.
        int height = ((Number) dimensions.getFirst()).intValue();
        int horizontalPadding = ((Number) dimensions.getSecond()).intValue();
        this.setHeight(height);
        this.setMinWidth(height);
        this.setPadding(horizontalPadding, this.getPaddingTop(), horizontalPadding, this.getPaddingBottom());
        int textAppearance;
        // SMALL gets the small text appearance; NORMAL and SIZE_20 share the regular one.
        switch (this.size.ordinal()) {
            case 0:
                textAppearance = R.style.TextAppearance_Safe_RoundBadge_Small;
                break;
            case 1:
            case 2:
                textAppearance = R.style.TextAppearance_Safe_RoundBadge;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.setTextAppearance(textAppearance);
        this.invalidate();
    }

    public static enum Size {
        SMALL,
        NORMAL,
        SIZE_20
    }
}
