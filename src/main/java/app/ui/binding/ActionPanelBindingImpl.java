/*
 * Binds a SettingsItem.Device to the panel through the data binding library. setModel stores the
 * model and marks it dirty. executeBindings copies the name, status text and colour, icon and the
 * two toggle states into the views. onItemClick turns button clicks into calls of the model's
 * listeners. The first button is the motion alerts toggle and the second the ring alerts toggle. A
 * dirty bit mask, changed under the object's lock, decides which parts a rebind touches.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.device.Device;
import app.device.settings.SettingsItem;
import app.ui.listeners.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ActionPanelBindingImpl extends ActionPanelBinding implements ClickListener.OnItemClickListener {

    public final View.OnClickListener mCallback2;

    public final View.OnClickListener mCallback3;

    public final ConstraintLayout rootLayout;

    /**
     * Starting at -1 marks every bit dirty, though the constructor's invalidateAll narrows it to 2
     * before the first bind.
     */
    public long dirtyFlags = -1L;

    public ActionPanelBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills six slots in the order the private constructor unpacks them: 0 is the
        // root ConstraintLayout, 1 the icon, 2 the title, 3 the subtitle, 4 the second button and
        // 5 the first button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ActionPanelBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (RoundButton)bindings[5], (RoundButton)bindings[4]);
        // Clears the tags on the mapped views. The root then carries this binding under
        // R.id.dataBinding, so the binding can be found from its view.
        this.icon.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.firstButton.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.secondButton.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        // The number given to each ClickListener is the case onItemClick takes. mCallback2 (2)
        // goes on the first button and runs the motion listener; mCallback3 (1) goes on the second
        // button and runs the ring listener.
        this.mCallback2 = new ClickListener((ClickListener.OnItemClickListener)this, 2);
        this.mCallback3 = new ClickListener((ClickListener.OnItemClickListener)this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(final int index, final View view) {
        // Model and listener are read at click time and null-checked, so a click before setModel,
        // or on a model without that listener, does nothing. The listener receives the model's
        // device.
        switch (index) {
            case 1: {
                final SettingsItem.Device model = this.mModel;
                if (model != null) {
                    final Function1<Device, Unit> ringAlertsToggleListener = model.getRingAlertsToggleListener();
                    if (ringAlertsToggleListener != null) {
                        ringAlertsToggleListener.invoke(model.getDevice());
                    }
                }
                break;
            }
            case 2: {
                final SettingsItem.Device model2 = this.mModel;
                if (model2 != null) {
                    final Function1<Device, Unit> motionAlertsToggleListener = model2.getMotionAlertsToggleListener();
                    if (motionAlertsToggleListener != null) {
                        motionAlertsToggleListener.invoke(model2.getDevice());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a setModel arriving during this pass
            // keeps its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SettingsItem.Device model = this.mModel;
        String name;
        String statusText;
        int icon = 0;
        int color;
        boolean hasMotionAlerts;
        boolean hasRingAlerts;
        boolean isMotionAlertsToggleOn;
        boolean isRingAlertsToggleOn;
        // 0x1: model changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0x0L) {
            int statusTextColor = 0;
            if (model != null) {
                name = model.getName();
                hasRingAlerts = model.getHasRingAlerts();
                isMotionAlertsToggleOn = model.isMotionAlertsToggleOn();
                statusText = model.getStatusText();
                isRingAlertsToggleOn = model.isRingAlertsToggleOn();
                icon = model.getIcon();
                statusTextColor = model.getStatusTextColor();
                hasMotionAlerts = model.getHasMotionAlerts();
            }
            else {
                name = null;
                statusText = null;
                hasRingAlerts = false;
                isMotionAlertsToggleOn = false;
                hasMotionAlerts = false;
                isRingAlertsToggleOn = false;
            }
            color = this.getRoot().getContext().getColor(statusTextColor);
        }
        else {
            name = null;
            statusText = null;
            color = 0;
            isMotionAlertsToggleOn = false;
            hasMotionAlerts = false;
            isRingAlertsToggleOn = false;
            hasRingAlerts = false;
        }
        // Example: a setModel after the first bind leaves flags 1. Since 1 & 3 is non-zero every
        // view here updates, and since 1 & 2 is zero the listener step is skipped. Only
        // invalidateAll (flags 2) attaches the listeners again.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            AppExtensionsKt.setAnimatedImageResource(this.icon, icon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, statusText);
            this.subtitleView.setTextColor(color);
            // setChecked is called only when the state differs, so a rebind with the same value
            // leaves the button untouched.
            if (this.firstButton.isChecked() != isMotionAlertsToggleOn) {
                this.firstButton.setChecked(isMotionAlertsToggleOn);
            }
            AppExtensionsKt.setVisibleOrGone(this.firstButton, hasMotionAlerts);
            if (this.secondButton.isChecked() != isRingAlertsToggleOn) {
                this.secondButton.setChecked(isRingAlertsToggleOn);
            }
            AppExtensionsKt.setVisibleOrGone(this.secondButton, hasRingAlerts);
        }
        if ((dirtyFlags & 0x2L) != 0x0L) {
            this.firstButton.setOnClickListener(this.mCallback2);
            this.secondButton.setOnClickListener(this.mCallback3);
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
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Variable id 1 is the only one this binding accepts; any other id returns false to report
        // it unknown.
        if (1 == n) {
            this.setModel((SettingsItem.Device) o);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setModel(final SettingsItem.Device model) {
        this.mModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies property 1 and asks for a rebind, which later runs executeBindings with bit 1
        // set.
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
}
