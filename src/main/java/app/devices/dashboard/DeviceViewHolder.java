/*
 * Holds one device row's view binding, passing its root view to RecyclerView as the item view.
 */
package app.devices.dashboard;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BaseImageTextButtonBinding;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final BaseImageTextButtonBinding binding;

    public DeviceViewHolder(BaseImageTextButtonBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
