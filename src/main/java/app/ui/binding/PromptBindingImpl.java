/*
 * Shows the text of a SettingsItem.General in a TextView and forwards clicks on that view to the
 * model's click callback. setModel sets bit 0x1 and requests a rebind. executeBindings clears the
 * bits under the lock, sets model.text on label, and on a full rebind (0x2, from invalidateAll)
 * attaches clickListener. onItemClick reads the current model at click time, so a model replaced
 * later is used without reattaching the listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarolor.answer.R;

import app.device.settings.SettingsItem;
import app.ui.listeners.ClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PromptBindingImpl extends AbstractPromptBinding implements ClickListener.OnItemClickListener {

    public long mDirtyFlags = -1L;

    public final View.OnClickListener clickListener;

    public PromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener = new ClickListener(this, 1);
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
        SettingsItem.General model = this.model;
        // model.text
        String modelText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // read model.text
                modelText = ((model != null) ? model.text : null);
        }
        // Only bit 0x2 attaches the listener, so this happens on the first pass after construction
        // and after invalidateAll, not on each setModel.
        if ((dirtyFlags & 0x2L) != 0) {

            this.label.setOnClickListener(clickListener);
        }
        // Runs for a new model or a full rebind; a null model writes null text.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, modelText);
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
            // Id 3 goes through setModel, which sets bit 0x1 and notifies property 3.
            case 3 :
                setModel((SettingsItem.General) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SettingsItem.General model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        SettingsItem.General model = this.model;
        // model.clickListener != null
        boolean modelClickListenerJavaLangObjectNull = false;
        // model.clickListener
        kotlin.jvm.functions.Function0<kotlin.Unit> modelClickListener = null;



        modelJavaLangObjectNull = (model) != (null);
        // Both the model and its clickListener may be null, and a click then does nothing. For
        // example, a General item with text but a null clickListener still shows its text, yet
        // tapping it invokes nothing.
        if (modelJavaLangObjectNull) {


            modelClickListener = model.clickListener;

            modelClickListenerJavaLangObjectNull = (modelClickListener) != (null);
            if (modelClickListenerJavaLangObjectNull) {
                // model.clickListener.invoke()
                modelClickListener.invoke();
            }
        }
    }
}
