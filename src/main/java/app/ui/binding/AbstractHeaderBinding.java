/*
 * Holds one TextView and an optional SettingsItem.Header. A subclass writes the header's data into
 * that view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.device.settings.SettingsItem;

public abstract class AbstractHeaderBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    @NonNull
    public final TextView label;

    /**
     * Stays null until setModel is called, and subclasses must treat null as a valid state.
     */
    @Nullable
    public SettingsItem.Header model;

    public AbstractHeaderBinding(
            Object component, View root, int localFieldCount, @NonNull TextView label) {
        super(component, root, localFieldCount);
        this.label = label;
    }

    public abstract void setModel(@Nullable SettingsItem.Header model);

}
