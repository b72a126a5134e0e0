/*
 * Abstract data-binding holder for a dashboard header row, keeping the HeaderView given by a
 * subclass and the HeaderItem view model that subclass binds into it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.header.HeaderView;

import app.devices.dashboard.DashboardItem;

public abstract class BaseHeaderBinding extends ViewDataBinding {
    public DashboardItem.HeaderItem viewModel;
    public final HeaderView header;

    public BaseHeaderBinding(Object component, View root, int localFieldCount, HeaderView header2) {
        super(component, root, localFieldCount);
        this.header = header2;
    }
}
