package app.ui.cell.value;

import android.view.View;
import android.widget.FrameLayout;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.answer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Side action for an icon-value cell that hides the centered badge container whenever the cell
 * currently has value text.
 */
public final class HideBadgeContainer extends Lambda<Unit> implements Function0<Unit> {
    public final IconValueCell $cell;

    public HideBadgeContainer(IconValueCell iconValueCell) {
        super(0);
        this.$cell = iconValueCell;
    }

    public Unit invoke() {
        // Only a non-null value hides the container; this action never makes it visible again.
        if (this.$cell.getValueText() != null) {
            FrameLayout frameLayout = (FrameLayout) this.$cell.getCachedView(R.id.badgeContainerCenter);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "badgeContainerCenter");
            // GONE removes the container from layout, freeing its space instead of only hiding it.
            frameLayout.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
