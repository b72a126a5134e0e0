package app.ui.cell.value;

import com.quarolor.android.safe.cell.RightIconCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument action that calls resetBadge on the captured right-icon cell each time it runs and
 * returns Unit, fitting Function0 side-action slots such as ValueTextDelegate's.
 */
public final class ResetBadgeAction extends Lambda<Unit> implements Function0<Unit> {
    public final RightIconCell $cell;

    public ResetBadgeAction(RightIconCell rightIconCell) {
        super(0);
        this.$cell = rightIconCell;
    }

    public Unit invoke() {
        RightIconCell rightIconCell = this.$cell;
        rightIconCell.resetBadge();
        return Unit.INSTANCE;
    }
}
