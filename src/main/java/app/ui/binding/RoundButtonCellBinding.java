/*
 * Binds a dashboard DeviceItem to a single RoundButtonCell, setting its icon, icon size, sub text,
 * sub text colour, main text and button state. It also forwards round-button clicks to the item's
 * click callback with its device. setVariable with id 1 stores the item, sets bit 1 of dirtyFlags
 * and requests a rebind; invalidateAll sets bit 2. executeBindings takes and clears the flags
 * under the instance lock, updates the cell when bit 1 or bit 2 is set, and attaches the click
 * listener only when bit 2 is set.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.RoundButtonCell;
import com.quarolor.answer.R;

import app.device.Device;
import app.devices.dashboard.DashboardItem;
import app.ui.listeners.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RoundButtonCellBinding extends BaseRoundButtonCellBinding implements ClickListener.OnItemClickListener {

    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public RoundButtonCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (RoundButtonCell) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.cell.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener wraps this binding as its OnItemClickListener with id 1 and is attached to
        // the cell's round button during the first executeBindings after invalidateAll.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int clickedViewId, View view) {
        // The item is read at click time, and a null item or null callback makes the click do
        // nothing.
        DashboardItem.DeviceItem viewModel = this.viewModel;
        if (viewModel != null) {
            Function1<Device, Unit> itemClickListener = viewModel.clickListener;
            if (itemClickListener != null) {
                itemClickListener.invoke(viewModel.device);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DashboardItem.DeviceItem viewModel = this.viewModel;
        // Under mask 3, either a new item (bit 1) or a full refresh (bit 2) rebuilds every cell
        // property.
        long viewModelChanged = 3L & dirtyFlags;
        int iconResId = 0;
        int iconSize;
        int statusTextResId;
        boolean disabledClickable;
        String name;
        int statusTextColor;
        if (viewModelChanged != 0L) {
            boolean liveViewButtonEnabled = false;
            if (viewModel != null) {
                statusTextResId = viewModel.statusText;
                name = viewModel.name;
                liveViewButtonEnabled = viewModel.isLiveViewButtonEnabled;
                iconSize = viewModel.iconSize;
                iconResId = viewModel.icon;
                statusTextColor = viewModel.statusTextColor;
            } else {
                name = null;
                statusTextResId = 0;
                statusTextColor = 0;
                iconSize = 0;
            }
            disabledClickable = !liveViewButtonEnabled;
        } else {
            name = null;
            disabledClickable = false;
            statusTextResId = 0;
            statusTextColor = 0;
            iconSize = 0;
        }

        if (viewModelChanged != 0L) {
            RoundButtonCell iconCell = this.cell;
            Context context = iconCell.getContext();
            // A zero resource id clears the icon by passing null instead of looking up a drawable.
            iconCell.setIcon(iconResId != 0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconResId) : null);
            this.cell.setIconSize(iconSize);
            this.cell.setRoundButtonDisabledClickable(disabledClickable);
            RoundButtonCell subTextCell = this.cell;
            Context subTextContext = subTextCell.getContext();
            // Likewise, a zero status text id sets null sub text, so a missing item shows no
            // status line.
            subTextCell.setSubText(statusTextResId != 0 ? subTextContext.getText(statusTextResId) : null);
            RoundButtonCell colorCell = this.cell;
            // statusTextColor is passed to the cell as it is, unlike the image-text row, which
            // resolves it with getColor. A zero value skips the call and leaves the previous
            // colour in place.
            if (statusTextColor != 0) {
                colorCell.setSubTextColor(statusTextColor);
            }
            this.cell.setText(name);
        }

        // Bit 2 comes only from invalidateAll, so the listener is attached on full refreshes, not
        // on every item change.
        if ((dirtyFlags & 2L) != 0L) {
            this.cell.setRoundButtonClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Any id other than 1 returns false and leaves the item unchanged.
        if (1 == variableId) {
            this.viewModel = (DashboardItem.DeviceItem) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }
}
