/*
 * Connects the help screen's five cells to HelpViewModel. Each cell gets its own ClickListener,
 * and a click posts the matching Link value to the view model's linkClickEvent. No model data is
 * drawn into the views, so a rebind only has listeners to attach, and that happens only on a full
 * rebind. The view model is read at click time, so it can be set after the listeners are in place.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.cell.IconValueCell;
import com.quarolor.android.safe.container.SafeLinearLayout;
import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.android.safe.header.HeaderView;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.help.HelpViewModel;

import app.ui.listeners.ClickListener;

public class HelpLayoutBindingImpl extends HelpLayoutBinding implements ClickListener.OnItemClickListener {

    /**
     * Maps layout ids to binding slots 6 to 11 (toolbar, scroll wrapper, content root and the
     * three headers), so mapBindings can place views found by their id.
     */
    public static final SparseIntArray sViewsWithIds;

    public final View.OnClickListener aOpenSourceListener;

    public final View.OnClickListener aTermsListener;

    public final View.OnClickListener aPrivacyListener;

    public final View.OnClickListener aContactSupportListener;

    public final View.OnClickListener aHelpCenterListener;

    public final CoordinatorLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.toolbar, 6);
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.scroll_wrapper, 7);
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.content_root, 8);
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.online_help_title, 9);
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.assistance_title, 10);
        HelpLayoutBindingImpl.sViewsWithIds.put(R.id.legal_title, 11);
    }

    public HelpLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Twelve slots: 0 is the root CoordinatorLayout, 1 to 5 are the contact support, help
        // center, terms, privacy and open source cells, and 6 to 11 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, HelpLayoutBindingImpl.sViewsWithIds));
    }

    private HelpLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order: the
        // assistance title (10) comes first and the terms cell (3) last.
        super(bindingComponent, root, 0, (HeaderView)bindings[10], (IconValueCell)bindings[1], (SafeLinearLayout)bindings[8], (IconValueCell)bindings[2], (HeaderView)bindings[11], (HeaderView)bindings[9], (IconValueCell)bindings[5], (IconValueCell)bindings[4], (SafeScrollView)bindings[7], (SafeToolbar)bindings[6], (IconValueCell)bindings[3]);
        this.contactSupportCell.setTag((Object)null);
        this.helpCenterCell.setTag((Object)null);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.openSourceCell.setTag((Object)null);
        this.privacyCell.setTag((Object)null);
        this.termsCell.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        // These ids are onItemClick's cases: 1 contact support, 2 help center, 3 terms, 4 privacy
        // and 5 open source, each matching the cell the listener is attached to in
        // executeBindings.
        this.aOpenSourceListener = new ClickListener((ClickListener.OnItemClickListener)this, 5);
        this.aTermsListener = new ClickListener((ClickListener.OnItemClickListener)this, 3);
        this.aPrivacyListener = new ClickListener((ClickListener.OnItemClickListener)this, 4);
        this.aContactSupportListener = new ClickListener((ClickListener.OnItemClickListener)this, 1);
        this.aHelpCenterListener = new ClickListener((ClickListener.OnItemClickListener)this, 2);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(final int index, final View view) {
        // Each case null-checks mViewModel, so clicks before setVariable do nothing.
        switch (index) {
            case 1: {
                final HelpViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.linkClickEvent.setValue(HelpViewModel.Link.CONTACT_SUPPORT);
                }
                break;
            }
            case 2: {
                final HelpViewModel mViewModel2 = this.mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.linkClickEvent.setValue(HelpViewModel.Link.HELP_CENTER);
                }
                break;
            }
            case 3: {
                final HelpViewModel mViewModel3 = this.mViewModel;
                if (mViewModel3 != null) {
                    mViewModel3.linkClickEvent.setValue(HelpViewModel.Link.TERMS);
                }
                break;
            }
            case 4: {
                final HelpViewModel mViewModel4 = this.mViewModel;
                if (mViewModel4 != null) {
                    mViewModel4.linkClickEvent.setValue(HelpViewModel.Link.PRIVACY_NOTICE);
                }
                break;
            }
            case 5: {
                final HelpViewModel mViewModel5 = this.mViewModel;
                if (mViewModel5 != null) {
                    mViewModel5.linkClickEvent.setValue(HelpViewModel.Link.OPEN_SOURCE);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 2 is acted on. Setting the view model sets bit 1, which triggers a rebind that
        // changes nothing in the views.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.contactSupportCell.setOnClickListener(this.aContactSupportListener);
            this.helpCenterCell.setOnClickListener(this.aHelpCenterListener);
            this.openSourceCell.setOnClickListener(this.aOpenSourceListener);
            this.privacyCell.setOnClickListener(this.aPrivacyListener);
            this.termsCell.setOnClickListener(this.aTermsListener);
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
            // Bit 2 marks a full rebind, the only state in which executeBindings attaches the
            // click listeners.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Id 5 is the view model. There is no setter, so the store, dirty bit, notification and
        // rebind request happen inline here, and any other id returns false.
        if (5 == n) {
            this.mViewModel = (HelpViewModel) o;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(5);
            this.requestRebind();
        } else {
            b = false;
        }
        return b;
    }
}
