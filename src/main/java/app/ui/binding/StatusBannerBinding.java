/*
 * Binds a call-status banner's title, subtitle, caption, icon, button and root visibility to
 * eleven LiveData fields of a CallStatusViewModel, and turns button clicks into a retry or
 * go-to-main-app callback. Each LiveData has a dirty bit from 0x1 to 0x400, setModel sets 0x800
 * and invalidateAll sets 0x1000. onFieldChange and setModel mark bits and request a rebind, and
 * executeBindings later reads and clears them under the lock. Each view update runs only when its
 * own bit or one of the two whole-refresh bits is set, so one changed LiveData touches one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.helpers.AppExtensionsKt;
import app.streaming.pip.CallStatusViewModel;
import app.streaming.pip.DisplayState;
import app.ui.listeners.ClickListener;

import com.quarolor.android.safe.button.SmallDefaultAlternateButton;
import com.quarolor.answer.R;

public class StatusBannerBinding extends SmallButtonBindingBase implements ClickListener.OnItemClickListener {
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x1000
     * before any binding runs.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    /**
     * Created once with id 1; onItemClick does not check sourceId, so this is the only click route
     * it handles.
     */
    public final View.OnClickListener buttonClickListener;

    public StatusBannerBinding(DataBindingComponent bindingComponent, View root) {
        // The layout holds seven views, indexed 0 to 6 in the bindings array that the private
        // constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private StatusBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 11 matches the LiveData ids 0 to 10 that executeBindings registers and
        // onFieldChange maps to dirty bits.
        super(bindingComponent, root, 11, (View) bindings[1], (SmallDefaultAlternateButton) bindings[6], (ImageView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[4], (TextView) bindings[2]);
        // Clears the view tags the layout used to locate these views.
        this.rootView.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.captionView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        // Tagging the root with this binding lets data-binding lookups on the root view return
        // this instance.
        root.setTag(R.id.dataBinding, this);
        this.buttonClickListener = new ClickListener(this, 1);
        // Schedules the first full pass so every view is filled and the click listener attached.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // A null model makes the click do nothing; uiState is read at click time, so the branch
        // follows the latest state.
        CallStatusViewModel model = mModel;
        if (model != null) {
            // In the alternate-action states the button runs the alternate action instead of the primary one
            if (!(model.uiState.getValue() instanceof DisplayState.DeviceOfflineState)
                    && !(model.uiState.getValue() instanceof DisplayState.VideoEncryptedErrorState)) {
                model.onRetryClicked.invoke();
            } else {
                model.onGoToMainAppClicked.invoke();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a LiveData change that arrives
            // while this pass runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CallStatusViewModel model = mModel;
        String titleText;
        boolean showCaption;
        String captionText;
        boolean showIcon;
        String subtitleText;
        boolean showTitle;
        int iconRes;
        boolean showSubtitle;
        boolean showButton;
        boolean showIndicator;
        String buttonText;
        // 0x1fff covers all thirteen bits; with none set, every value keeps its default and no
        // view is touched below.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // Each read mask is 0x1800 plus one LiveData bit, so a new model or a full
            // invalidation re-reads every field. Example: if only the title changed, dirtyFlags is
            // 0x1, so this block reads model.title while the other ten keep their null or false
            // defaults.
            if ((dirtyFlags & 0x1801L) != 0L) {
                LiveData<String> titleLiveData;
                if (model != null) {
                    titleLiveData = model.title;
                } else {
                    titleLiveData = null;
                }
                // Points local field 0 at the current model's title LiveData, or clears it when
                // the model is null, so later title changes come back through onFieldChange with
                // id 0.
                updateLiveDataRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    titleText = titleLiveData.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                LiveData<String> buttonTextLiveData;
                if (model != null) {
                    buttonTextLiveData = model.button;
                } else {
                    buttonTextLiveData = null;
                }
                updateLiveDataRegistration(1, buttonTextLiveData);
                if (buttonTextLiveData != null) {
                    buttonText = buttonTextLiveData.getValue();
                } else {
                    buttonText = null;
                }
            } else {
                buttonText = null;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                LiveData<Boolean> showCaptionLiveData;
                if (model != null) {
                    showCaptionLiveData = model.showWarning;
                } else {
                    showCaptionLiveData = null;
                }
                updateLiveDataRegistration(2, showCaptionLiveData);
                // safeUnbox turns a null model, null LiveData or unset value into false, which is
                // then passed to setVisibleOrGone.
                showCaption = ViewDataBinding.safeUnbox(showCaptionLiveData != null ? showCaptionLiveData.getValue() : null);
            } else {
                showCaption = false;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                LiveData<String> captionLiveData;
                if (model != null) {
                    captionLiveData = model.snackbarMessage;
                } else {
                    captionLiveData = null;
                }
                updateLiveDataRegistration(3, captionLiveData);
                if (captionLiveData != null) {
                    captionText = captionLiveData.getValue();
                } else {
                    captionText = null;
                }
            } else {
                captionText = null;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                LiveData<Boolean> showIconLiveData;
                if (model != null) {
                    showIconLiveData = model.hasIcon;
                } else {
                    showIconLiveData = null;
                }
                updateLiveDataRegistration(4, showIconLiveData);
                showIcon = ViewDataBinding.safeUnbox(showIconLiveData != null ? showIconLiveData.getValue() : null);
            } else {
                showIcon = false;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                LiveData<String> subtitleLiveData;
                if (model != null) {
                    subtitleLiveData = model.message;
                } else {
                    subtitleLiveData = null;
                }
                updateLiveDataRegistration(5, subtitleLiveData);
                if (subtitleLiveData != null) {
                    subtitleText = subtitleLiveData.getValue();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                LiveData<Boolean> showTitleLiveData;
                if (model != null) {
                    showTitleLiveData = model.hasTitle;
                } else {
                    showTitleLiveData = null;
                }
                updateLiveDataRegistration(6, showTitleLiveData);
                showTitle = ViewDataBinding.safeUnbox(showTitleLiveData != null ? showTitleLiveData.getValue() : null);
            } else {
                showTitle = false;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                LiveData<Integer> iconResLiveData;
                if (model != null) {
                    iconResLiveData = model.iconRes;
                } else {
                    iconResLiveData = null;
                }
                updateLiveDataRegistration(7, iconResLiveData);
                // A missing icon id unboxes to 0, which is then handed to
                // setAnimatedImageResource.
                iconRes = ViewDataBinding.safeUnbox(iconResLiveData != null ? iconResLiveData.getValue() : null);
            } else {
                iconRes = 0;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                LiveData<Boolean> showSubtitleLiveData;
                if (model != null) {
                    showSubtitleLiveData = model.hasMessage;
                } else {
                    showSubtitleLiveData = null;
                }
                updateLiveDataRegistration(8, showSubtitleLiveData);
                showSubtitle = ViewDataBinding.safeUnbox(showSubtitleLiveData != null ? showSubtitleLiveData.getValue() : null);
            } else {
                showSubtitle = false;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                LiveData<Boolean> showIndicatorLiveData;
                if (model != null) {
                    showIndicatorLiveData = model.showSpinner;
                } else {
                    showIndicatorLiveData = null;
                }
                updateLiveDataRegistration(9, showIndicatorLiveData);
                showIndicator = ViewDataBinding.safeUnbox(showIndicatorLiveData != null ? showIndicatorLiveData.getValue() : null);
            } else {
                showIndicator = false;
            }
            if ((dirtyFlags & 0x1c00L) != 0L) {
                LiveData<Boolean> showButtonLiveData;
                if (model != null) {
                    showButtonLiveData = model.hasButton;
                } else {
                    showButtonLiveData = null;
                }
                updateLiveDataRegistration(10, showButtonLiveData);
                showButton = ViewDataBinding.safeUnbox(showButtonLiveData != null ? showButtonLiveData.getValue() : null);
            } else {
                showButton = false;
            }
        } else {
            // These are defaults only; every apply step below is guarded by a mask inside 0x1fff,
            // so none of them runs on this path.
            showButton = false;
            buttonText = null;
            titleText = null;
            showIndicator = false;
            showCaption = false;
            iconRes = 0;
            showSubtitle = false;
            subtitleText = null;
            showTitle = false;
            captionText = null;
            showIcon = false;
        }
        // The root view's visibility follows model.showSpinner.
        if ((dirtyFlags & 0x1a00L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.rootView, showIndicator);
        }
        // The listener is final, so it is attached only on a full invalidation and not again when
        // the model is swapped.
        if ((0x1000L & dirtyFlags) != 0L) {
            this.button.setOnClickListener(buttonClickListener);
        }
        // Every apply mask equals its read mask, so a view is only written with a value that was
        // actually read this pass; keep them paired when adding a field.
        if ((dirtyFlags & 0x1802L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if ((dirtyFlags & 0x1c00L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.button, showButton);
        }
        if ((0x1810L & dirtyFlags) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.icon, showIcon);
        }
        if ((0x1880L & dirtyFlags) != 0L) {
            AppExtensionsKt.setAnimatedImageResource(this.icon, iconRes, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, captionText);
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.captionView, showCaption);
        }
        if ((0x1820L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((0x1900L & dirtyFlags) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.subtitleView, showSubtitle);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.titleView, showTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x1000 already lies in every read and apply mask, so other
            // bits add nothing to the next pass.
            this.mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    // Each local field id 0..10 is one model LiveData; a change marks its own dirty bit
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        long flag;
        switch (localFieldId) {
            case 0:
                flag = 1L;
                break;
            case 1:
                flag = 2L;
                break;
            case 2:
                flag = 4L;
                break;
            case 3:
                flag = 8L;
                break;
            case 4:
                flag = 0x10L;
                break;
            case 5:
                flag = 0x20L;
                break;
            case 6:
                flag = 0x40L;
                break;
            case 7:
                flag = 0x80L;
                break;
            case 8:
                flag = 0x100L;
                break;
            case 9:
                flag = 0x200L;
                break;
            case 10:
                flag = 0x400L;
                break;
            // Ids above 10 are not observed by this binding and are rejected.
            default:
                return false;
        }
        LiveData<?> liveData = (LiveData<?>) observable;
        // Only fieldId 0, the id LiveData changes arrive with, marks the bit; returning true lets
        // the base class request a rebind, and false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result;
        // Variable id 5 is the model; the cast throws if a value of another type is passed, and
        // other ids return false.
        if (5 == variableId) {
            setModel((CallStatusViewModel) variable);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setModel(CallStatusViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // 0x800 lies in every read mask, so the next pass re-registers all eleven LiveData on
            // the new model and refreshes every view except the click listener.
            this.mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
