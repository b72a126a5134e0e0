/*
 * Keeps a layout's views in step with five LiveData<Boolean> values of a DevicesViewModel and
 * sends user actions back to it. setVariable, invalidateAll and LiveData changes each set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object's lock, re-registers and reads only the LiveData whose bits are set, and updates the
 * matching views. A pull-to-refresh calls refreshDevices(true) through onRefresh, and a click on
 * the action button posts DismissRequested through onItemClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.answer.R;
import com.quarolor.answer.device.dashboard.DevicesViewModel;

import app.helpers.AppExtensionsKt;
import app.devices.dashboard.DashboardAction;
import app.ui.listeners.ClickListener;
import app.ui.listeners.SwipeRefreshListener;

public class DevicesBindingImpl extends AbstractDevicesBinding implements SwipeRefreshListener.RefreshCallback, ClickListener.OnItemClickListener {

    /**
     * Maps the R.id.devices view to slot 5 of the bindings array, which the private constructor
     * casts to the RecyclerView devicesList.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.devices, 5);
    }

    /**
     * Pending-change bits: 0x01 refreshing, 0x02 isNotMuted, 0x04 isRefreshing, 0x08
     * micPermissionState, 0x10 loadingState, 0x20 viewModel replaced, 0x40 full rebind. The field
     * starts at -1 (all bits set) and invalidateAll overwrites it with 0x40 at the end of
     * construction. Every read and write after that holds the lock on this.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout rootLayout;
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;
    public final View.OnClickListener retryClickListener;

    public DevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 5 as the number of observed LiveData slots (0 to 4) and asks mapBindings for a
        // six-slot view array, which the private constructor reads at indices 0 to 5.
        this(bindingComponent, root, 5, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        super(bindingComponent, root, localFieldCount
                , (RecyclerView) bindings[5]
                , (ProgressBar) bindings[3]
                , (DescriptionArea) bindings[1]
                , (StickyButtonModule) bindings[4]
                , (SwipeRefreshLayout) bindings[2]
        );
        // Resets to null the tags of the views found by tag. devicesList, found by id through
        // sViewsWithIds, is left as it is.
        this.loadingIndicator.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyDescription.setTag(null);
        this.actionButton.setTag(null);
        this.refreshLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, the tag the data binding
        // library uses to find the binding attached to a view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.refreshListener = new SwipeRefreshListener(this, 1);
        this.retryClickListener = new ClickListener(this, 2);
        // Sets the full-rebind bit 0x40 and schedules a rebind, so the first executeBindings reads
        // every LiveData and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the dirty bits and clears them in one locked step. A change arriving
        // after this sets fresh bits for a later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // LiveData<Boolean> refreshing
        LiveData<Boolean> refreshing = null;
        // refreshing.getValue() unboxed
        boolean refreshingGetValueBooleanValueUnbox = false;
        // LiveData<Boolean> isNotMuted
        LiveData<Boolean> isNotMuted = null;
        // isNotMuted.getValue() unboxed
        boolean viewModelIsNotMutedGetValue = false;
        // LiveData<Boolean> isRefreshing
        LiveData<Boolean> isRefreshing = null;
        // isRefreshing.getValue() unboxed
        boolean viewModelIsRefreshingGetValue = false;
        // LiveData<Boolean> micPermissionState
        LiveData<Boolean> micPermissionState = null;
        // micPermissionState.getValue() unboxed
        boolean viewModelMicPermissionStateGetValueMicPermissionStateGetValue = false;
        // LiveData<Boolean> loadingState
        LiveData<Boolean> loadingState = null;
        // loadingState.getValue() unboxed
        boolean viewModelLoadingState = false;
        // viewModel
        DevicesViewModel viewModel = this.viewModel;

        // 0x7f covers all seven bits, so any pending change enters this block of LiveData reads.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask combines one LiveData bit with 0x20 and 0x40. For example, a change to
            // refreshing sets only 0x01, so 0x61 matches while 0x62 to 0x70 fail. The other four
            // LiveData are then neither re-read nor re-registered, and their views are left alone
            // below. A new viewModel (0x20) matches all five.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.refreshing
                    refreshing = (viewModel != null) ? viewModel.refreshing : null;

                    // Slot 0 swaps the observed LiveData for the current one, or drops it when the
                    // view model is null. A later value change comes back through onFieldChange
                    // with localFieldId 0, and safeUnbox turns a null holder or null value into
                    // false.
                    updateLiveDataRegistration(0, refreshing);


                    // read viewModel.refreshing.getValue()
                    refreshingGetValueBooleanValueUnbox = ViewDataBinding.safeUnbox((refreshing != null) ? refreshing.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.isNotMuted
                    isNotMuted = (viewModel != null) ? viewModel.isNotMuted : null;

                    updateLiveDataRegistration(1, isNotMuted);


                    // read viewModel.isNotMuted.getValue()
                    viewModelIsNotMutedGetValue = ViewDataBinding.safeUnbox((isNotMuted != null) ? isNotMuted.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.isRefreshing
                    isRefreshing = (viewModel != null) ? viewModel.isRefreshing : null;

                    updateLiveDataRegistration(2, isRefreshing);


                    // read viewModel.isRefreshing.getValue()
                    viewModelIsRefreshingGetValue = ViewDataBinding.safeUnbox((isRefreshing != null) ? isRefreshing.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.micPermissionState
                    micPermissionState = (viewModel != null) ? viewModel.micPermissionState : null;

                    updateLiveDataRegistration(3, micPermissionState);


                    // read viewModel.micPermissionState.getValue()
                    viewModelMicPermissionStateGetValueMicPermissionStateGetValue = ViewDataBinding.safeUnbox((micPermissionState != null) ? micPermissionState.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.loadingState
                    loadingState = (viewModel != null) ? viewModel.loadingState : null;

                    updateLiveDataRegistration(4, loadingState);


                    // read viewModel.loadingState.getValue()
                    viewModelLoadingState = ViewDataBinding.safeUnbox((loadingState != null) ? loadingState.getValue() : null);
            }
        }
        // With a null view model every unboxed value is false, so each of the four
        // setVisibleOrGone calls below receives false.
        if ((dirtyFlags & 0x64L) != 0) {

            AppExtensionsKt.setVisibleOrGone(this.loadingIndicator, viewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            AppExtensionsKt.setVisibleOrGone(this.emptyDescription, viewModelMicPermissionStateGetValueMicPermissionStateGetValue);
        }
        // Only the full-rebind bit attaches the listeners. They are set after construction or
        // invalidateAll, not when the view model changes, and they read this.viewModel at event
        // time instead.
        if ((dirtyFlags & 0x40L) != 0) {

            this.actionButton.setOnClickListener(retryClickListener);
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            AppExtensionsKt.setVisibleOrGone(this.actionButton, viewModelLoadingState);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            AppExtensionsKt.setVisibleOrGone(this.refreshLayout, viewModelIsNotMutedGetValue);
        }
        // Driven by refreshing, a different LiveData from isRefreshing, which controls
        // loadingIndicator above.
        if ((dirtyFlags & 0x61L) != 0) {

            this.refreshLayout.setRefreshing(refreshingGetValueBooleanValueUnbox);
        }
    }

    /**
     * Reports true while any dirty bit awaits executeBindings, including the initial -1 before
     * invalidateAll runs.
     */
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
            // Overwrites rather than ORs: 0x40 alone is enough because every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // localFieldId is the slot given to updateLiveDataRegistration (0 to 4), and any other
        // slot reports no change.
        switch (localFieldId) {
        case 0 :
            return refreshingLiveDataRegistration(fieldId, (LiveData) object);
        case 1 :
            return isNotMutedLiveDataRegistration(fieldId, (LiveData) object);
        case 2 :
            return isRefreshingLiveDataRegistration(fieldId, (LiveData) object);
        case 3 :
            return micPermissionStateLiveDataRegistration(fieldId, (LiveData) object);
        case 4 :
            return loadingStateLiveDataRegistration(fieldId, (LiveData) object);
        }
        return false;
    }
    private boolean refreshingLiveDataRegistration(int fieldId, LiveData refreshingLiveData) {
        // fieldId 0 marks a change to the LiveData value itself. The bit set here makes the next
        // executeBindings re-read only this value and its view, and returning true reports that
        // the binding is now dirty.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x01L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean isNotMutedLiveDataRegistration(int fieldId, LiveData isNotMutedLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x02L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean isRefreshingLiveDataRegistration(int fieldId, LiveData isRefreshingLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x04L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean micPermissionStateLiveDataRegistration(int fieldId, LiveData micPermissionStateLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x08L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean loadingStateLiveDataRegistration(int fieldId, LiveData loadingStateLiveData) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 5 :
                // Variable id 5 assigns the field directly. Bit 0x20 is part of all five read
                // masks, so the next pass re-registers every LiveData against the new model. Other
                // ids return false, telling the caller this binding does not use them.
                this.viewModel = (DevicesViewModel) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                notifyPropertyChanged(5);
                requestRebind();
                return true;
        }
        return false;
    }

    @Override
    public final void onRefresh(int sourceId) {
        // viewModel
        DevicesViewModel viewModel = this.viewModel;

        // A pull before a view model is set does nothing.
        if (viewModel != null) {
            viewModel.refreshDevices(true);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel
        DevicesViewModel viewModel = this.viewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The click is dropped when no view model is set. Otherwise DismissRequested.instance is
        // posted with setValue, which LiveData only permits on the main thread.
        if (viewModelJavaLangObjectNull) {

            // viewModel.dialogEventsLiveData.setValue(dismissRequested)
            viewModel.dialogEventsLiveData.setValue(DashboardAction.DismissRequested.instance);
        }
    }
}
