/*
 * Binds the login layout to a LoginViewModel in both directions. Seven LiveData values (email,
 * password, their two errors, loginEnabled, isNotLoading and loading) report changes to
 * onFieldChange, which sets one dirty bit per slot. executeBindings later takes those bits and
 * updates only the affected views. Text typed into the two fields flows back through the inverse
 * watchers. Clicks go through one ClickListener per control into onItemClick, which posts
 * navigation destinations or starts a login request. Nothing reaches the view model until
 * setVariable supplies one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.SafeTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.login.LoginViewModel;

import app.helpers.AppExtensionsKt;
import app.auth.login.LoginCompletionHandler;
import app.auth.login.LoginDestination;
import app.auth.login.LoginResultHandler;
import app.auth.login.UnexpectedErrorHandler;
import app.listeners.LongClickListener;
import app.ui.listeners.ClickListener;

import java.util.Objects;

public class LoginBindingImpl extends LoginBinding implements ClickListener.OnItemClickListener {

    /**
     * Slot 0 of the mapped views; the base class has no field for it, so it is kept here.
     */
    public final CoordinatorLayout rootLayout;

    /**
     * Each of the four click listeners is a ClickListener that carries the position onItemClick
     * switches on: 4 for login, 2 for a long press on the description, 3 for the action button and
     * 1 for toolbar navigation.
     */
    public final View.OnClickListener loginListener;

    public final View.OnClickListener longClickListener;

    public final View.OnClickListener cancelListener;

    public final View.OnClickListener navigationListener;

    /**
     * Inverse half of the two-way email binding: on each text change it copies the field's text
     * into viewModel.email, and skips when the view model or that LiveData is null. Writing the
     * LiveData fires slot 0, so the next pass calls setText with the same text, and
     * TextViewBindingAdapter.setText ignores unchanged contents, so the two directions do not
     * loop.
     */
    public androidx.databinding.InverseBindingListener emailWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String email = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            LoginViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<String> liveData;
            if (viewModel != null && (liveData = viewModel.email) != null) {
                liveData.setValue(email);
            }
        }
    };

    /**
     * Works like emailWatcher, but for the password field and viewModel.password, which feeds slot
     * 5.
     */
    public androidx.databinding.InverseBindingListener passwordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String password = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<String> liveData;
            if (viewModel != null && (liveData = viewModel.password) != null) {
                liveData.setValue(password);
            }
        }
    };

    // One bit per observed LiveData (0x01-0x40), 0x80 for the view model, 0x100 for the listeners.
    public long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and returns an array of 10 views indexed by their layout
     * position; the private constructor casts each index to its field.
     */
    public LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }

    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is 0 root layout, 1 toolbar, 2 progress bar, 3 description, 4 email layout,
        // 5 email input, 6 password layout, 7 password input, 8 action button, 9 login button. The
        // 7 is the number of LiveData slots (0 to 6) that updateLiveDataRegistration uses.
        super(bindingComponent, root, 7, (DescriptionArea) bindings[3], (TextInputEditText) bindings[5], (SafeTextInputLayout) bindings[4], (StickyButtonModule) bindings[9], (SafeToolbar) bindings[1], (TextInputEditText) bindings[7], (SafeTextInputLayout) bindings[6], (ProgressBar) bindings[2], (TextButton) bindings[8]);
        // Clearing the tags that mapBindings used to locate the views returns them to normal use.
        this.description.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.loginButton.setTag(null);
        this.toolbar.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.progressBar.setTag(null);
        this.actionButton.setTag(null);
        // Tagging the root lets the data binding library find this binding again from the view.
        root.setTag(R.id.dataBinding, this);
        // The listeners are created here but attached only in a pass with bit 256 set, which the
        // invalidateAll call below provides.
        this.loginListener = new ClickListener(this, 4);
        this.longClickListener = new ClickListener(this, 2);
        this.cancelListener = new ClickListener(this, 3);
        this.navigationListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Positions come from the ClickListeners built in the constructor; any other position is
        // ignored.
        switch (position) {
            case 1:
                LoginViewModel viewModel2 = mViewModel;
                if (viewModel2 != null) {
                    // Toolbar navigation posts Onboarding as the next destination.
                    viewModel2.destination.setValue(LoginDestination.Onboarding.INSTANCE);
                }
                return;
            case 2:
                LoginViewModel viewModel3 = mViewModel;
                if (viewModel3 != null) {
                    Objects.requireNonNull(viewModel3);
                }
                return;
            case 3:
                LoginViewModel viewModel4 = mViewModel;
                if (viewModel4 != null) {
                    // The action button posts ResetPassword as the next destination.
                    viewModel4.destination.setValue(LoginDestination.ResetPassword.INSTANCE);
                }
                return;
            case 4:
                LoginViewModel viewModel5 = mViewModel;
                if (viewModel5 != null) {
                    // Login reads both values from the LiveData that the watchers fill, not from
                    // the views. A null value, for example before any text change has reached the
                    // LiveData, throws IllegalArgumentException instead of sending a request.
                    Object n = viewModel5.email.getValue();
                    if (n == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    String email = kotlin.text.StringsKt.trim((CharSequence) n).toString();
                    Object n2 = viewModel5.password.getValue();
                    if (n2 == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    String password = kotlin.text.StringsKt.trim((CharSequence) n2).toString();
                    // UI state is set before the request. loading true shows the progress bar, the
                    // cleared errors remove the layouts' error text, and loginEnabled false
                    // disables the login button on the next binding pass.
                    viewModel5.loading.setValue(Boolean.TRUE);
                    viewModel5.emailError.setValue(null);
                    viewModel5.passwordError.setValue(null);
                    viewModel5.loginEnabled.setValue(Boolean.FALSE);
                    // Clearing the CompositeDisposable disposes any earlier login subscription, so
                    // only the newest request delivers results.
                    viewModel5.disposables.clear();
                    // authRepository.login runs through ioToMainScheduler. SingleDoOnEvent runs
                    // LoginCompletionHandler on either outcome, then subscribeBy sends errors to
                    // UnexpectedErrorHandler and a result to LoginResultHandler, which also
                    // receives the trimmed email and password.
                    io.reactivex.rxkotlin.DisposableKt.plusAssign(viewModel5.disposables, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(new io.reactivex.internal.operators.single.SingleDoOnEvent<>(AppExtensionsKt.ioToMainScheduler(viewModel5.authRepository.login(email, password, null)), new LoginCompletionHandler(viewModel5)), new UnexpectedErrorHandler(viewModel5), new LoginResultHandler(viewModel5, email, password)));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void executeBindings() {
        LiveData liveData;
        String email;
        boolean loginEnabled;
        boolean areFieldsEnabled;
        String emailError;
        String password;
        String passwordError;
        boolean isLoading;
        long j;
        // The flags are taken and zeroed under the lock, so a change that arrives during this pass
        // sets a bit for the next pass and is not lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LoginViewModel loginViewModel = this.mViewModel;
        // 511 is all nine bits; when none is set, no value is read and no view update below runs.
        if ((511L & j) != 0) {
            // 385 is 256 | 128 | 1, the email slot. updateLiveDataRegistration binds slot 0 to the
            // current model's email, which replaces a LiveData from an earlier model, or
            // unregisters the slot when the model is null. For example, a change to loginEnabled
            // alone sets bit 2, so only the 386 blocks run and only the login button is updated.
            if ((j & 385) != 0) {
                this.updateLiveDataRegistration(0, liveData = loginViewModel != null ? loginViewModel.email : null);
                email = liveData != null ? (String) liveData.getValue() : null;
            } else {
                email = null;
            }
            if ((j & 386) != 0) {
                this.updateLiveDataRegistration(1, liveData = loginViewModel != null ? loginViewModel.loginEnabled : null);
                loginEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                loginEnabled = false;
            }
            if ((j & 388) != 0) {
                this.updateLiveDataRegistration(2, liveData = loginViewModel != null ? loginViewModel.emailError : null);
                emailError = liveData != null ? (String) liveData.getValue() : null;
            } else {
                emailError = null;
            }
            if ((j & 392) != 0) {
                // isNotLoading, not loading, decides whether both text fields are enabled.
                this.updateLiveDataRegistration(3, liveData = loginViewModel != null ? loginViewModel.isNotLoading : null);
                areFieldsEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                areFieldsEnabled = false;
            }
            if ((j & 400) != 0) {
                this.updateLiveDataRegistration(4, liveData = loginViewModel != null ? loginViewModel.passwordError : null);
                if (liveData != null) {
                    passwordError = (String) liveData.getValue();
                } else {
                    passwordError = null;
                }
            } else {
                passwordError = null;
            }
            if ((j & 416) != 0) {
                this.updateLiveDataRegistration(5, liveData = loginViewModel != null ? loginViewModel.password : null);
                if (liveData != null) {
                    password = (String) liveData.getValue();
                } else {
                    password = null;
                }
            } else {
                password = null;
            }
            if ((j & 448) != 0) {
                this.updateLiveDataRegistration(6, liveData = loginViewModel != null ? loginViewModel.loading : null);
                // safeUnbox turns a null Boolean into false, so an unset loading value hides the
                // progress bar.
                isLoading = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                isLoading = false;
            }
        } else {
            // Without any of the nine bits, the defaults here are never used, because every view
            // update below needs one of those bits.
            password = null;
            isLoading = false;
            email = null;
            loginEnabled = false;
            emailError = null;
            passwordError = null;
            areFieldsEnabled = false;
        }
        // Listeners and text watchers are attached only on a full refresh (bit 256), which the
        // initial -1 flags and invalidateAll set; a new view model does not reattach them. The
        // description's long press wraps the plain click listener in LongClickListener.
        if ((j & 256) != 0) {
            View view = this.description;
            View.OnClickListener listener = this.longClickListener;
            view.setOnLongClickListener(new LongClickListener(listener, view));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailWatcher);
            this.loginButton.setOnClickListener(this.loginListener);
            this.toolbar.setNavigationOnClickListener(this.navigationListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordWatcher);
            this.actionButton.setOnClickListener(this.cancelListener);
        }
        if ((j & 392) != 0) {
            this.emailInput.setEnabled(areFieldsEnabled);
            this.passwordInput.setEnabled(areFieldsEnabled);
        }
        if ((j & 385) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, email);
        }
        if ((j & 388) != 0) {
            TextInputLayout emailErrorLayout = this.emailLayout;
            emailErrorLayout.setError(emailError);
        }
        if ((j & 386) != 0) {
            this.loginButton.setEnabled(loginEnabled);
        }
        if ((j & 416) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, password);
        }
        if ((j & 400) != 0) {
            TextInputLayout passwordErrorLayout = this.passwordLayout;
            passwordErrorLayout.setError(passwordError);
        }
        if ((j & 448) != 0) {
            View progressView = this.progressBar;
            // INVISIBLE rather than GONE keeps the progress bar's space in the layout while it is
            // hidden.
            progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 alone is enough for a full refresh because every mask in executeBindings
            // contains it.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData<String> liveData = (androidx.lifecycle.MutableLiveData<String>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                LiveData<Boolean> liveData2 = (LiveData<Boolean>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            case 2:
                LiveData<String> liveData3 = (LiveData<String>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            case 3:
                LiveData<Boolean> liveData4 = (LiveData<Boolean>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
            case 4:
                LiveData<String> liveData5 = (LiveData<String>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
            case 5:
                androidx.lifecycle.MutableLiveData<String> liveData6 = (androidx.lifecycle.MutableLiveData<String>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }
                return true;
            case 6:
                LiveData<Boolean> liveData7 = (LiveData<Boolean>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean viewModel;
        if (5 == variableId) {
            this.mViewModel = (LoginViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            notifyPropertyChanged(5);
            requestRebind();
            viewModel = true;
        } else {
            viewModel = false;
        }
        return viewModel;
    }
}
