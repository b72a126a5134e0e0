/*
 * Abstract data-binding base for a layout with a description area and a vertical button module. It
 * keeps both views as final references, plus a WelcomeViewModel slot that subclasses read when
 * handling clicks.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.welcome.ui.WelcomeViewModel;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.VerticalButtonModule;

public abstract class DescriptionModuleBinding extends ViewDataBinding {
    public final DescriptionArea descriptionArea;
    public final VerticalButtonModule verticalButtonModule;
    /**
     * This field is not final and has no setter here; WelcomeButtonsBinding assigns it in
     * setVariable.
     */
    public WelcomeViewModel viewModel;

    public DescriptionModuleBinding(Object bindingComponent, View root, int localFieldCount, VerticalButtonModule verticalButtonModule, DescriptionArea descriptionArea) {
        super(bindingComponent, root, localFieldCount);
        this.verticalButtonModule = verticalButtonModule;
        this.descriptionArea = descriptionArea;
    }
}
