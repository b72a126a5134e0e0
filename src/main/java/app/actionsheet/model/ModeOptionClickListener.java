/*
 * Click handler for one option cell in an action sheet list: it flips the cell's selected state,
 * copies that state into the item, which must be a ToggleActionItem or the cast throws, then
 * notifies a listener of the owning adapter chosen by the adapter's mode ordinal.
 */
package app.actionsheet.model;

import android.view.View;
import android.widget.FrameLayout;

import com.quarolor.android.safe.actionsheet.ActionSheetFragment;
import com.quarolor.android.safe.cell.IconValueCell;

public final class ModeOptionClickListener implements View.OnClickListener {
    public final IconValueCell cell;
    public final ActionSheetFragment.ViewHolder owner;
    public final ActionItem item;
    public final int position;

    public ModeOptionClickListener(IconValueCell cell, ActionSheetFragment.ViewHolder adapter, ActionItem item, int position) {
        this.cell = cell;
        this.owner = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FrameLayout cell = this.cell;
        // Reads the current state before flipping it, so repeated clicks alternate.
        cell.setSelected(!cell.isSelected());
        ((ToggleActionItem) this.item).selected = this.cell.isSelected();
        // The first mode reports only the position, the second also the new selection state
        switch (this.owner.adapter.mode.ordinal()) {
            // Other mode ordinals update the item but call no listener.
            case 0:
                this.owner.adapter.onItemSelectedListener.invoke(this.position);
                break;
            case 1:
                this.owner.adapter.onMultiSelectionChangedListener.invoke(this.position, this.cell.isSelected());
        }

    }
}
