/*
 * Wraps a PlaceholderBinding's root view as a RecyclerView row and reports zero leading and
 * trailing insets through DividerlessCell.
 */
package app.device.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PlaceholderBinding;
import app.ui.cell.value.DividerlessCell;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

public final class BindingViewHolder extends RecyclerView.ViewHolder implements DividerlessCell {
    /**
     * Only the root view reaches the base holder; the binding itself is not stored, so nothing
     * else of it can be reached from this holder.
     */
    public BindingViewHolder(@NonNull PlaceholderBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
    }

    @Override
    public int getLeadingInset() {
        return 0;
    }

    @Override
    public int getTrailingInset() {
        return 0;
    }
}
