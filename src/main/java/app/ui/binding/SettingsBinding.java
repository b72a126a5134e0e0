/*
 * Declares the abstract settings binding: the device list, a progress bar, and the
 * SettingsViewModel that the subclass reads when binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolor.answer.device.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    public final RecyclerView devicesList;

    public final ProgressBar progressBar;

    public SettingsViewModel mViewModel;

    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView devicesList, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devicesList = devicesList;
        this.progressBar = progressBar;
    }
}
