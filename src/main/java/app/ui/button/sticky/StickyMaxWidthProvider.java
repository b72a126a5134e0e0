/*
 * Zero-argument function returning the maximum button width in pixels, read from a dimension
 * resource through the sticky module's resources on every invocation rather than cached.
 */
package app.ui.button.sticky;

import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.answer.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StickyMaxWidthProvider extends Lambda<Integer> implements Function0<Integer> {
    public final StickyButtonModule this$0;

    public StickyMaxWidthProvider(StickyButtonModule stickyButtonModule) {
        super(0);
        this.this$0 = stickyButtonModule;
    }

    public Integer invoke() {
        return this.this$0.getResources().getDimensionPixelSize(R.dimen.safe_btn_max_width);
    }
}
