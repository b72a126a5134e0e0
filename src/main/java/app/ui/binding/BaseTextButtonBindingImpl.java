/*
 * Data binding for a single text button that shows a dashboard footer item. setViewModel and
 * invalidateAll record what changed in dirtyFlags and ask for a rebind. executeBindings then
 * clears the flags under the lock and applies only the affected parts: the item's text resource on
 * either bit, and the click listener on a full rebind. Clicks reach onItemClick, which calls the
 * current item's callback.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.TextButton;
import com.quarolor.answer.R;

import app.devices.dashboard.DashboardItem;
import app.ui.listeners.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Concrete subclass of BaseTextButtonBinding */
public class BaseTextButtonBindingImpl extends BaseTextButtonBinding implements ClickListener.OnItemClickListener {

    /**
     * Flag bits are 1 for footer item set and 2 for full rebind. The constructor replaces the
     * start value with 2.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickListener;

    public BaseTextButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared, and one view is mapped from the layout; index 0 is the
        // button.
        super(bindingComponent, root, 0, (TextButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the layout tag that the mapping used to locate the button.
        this.button.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        // onItemClick ignores the id it receives, so any click through this listener runs the
        // footer callback.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Runs the footer's click callback. A missing item or callback means no action.
     */
    @Override
    public final void onItemClick(int clickedViewId, View view) {
        DashboardItem.FooterItem viewModel = this.viewModel;
        if (viewModel != null) {
            Function0<Unit> footerClickListener = viewModel.clickListener;
            if (footerClickListener != null) {
                footerClickListener.invoke();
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

        int textResId = 0;
        DashboardItem.FooterItem viewModel = this.viewModel;
        // Either bit makes the text be re-read. Example: after setViewModel alone the flags are 1,
        // so the text is set and the listener is left as it is. After invalidateAll the flags are
        // 2, so both are applied.
        long viewModelChanged = 3L & dirtyFlags;
        if (viewModelChanged != 0L && viewModel != null) {
            textResId = viewModel.text;
        }

        // The listener is set only on a full rebind. The callback is looked up from the current
        // item at click time.
        if ((dirtyFlags & 2L) != 0L) {
            this.button.setOnClickListener(this.clickListener);
        }

        if (viewModelChanged != 0L) {
            this.button.setText(textResId);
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
        boolean handled;
        // Variable id 2 is the footer item. Other ids are reported as unhandled.
        if (2 == variableId) {
            // A value of another type makes the cast throw, while null is accepted and clears the
            // item.
            this.setViewModel((DashboardItem.FooterItem) value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(DashboardItem.FooterItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The bit is ORed in, so a full rebind that invalidateAll left pending is kept.
            this.dirtyFlags |= 1L;
        }

        // Notifies with id 2, the same id that setVariable accepts for this item.
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }
}
