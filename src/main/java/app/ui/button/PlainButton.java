/*
 * Concrete final BaseButton with only the three-argument constructor, inheriting the width cap and
 * drawable-state handling unchanged.
 */
package app.ui.button;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class PlainButton extends BaseButton {
    public PlainButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
