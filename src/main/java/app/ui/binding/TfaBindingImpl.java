/*
 * Binds a code entry screen to a TfaViewModel. executeBindings pushes the codeInput, codeError,
 * description and isCodeComplete LiveData into the views, and on a full invalidation attaches the
 * click listeners and a text watcher that writes typed text back to codeInput through
 * codeChangedListener. Clicks arrive in onItemClick: back and help both post the Login
 * destination, while submit reads the code and starts a login through the view model's
 * AuthRepository. mDirtyFlags records what changed, and each bind pass reads and clears it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quarolor.android.safe.area.DescriptionArea;
import com.quarolor.android.safe.button.TextButton;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.textfield.CodeTextField;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.tfa.TfaDestination;
import com.quarolor.answer.auth.tfa.TfaViewModel;

import app.helpers.AppExtensionsKt;
import app.listeners.TextChangeWatcher;
import app.auth.AuthRepository;
import app.tfa.ui.HideLoadingConsumer;
import app.tfa.ui.UnexpectedErrorAction;
import app.tfa.ui.VerifyResultAction;
import app.ui.listeners.ClickListener;

public class TfaBindingImpl extends TfaBindingBase implements ClickListener.OnItemClickListener {

    /**
     * Built in the constructor and wrapped in a TextChangeWatcher on the code field's inner
     * EditText when bit 32 is set.
     */
    public androidx.databinding.InverseBindingListener codeChangedListener;
    /**
     * Bits 1, 2, 4 and 8 mark changes to codeInput, codeError, description and isCodeComplete, bit
     * 16 marks a new view model and bit 32 marks a full invalidation.
     */
    public long mDirtyFlags;
    public final CoordinatorLayout coordinator;
    public final TextButton helpButton;
    public final View.OnClickListener mOnBackClick;
    public final View.OnClickListener mOnHelpClick;
    public final View.OnClickListener mOnSubmitClick;

    public TfaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Six slots, 0 to 5, hold the views; the null last argument means no view is looked up by
        // resource id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
    }

    // The bound views are looked up once and handed to the superclass.
    private TfaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 is the count of LiveData local fields registered in executeBindings; helpButton
        // and coordinator come from slots 4 and 0 and are kept in this class rather than the base.
        super(bindingComponent, view, 4, (DescriptionArea) bindings[2], (CodeTextField) bindings[3], (SafeToolbar) bindings[1], (StickyButtonModule) bindings[5]);
        // Writes the typed code back into the view model.
        this.codeChangedListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                CodeTextField field = TfaBindingImpl.this.codeField;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "view");
                CharSequence text = field.getText();
                String code;
                // A null text yields a null code, and a null model or codeInput drops the value.
                if (text != null) {
                    code = text.toString();
                } else {
                    code = null;
                }

                TfaViewModel model = TfaBindingImpl.this.mViewModel;
                if (model != null) {
                    androidx.lifecycle.MutableLiveData<String> codeData = model.codeInput;
                    if (codeData != null) {
                        codeData.setValue(code);
                    }
                }
            }
        };
        // invalidateAll at the end of the constructor replaces these bits with 32 alone.
        this.mDirtyFlags = -1L;
        this.descriptionArea.setTag((Object) null);
        this.helpButton = (TextButton) bindings[4];
        this.helpButton.setTag((Object) null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag((Object) null);
        this.codeField.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        this.stickyButton.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Ids 3, 2 and 1 are the callbackId values onItemClick handles for submit, help and back.
        this.mOnSubmitClick = new ClickListener(this, 3);
        this.mOnHelpClick = new ClickListener(this, 2);
        this.mOnBackClick = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        TfaViewModel model;
        // Ids 1 and 2 both lead to posting the Login destination; any id other than 1, 2 or 3 is
        // ignored.
        if (callbackId != 1) {
            if (callbackId != 2) {
                if (callbackId == 3) {
                    model = this.mViewModel;
                    if (model != null) {
                        Object value = model.codeInput.getValue();
                        // Submitting before any code was stored in codeInput throws here, before
                        // the error is cleared or loading is shown.
                        if (value == null) {
                            throw new IllegalArgumentException("Required value was null.".toString());
                        }
                        String code = (String) value;
                        model.codeError.setValue(null);
                        model.prompts.setValue(TfaViewModel.Prompt.ShowLoading);
                        // Drops any pending login before starting a new one.
                        model.disposables.clear();
                        io.reactivex.disposables.CompositeDisposable disposables = model.disposables;
                        AuthRepository authRepository = model.authRepository;
                        String email = model.email;
                        // An email or password never set on the view model throws an uninitialized
                        // property error after the loading prompt has already been posted.
                        if (email == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("email");
                            throw null;
                        }
                        String password = model.password;
                        if (password == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("password");
                            throw null;
                        }
                        io.reactivex.Single login = AppExtensionsKt.ioToMainScheduler(authRepository.login(email, password, code));
                        HideLoadingConsumer hideLoading = new HideLoadingConsumer<>(model);
                        // SingleDoOnEvent runs hideLoading when the Single ends, with a result or
                        // with an error, before either subscriber action below.
                        io.reactivex.internal.operators.single.SingleDoOnEvent request = new io.reactivex.internal.operators.single.SingleDoOnEvent<>(login, hideLoading);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "authRepository.login(ema\u2026HideLoading\n            }");
                        // subscribeBy takes the error handler first and the success handler
                        // second; the returned Disposable joins disposables, so the next submit's
                        // clear() disposes of it.
                        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, io.reactivex.rxkotlin.SubscribersKt.subscribeBy(request, new UnexpectedErrorAction(model), new VerifyResultAction(model)));
                    }
                }
            } else {
                model = this.mViewModel;
                if (model != null) {
                    model.navigationEvents.setValue(TfaDestination.Login);
                }
            }
        } else {
            model = this.mViewModel;
            if (model != null) {
                model.navigationEvents.setValue(TfaDestination.Login);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock lets a change made during this pass set a
        // new bit for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TfaViewModel model = this.mViewModel;
        String description;
        boolean buttonEnabled;
        String codeError;
        String code;
        // 63 is all six bits. Each value is re-read when its own bit, bit 16 or bit 32 is set; 49
        // is 32 | 16 | 1 for codeInput, and 50, 52 and 56 cover codeError, description and
        // isCodeComplete the same way.
        if ((63L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 49L) != 0L) {
                LiveData codeData;
                if (model != null) {
                    codeData = model.codeInput;
                } else {
                    codeData = null;
                }

                // Registering local field 0 routes later codeInput changes to onFieldChange, which
                // sets bit 1; with a null model a null LiveData is registered and the code stays
                // null.
                this.updateLiveDataRegistration(0, codeData);
                if (codeData != null) {
                    code = (String) codeData.getValue();
                } else {
                    code = null;
                }
            } else {
                code = null;
            }

            if ((dirtyFlags & 50L) != 0L) {
                LiveData codeErrorData;
                if (model != null) {
                    codeErrorData = model.codeError;
                } else {
                    codeErrorData = null;
                }

                this.updateLiveDataRegistration(1, codeErrorData);
                if (codeErrorData != null) {
                    codeError = (String) codeErrorData.getValue();
                } else {
                    codeError = null;
                }
            } else {
                codeError = null;
            }

            if ((dirtyFlags & 52L) != 0L) {
                LiveData descriptionData;
                if (model != null) {
                    descriptionData = model.description;
                } else {
                    descriptionData = null;
                }

                this.updateLiveDataRegistration(2, descriptionData);
                if (descriptionData != null) {
                    description = (String) descriptionData.getValue();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }

            if ((dirtyFlags & 56L) != 0L) {
                LiveData<Boolean> buttonEnabledData;
                if (model != null) {
                    buttonEnabledData = model.isCodeComplete;
                } else {
                    buttonEnabledData = null;
                }

                this.updateLiveDataRegistration(3, buttonEnabledData);
                // safeUnbox turns a missing value into false, so with no model or no value the
                // submit button is disabled.
                buttonEnabled = ViewDataBinding.safeUnbox(buttonEnabledData != null ? buttonEnabledData.getValue() : null);
            } else {
                buttonEnabled = false;
            }
        } else {
            code = null;
            description = null;
            codeError = null;
            buttonEnabled = false;
        }

        if ((52L & dirtyFlags) != 0L) {
            this.descriptionArea.setText(description);
        }

        // Bit 32 is set only by invalidateAll, so the listeners and the text watcher are attached
        // on a full rebind, not on each LiveData change.
        if ((32L & dirtyFlags) != 0L) {
            this.helpButton.setOnClickListener(this.mOnHelpClick);
            CodeTextField field = this.codeField;
            androidx.databinding.InverseBindingListener listener = this.codeChangedListener;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "view");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "attrChange");
            TextView editText = field.getEditText();
            // When the field has no inner EditText, no watcher is added and typed text never
            // reaches codeInput.
            if (editText != null) {
                editText.addTextChangedListener(new TextChangeWatcher(listener));
            }

            this.toolbar.setNavigationOnClickListener(this.mOnBackClick);
            this.stickyButton.setOnClickListener(this.mOnSubmitClick);
        }

        if ((50L & dirtyFlags) != 0L) {
            this.codeField.setError(codeError);
        }

        // The field's text follows codeInput, including null when the model or value is missing.
        if ((49L & dirtyFlags) != 0L) {
            CodeTextField field = this.codeField;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "view");
            field.setText(code);
        }

        if ((dirtyFlags & 56L) != 0L) {
            this.stickyButton.setEnabled(buttonEnabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops other pending bits; every mask in executeBindings contains
            // 32, so nothing is missed.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field ids 0 to 3 set bits 1, 2, 4 and 8 when fieldId is 0; any other fieldId or
        // local field id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8L;
                            changed = true;
                        }
                    }
                    return changed;
                }
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted; bit 16 makes the next pass re-read all four LiveData
        // values and re-register them against the new model.
        if (5 == variableId) {
            this.mViewModel = (TfaViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            this.notifyPropertyChanged(5);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
