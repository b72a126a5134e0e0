package app.ui.cell.value;

import android.widget.FrameLayout;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.answer.R;

import i0.Unit;
import i0.q.b.Function0;
import i0.q.c.Intrinsics;
import i0.q.c.Lambda;

public final class HideBadgeContainer extends Lambda implements Function0<Unit> {
    public final IconValueCell $cell;

    public HideBadgeContainer(IconValueCell iconValueCell) {
        this.$cell = iconValueCell;
        super(0);
    }

    public Object invoke() {
        // Only hides. A null value leaves the container as it is, so this never shows it again.
        if (this.$cell.getValueText() != null) {
            FrameLayout frameLayout = (FrameLayout) this.$cell.getCachedView(R.id.badgeContainerCenter);
            Intrinsics.d(frameLayout, "badgeContainerCenter");
            frameLayout.setVisibility(8);
        }
        return Unit.a;
    }
}
