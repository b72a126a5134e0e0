/*
 * Lazily supplies the base content color list for a round button, taking it from the theme
 * attribute at runtime or from a fixed color resource in a design-time preview.
 */
package app.ui.button.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import app.helpers.AppExtensionsKt;

import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoundTintProvider extends Lambda<ColorStateList> implements Function0<ColorStateList> {
    public final RoundButton this$0;
    public final Context $context;

    public RoundTintProvider(RoundButton roundButton, Context context) {
        super(0);
        this.this$0 = roundButton;
        this.$context = context;
    }

    public ColorStateList invoke() {
        // isInEditMode is true only in layout editor previews, so a running app always takes the
        // theme attribute path.
        if (!this.this$0.isInEditMode()) {
            return AppExtensionsKt.getColorListFromAttrs(this.$context, R.attr.colorContentBase);
        }
        return this.$context.getColorStateList(R.color.safe_content_base);
    }
}
