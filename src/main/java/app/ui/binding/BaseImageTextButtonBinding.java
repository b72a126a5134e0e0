/*
 * Abstract data-binding holder for a device row made of an icon, a title, a subtitle and a round
 * button. Subclasses pass in the four views and implement setViewModel to store the DeviceItem and
 * schedule a rebind of those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.round.RoundButton;

import app.devices.dashboard.DashboardItem;

public abstract class BaseImageTextButtonBinding extends ViewDataBinding {

    public static final int BASE_INDEX = 0;
    public final RoundButton button;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public DashboardItem.DeviceItem viewModel;

    public BaseImageTextButtonBinding(Object component, View root, int localFieldCount, ImageView icon, TextView title, TextView subtitle, RoundButton button) {
        super(component, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
    }

    public abstract void setViewModel(DashboardItem.DeviceItem deviceItem);
}
