/*
 * Data binding that shows a dashboard HeaderItem's title in a single TextView. Setting the view
 * model or invalidating marks a dirty bit and requests a rebind. executeBindings later copies the
 * title into the view, and the flags are read and cleared under the object's lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.devices.dashboard.DashboardItem.HeaderItem;
import com.quarolor.answer.R;

public class ConnectionBinding extends BaseTitleTextBinding {
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. Starting at -1 keeps
     * hasPendingBindings true until the first executeBindings.
     */
    public long mDirtyFlags = -1;

    public ConnectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
            , (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending view-model bit is replaced; the mask 3 in
            // executeBindings still triggers the same rebind.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            this.setViewModel((HeaderItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(HeaderItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        String viewModelTitle = null;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HeaderItem viewModel = this.viewModel;

        // With no view model the title stays null, so the TextView is cleared rather than left
        // with old text.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                viewModelTitle = viewModel.title;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }

    }
}
