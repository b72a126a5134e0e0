/*
 * Binds the settings layout's progress bar to the view model's loading LiveData. Three dirty bits
 * drive it: 1 for a loading change reported through onFieldChange, 2 for a new view model from
 * setVariable, and 4 for a full refresh from invalidateAll. executeBindings reads loading whenever
 * any of these bits is set. The device list is mapped but never bound here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolor.answer.R;
import com.quarolor.answer.device.settings.SettingsViewModel;

import app.helpers.AppExtensionsKt;

public class SettingsBindingImpl extends SettingsBinding {

    /**
     * Maps the devices_settings id to index 2 of the bindings array, so mapBindings can place that
     * view even though no expression targets it.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.devices_settings, 2);
    }

    public final FrameLayout loadingContainer;

    public long dirtyFlags = -1L;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views: index 0 is the root FrameLayout, 1 the progress bar, and 2 the device list
        // found through viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single LiveData slot, used for loading.
        super(bindingComponent, root, 1, (RecyclerView) bindings[2], (ProgressBar) bindings[1]);
        this.progressBar.setTag(null);
        this.loadingContainer = (FrameLayout) bindings[0];
        this.loadingContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        boolean isLoading;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel settingsViewModel = this.mViewModel;
        // 7 covers all three bits, so any change re-reads loading and re-registers slot 0 against
        // the current model. With a null model the slot is unregistered and isLoading becomes
        // false.
        if ((j & 7) != 0) {
            Boolean bool = null;
            LiveData<Boolean> liveData = settingsViewModel != null ? settingsViewModel.loading : null;
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                bool = liveData.getValue();
            }
            isLoading = ViewDataBinding.safeUnbox(bool);
        } else {
            isLoading = false;
        }
        if ((7 & j) != 0) {
            AppExtensionsKt.setVisibleOrGone(this.progressBar, isLoading);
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (loading) is registered, and only a whole-value change (fieldId 0) sets bit
        // 1.
        if (localFieldId != 0) {
            return false;
        } else {
            LiveData<Boolean> liveData = (LiveData<Boolean>) object;
            if (fieldId != 0) {
                return false;
            } else {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean settingsViewModel;
        // Accepts only variable id 5; bit 2 makes the next pass register loading on the new model.
        if (5 == variableId) {
            this.mViewModel = (SettingsViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(5);
            requestRebind();
            settingsViewModel = true;
        } else {
            settingsViewModel = false;
        }
        return settingsViewModel;
    }
}
