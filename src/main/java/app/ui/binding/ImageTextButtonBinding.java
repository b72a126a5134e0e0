/*
 * Binds a dashboard DeviceItem to a row with an icon, a name, a coloured status line and a round
 * button, and forwards button clicks to the item's click callback with its device. setViewModel
 * stores the item, sets bit 1 of dirtyFlags and requests a rebind; invalidateAll sets bit 2.
 * executeBindings takes and clears the flags under the instance lock and refreshes all four views
 * when bit 1 or bit 2 is set. It attaches the click listener only when bit 2 is set, which the
 * constructor ensures by calling invalidateAll.
 */
package app.ui.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.R;

import app.device.Device;
import app.devices.dashboard.DashboardItem;
import app.helpers.AppExtensionsKt;
import app.ui.listeners.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImageTextButtonBinding extends BaseImageTextButtonBinding implements ClickListener.OnItemClickListener {

    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener buttonClickListener;

    public ImageTextButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: index 0 is the root ConstraintLayout, and indexes 1 to 4 are the
        // icon, title, subtitle and button, in the order the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ImageTextButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (RoundButton) bindings[4]);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener wraps this binding as its OnItemClickListener with id 1, and it is attached
        // to the button in executeBindings, not here.
        this.buttonClickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int clickedViewId, View view) {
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
        // The flags are copied and cleared together under the lock, so a setViewModel that arrives
        // during this pass leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DashboardItem.DeviceItem viewModel = this.viewModel;
        long viewModelChanged = 3L & dirtyFlags;
        int iconResId = 0;
        int statusTextResId;
        int statusTextColor;
        boolean disabledClickable;
        String name;
        if (viewModelChanged != 0L) {
            boolean liveViewButtonEnabled = false;
            int iconRes;
            int statusTextColorResId;
            if (viewModel != null) {
                name = viewModel.name;
                liveViewButtonEnabled = viewModel.isLiveViewButtonEnabled;
                statusTextResId = viewModel.statusText;
                iconRes = viewModel.icon;
                statusTextColorResId = viewModel.statusTextColor;
            } else {
                name = null;
                statusTextColorResId = 0;
                statusTextResId = 0;
                iconRes = 0;
            }
            // The button is disabled-clickable exactly when the live-view button is not enabled,
            // and with no item liveViewButtonEnabled stays false.
            disabledClickable = !liveViewButtonEnabled;
            Context context = getRoot().getContext();
            Object lock = androidx.core.content.ContextCompat.class;
            // The item's statusTextColor is treated as a colour resource id and resolved here to a
            // colour value through the root view's context.
            statusTextColor = context.getColor(statusTextColorResId);
            iconResId = iconRes;
        } else {
            name = null;
            statusTextColor = 0;
            disabledClickable = false;
            statusTextResId = 0;
        }

        if (viewModelChanged != 0L) {
            AppExtensionsKt.setAnimatedImageResource(this.icon, iconResId, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, name);
            this.subtitle.setText(statusTextResId);
            this.subtitle.setTextColor(statusTextColor);
            this.button.setDisabledClickable(disabledClickable);
        }

        // Only invalidateAll sets bit 2, so the listener is set on a full refresh rather than on
        // each item change.
        if ((dirtyFlags & 2L) != 0L) {
            this.button.setOnClickListener(this.buttonClickListener);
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
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable id 1 is handled, by forwarding it to setViewModel; any other id returns
        // false.
        if (1 == variableId) {
            this.setViewModel((DashboardItem.DeviceItem) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(DashboardItem.DeviceItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
