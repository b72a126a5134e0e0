/*
 * Abstract data-binding base for a layout with one device options view; it keeps that view as a
 * final reference and leaves storing the DeviceControlsViewModel to a subclass's setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.streaming.pip.DeviceControlsViewModel;

import com.quarolor.answer.presentation.call.deviceOptions.DeviceOptionsView;

public abstract class DeviceOptionsBinding extends ViewDataBinding {
    public final DeviceOptionsView deviceOptions;
    public DeviceControlsViewModel viewModel;

    public DeviceOptionsBinding(Object bindingComponent, View root, int localFieldCount, DeviceOptionsView deviceOptions) {
        super(bindingComponent, root, localFieldCount);
        this.deviceOptions = deviceOptions;
    }

    /**
     * Assigning the public field directly skips whatever rebind the implementation performs here.
     */
    public abstract void setViewModel(DeviceControlsViewModel viewModel);
}
