package app.ui.cell.value;

import com.quarolor.android.safe.cell.IconValueCell;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the cell's auto-size flag on each invocation, so ValueTextDelegate sees later changes to
 * the flag instead of a value taken at construction.
 */
public final class AutoSizeProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public final IconValueCell $cell;

    public AutoSizeProvider(IconValueCell iconValueCell) {
        super(0);
        this.$cell = iconValueCell;
    }

    public Boolean invoke() {
        return Boolean.valueOf(this.$cell.getAutoSizeEnabled());
    }
}
