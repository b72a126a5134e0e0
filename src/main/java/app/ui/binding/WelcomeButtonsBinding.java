/*
 * Wires a welcome screen's vertical button module and description area to four click listeners and
 * routes their clicks to WelcomeViewModel navigation events. The listeners are attached on the
 * full pass that invalidateAll schedules (bit 0x2). setVariable stores the view model and marks
 * bit 0x1, which triggers a rebind but changes no view. Click handlers read the view model field
 * at click time, so a model set after binding still receives the events, and a null model makes
 * clicks do nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.ButtonModuleCallback;
import app.listeners.LongClickListener;
import app.ui.listeners.ClickListener;
import app.welcome.ui.WelcomeViewModel;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.welcome.WelcomeDestination;

import java.util.Objects;

public class WelcomeButtonsBinding extends DescriptionModuleBinding implements ClickListener.OnItemClickListener {
    /**
     * The listener ids are: mCallback24 is 3, mCallback25 is 4, mCallback26 is 1 and mCallback27
     * is 2; onItemClick switches on these ids.
     */
    public final View.OnClickListener mCallback24;
    public final View.OnClickListener mCallback25;
    public final View.OnClickListener mCallback26;
    public final View.OnClickListener mCallback27;

    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    public WelcomeButtonsBinding(DataBindingComponent component, View root) {
        // The layout maps three views: index 0 is the root, 1 the description area and 2 the
        // button module.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, null));
    }

    private WelcomeButtonsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(component, root, 0, (VerticalButtonModule) bindings[2], (DescriptionArea) bindings[1]);
        verticalButtonModule.setTag(null);
        descriptionArea.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback24 = new ClickListener(this, 3);
        mCallback25 = new ClickListener(this, 4);
        mCallback26 = new ClickListener(this, 1);
        mCallback27 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Ids 1 (description area button) and 3 (primary module button) go to MainApp, 4
        // (secondary module button) goes to Login, and 2 (long press on the description area)
        // posts no event.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        WelcomeViewModel viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.navigationEvents.setValue(WelcomeDestination.Login);
                        }
                    }
                } else {
                    WelcomeViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.navigationEvents.setValue(WelcomeDestination.MainApp);
                    }
                }
            } else {
                WelcomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Objects.requireNonNull(viewModel);
                }
            }
        } else {
            WelcomeViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.navigationEvents.setValue(WelcomeDestination.MainApp);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Only the full-invalidation bit wires listeners; the view-model bit 0x1 alone skips this
        // block because the listeners do not depend on the model.
        if ((dirtyFlags & 2L) != 0L) {
            VerticalButtonModule verticalButtonModule = this.verticalButtonModule;
            View.OnClickListener secondaryListener = this.mCallback25;
            View.OnClickListener primaryListener = this.mCallback24;
            verticalButtonModule.setOnClickListener(new ButtonModuleCallback(primaryListener, verticalButtonModule, secondaryListener));
            descriptionArea.setOnButtonClickListener(mCallback26);
            View view = this.descriptionArea;
            View.OnClickListener listener = mCallback27;
            view.setOnLongClickListener(new LongClickListener(listener, view));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 so the next pass rewires every listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result;
        if (5 == variableId) {
            // The cast throws for a value that is not a WelcomeViewModel.
            viewModel = (WelcomeViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }
}
