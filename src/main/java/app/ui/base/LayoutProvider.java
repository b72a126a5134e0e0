package app.ui.base;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

/**
 * Interface for components providing a binding layout to handle.
 *
 * @param <B> The type of {@link ViewDataBinding} to provide.
 */
public interface LayoutProvider<B extends ViewDataBinding> {

    /**
     * @return The layout resource ID of the binding layout.
     */
    @LayoutRes
    int getLayoutId();
}
