/*
 * Binds a SettingsItem.Footer to one TextButton. setModel marks bit 1 dirty and requests a rebind,
 * executeBindings sets the button text from the model's string resource, and a click runs the
 * model's click listener.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.answer.R;

import app.device.settings.SettingsItem;
import app.ui.listeners.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextButtonBindingImpl extends TextButtonBinding implements ClickListener.OnItemClickListener {

    public final View.OnClickListener mCallback4;

    public long dirtyFlags = -1L;

    public TextButtonBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The layout maps to one slot, and slot 0 is the button itself. That view has its tag
        // cleared and the root then carries this binding under R.id.dataBinding.
        super(bindingComponent, root, 0, (TextButton)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.actionButton.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback4 = new ClickListener((ClickListener.OnItemClickListener)this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        // With only one listener the index is ignored; a missing model or click listener makes the
        // click do nothing.
        final SettingsItem.Footer model = this.mModel;
        if (model != null) {
            final Function0<Unit> clickListener = model.getClickListener();
            if (clickListener != null) {
                clickListener.invoke();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int textRes = 0;
        final SettingsItem.Footer model = this.mModel;
        // Example: setModel alone leaves flags 1, so the text is read and set, but the listener
        // step (bit 2) is skipped.
        if ((dirtyFlags & 0x3L) != 0x0L && model != null) {
            textRes = model.getText();
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.actionButton.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.actionButton.setText(textRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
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
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Id 2 is the only variable accepted; other ids return false.
        if (2 == n) {
            this.setModel((SettingsItem.Footer) o);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setModel(final SettingsItem.Footer model) {
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }
}
