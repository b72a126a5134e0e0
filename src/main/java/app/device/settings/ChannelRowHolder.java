/*
 * RecyclerView row holder for a header row: the binding's root view becomes the item view, and the
 * binding is kept so the row can be filled later.
 */
package app.device.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractHeaderBinding;

public final class ChannelRowHolder extends RecyclerView.ViewHolder {
    public final AbstractHeaderBinding binding;

    public ChannelRowHolder(AbstractHeaderBinding abstractHeaderBinding) {
        super(abstractHeaderBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(abstractHeaderBinding, "binding");
        this.binding = abstractHeaderBinding;
    }
}
