/*
 * Shows the title of a SettingsItem.Header in a single TextView. setModel stores the model, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then takes and clears the bits under the
 * lock and writes model.title, or null when there is no model, into label. Bit 0x2 is the
 * full-rebind bit that invalidateAll sets at the end of construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarolor.answer.R;

import app.device.settings.SettingsItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderBindingImpl extends AbstractHeaderBinding {

    public long mDirtyFlags = -1L;

    public HeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The layout has one bound view: mapBindings is asked for a one-slot array whose slot 0 is
        // the label. Zero observed fields are passed because nothing is watched for changes.
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        SettingsItem.Header model = this.model;
        // model.title
        String modelTitle = null;

        // Mask 0x3 means either a new model (0x1) or a full rebind (0x2) re-reads and re-sets the
        // title. With no bits set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {


                // read model.title
                modelTitle = ((model != null) ? model.title : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, modelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

            // There are no observed fields, so only setModel and invalidateAll can mark this
            // binding dirty.
            return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 4 goes through setModel so the dirty bit and property notification are applied;
            // other ids return false.
            case 4 :
                setModel((SettingsItem.Header) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SettingsItem.Header model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
