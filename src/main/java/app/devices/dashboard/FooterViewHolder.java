/*
 * Holds the footer row's text-button binding and passes its root to RecyclerView; as a
 * DividerlessCell it returns 0 for both its leading and trailing insets.
 */
package app.devices.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseTextButtonBinding;
import app.ui.cell.value.DividerlessCell;

public final class FooterViewHolder extends RecyclerView.ViewHolder implements DividerlessCell {
    public final BaseTextButtonBinding binding;

    public FooterViewHolder(BaseTextButtonBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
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
