/*
 * Abstract data-binding holder for a header shown as a plain TextView title. Subclasses implement
 * setViewModel to store a HeaderItem and bind it to that view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.devices.dashboard.DashboardItem;

public abstract class BaseTitleTextBinding extends ViewDataBinding {
    public static final int BASE_INDEX = 0;
    public DashboardItem.HeaderItem viewModel;
    public final TextView title;

    public BaseTitleTextBinding(Object component, View root, int localFieldCount, TextView title) {
        super(component, root, localFieldCount);
        this.title = title;
    }

    public abstract void setViewModel(DashboardItem.HeaderItem headerItem);
}
