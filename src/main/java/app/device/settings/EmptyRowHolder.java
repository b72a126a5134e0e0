/*
 * RecyclerView row holder for a text-button row that keeps its binding for later filling and, as a
 * DividerlessCell, reports its insets.
 */
package app.device.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextButtonBinding;
import app.ui.cell.value.DividerlessCell;

public final class EmptyRowHolder extends RecyclerView.ViewHolder implements DividerlessCell {
    public final TextButtonBinding binding;

    public EmptyRowHolder(TextButtonBinding textButtonBinding) {
        super(textButtonBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textButtonBinding, "binding");
        this.binding = textButtonBinding;
    }

    @Override
    public int getTrailingInset() {
        return 0;
    }

    @Override
    public int getLeadingInset() {
        return 0;
    }
}
