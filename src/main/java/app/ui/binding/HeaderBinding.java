/*
 * Binds a dashboard HeaderItem to a HeaderView by copying the item's title into the header.
 * setVariable stores the item, sets bit 1 in dirtyFlags and requests a rebind. executeBindings
 * then reads and clears the flags under the instance lock and pushes the title when bit 1 or bit 2
 * is set. invalidateAll sets bit 2, so a full refresh also rewrites the title.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.answer.R;

import app.devices.dashboard.DashboardItem;

public class HeaderBinding extends BaseHeaderBinding {

    public long dirtyFlags = -1L;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one view from the layout, and index 0 is the header.
        super(bindingComponent, root, 0, (HeaderView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.header.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        DashboardItem.HeaderItem viewModel = this.viewModel;
        String title = null;
        // Mask 3 covers the view-model bit and the invalidateAll bit, so after invalidateAll
        // (flags 2) the title is rewritten, as null if no item is set.
        long viewModelChanged = dirtyFlags & 3L;
        if (viewModelChanged != 0L && viewModel != null) {
            title = viewModel.title;
        }

        if (viewModelChanged != 0L) {
            this.header.setTitleText(title);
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
        boolean handled = false;
        if (4 == variableId) {
            this.viewModel = (DashboardItem.HeaderItem) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(4);
            this.requestRebind();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
