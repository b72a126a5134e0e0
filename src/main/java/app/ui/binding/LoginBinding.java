/*
 * Declares the abstract binding for the login screen: final references to the nine views the
 * layout exposes, and a slot for the view model. The constructor only passes the binding
 * component, root and observed-field count to ViewDataBinding and stores each view;
 * LoginBindingImpl does all the binding work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.SafeTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.auth.login.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {

    public final DescriptionArea description;

    public final TextInputEditText emailInput;

    public final SafeTextInputLayout emailLayout;

    public final StickyButtonModule loginButton;

    public final SafeToolbar toolbar;

    public final TextInputEditText passwordInput;

    public final SafeTextInputLayout passwordLayout;

    public final ProgressBar progressBar;

    public final TextButton actionButton;

    /**
     * Assigned by LoginBindingImpl.setVariable. While it is null, the click handlers and text
     * watchers do nothing, and a binding pass shows null text and false flags.
     */
    public LoginViewModel mViewModel;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, DescriptionArea description, TextInputEditText emailInput, SafeTextInputLayout emailLayout, StickyButtonModule loginButton, SafeToolbar toolbar, TextInputEditText passwordInput, SafeTextInputLayout passwordLayout, ProgressBar progressBar, TextButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.loginButton = loginButton;
        this.toolbar = toolbar;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }
}
