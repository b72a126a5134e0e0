/*
 * Holds the description area, code field, toolbar and sticky button of a code entry layout, plus
 * the TfaViewModel, for TfaBindingImpl to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.textfield.CodeTextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.auth.tfa.TfaViewModel;

public abstract class TfaBindingBase extends ViewDataBinding {

    public final DescriptionArea descriptionArea;
    public final CodeTextField codeField;
    public final SafeToolbar toolbar;
    public final StickyButtonModule stickyButton;
    /**
     * TfaBindingImpl assigns this in setVariable; while it is null, clicks and typed text are
     * ignored and the bound views get null or false values.
     */
    public TfaViewModel mViewModel;

    public TfaBindingBase(Object bindingComponent, View view, int localFieldCount, DescriptionArea descriptionArea, CodeTextField codeField, SafeToolbar toolbar, StickyButtonModule stickyButton) {
        super(bindingComponent, view, localFieldCount);
        this.descriptionArea = descriptionArea;
        this.codeField = codeField;
        this.toolbar = toolbar;
        this.stickyButton = stickyButton;
    }
}
