/*
 * Abstract data-binding holder for a device row drawn as a single RoundButtonCell, pairing that
 * cell with the DeviceItem view model a subclass binds into it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.RoundButtonCell;

import app.devices.dashboard.DashboardItem;

public abstract class BaseRoundButtonCellBinding extends ViewDataBinding {

    public final RoundButtonCell cell;
    public DashboardItem.DeviceItem viewModel;

    public BaseRoundButtonCellBinding(Object component, View root, int localFieldCount, RoundButtonCell cell) {
        super(component, root, localFieldCount);
        this.cell = cell;
    }
}
