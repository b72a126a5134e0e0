/*
 * Lets a RecyclerView adapter reach a title-text row's views through the typed binding kept on the
 * holder.
 */
package app.devices.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseTitleTextBinding;

/**
 * The binding's root view becomes the holder's itemView; the binding stays reachable for callers.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final BaseTitleTextBinding binding;

    public HeaderViewHolder(BaseTitleTextBinding baseTitleTextBinding) {
        super(baseTitleTextBinding.getRoot());
        // super must be the first statement, so getRoot runs on the binding before this check can
        // report a null binding.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseTitleTextBinding, "binding");
        this.binding = baseTitleTextBinding;
    }
}
