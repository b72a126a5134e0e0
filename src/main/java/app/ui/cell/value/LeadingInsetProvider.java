package app.ui.cell.value;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps a decorate object's leading inset as a zero-argument function, querying it on every call
 * so the value is never cached.
 */
public final class LeadingInsetProvider extends Lambda<Integer> implements Function0<Integer> {
    public final ItemCellDecorate $decorate;

    public LeadingInsetProvider(ItemCellDecorate itemCellDecorate) {
        super(0);
        this.$decorate = itemCellDecorate;
    }

    public Integer invoke() {
        return Integer.valueOf(this.$decorate.getLeadingInset());
    }
}
