/*
 * Abstract data-binding holder for a dashboard footer shown as one TextButton. Subclasses store a
 * FooterItem through setViewModel and bind it to the button passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.TextButton;

import app.devices.dashboard.DashboardItem;

public abstract class BaseTextButtonBinding extends ViewDataBinding {
    public static final int BASE_INDEX = 0;
    public DashboardItem.FooterItem viewModel;
    public final TextButton button;

    public BaseTextButtonBinding(Object component, View root, int localFieldCount, TextButton button) {
        super(component, root, localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(DashboardItem.FooterItem footerItem);
}
