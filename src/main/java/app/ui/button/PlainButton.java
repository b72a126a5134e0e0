package app.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import i0.q.c.Intrinsics;

/**
 * Concrete BaseButton adding no behaviour of its own.
 */
public final class PlainButton extends BaseButton {
    public PlainButton(Context context, AttributeSet attributeSet, int i) {
        Intrinsics.e(context, "context");
        super(context, attributeSet, i);
    }
}
