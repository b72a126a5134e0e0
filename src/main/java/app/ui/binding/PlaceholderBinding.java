/*
 * Declares an abstract binding for a layout with a single view, stored as root, with no observed
 * values and no view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    public final View root;

    public PlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount, View root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
