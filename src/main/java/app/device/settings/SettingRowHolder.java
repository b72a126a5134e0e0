/*
 * RecyclerView row holder for a settings row: the action-panel binding's root becomes the item
 * view, and the binding is kept for filling later.
 */
package app.device.settings;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActionPanelBinding;

public final class SettingRowHolder extends RecyclerView.ViewHolder {
    public final ActionPanelBinding binding;

    public SettingRowHolder(ActionPanelBinding actionPanelBinding) {
        super(actionPanelBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionPanelBinding, "binding");
        this.binding = actionPanelBinding;
    }
}
