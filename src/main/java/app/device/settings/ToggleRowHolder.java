/*
 * RecyclerView row holder for a toggle row: the prompt binding's root becomes the item view, and
 * the binding is kept so the row can be filled later.
 */
package app.device.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractPromptBinding;

public final class ToggleRowHolder extends RecyclerView.ViewHolder {
    public final AbstractPromptBinding binding;

    public ToggleRowHolder(AbstractPromptBinding abstractPromptBinding) {
        super(abstractPromptBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(abstractPromptBinding, "binding");
        this.binding = abstractPromptBinding;
    }
}
