package app.devices.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseTitleTextBinding;

/**
 * The binding's root view becomes the holder's itemView; the binding stays reachable for callers.
 */
public final class DeviceViewHolder2 extends RecyclerView.ViewHolder {
    public final BaseTitleTextBinding binding;

    public DeviceViewHolder2(BaseTitleTextBinding baseTitleTextBinding) {
        super(baseTitleTextBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseTitleTextBinding, "binding");
        this.binding = baseTitleTextBinding;
    }
}
