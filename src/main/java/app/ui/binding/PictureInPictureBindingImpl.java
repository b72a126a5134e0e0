/*
 * Keeps a picture in picture layout in step with a PictureInPictureViewModel through data binding.
 * A new view model, or a change in any of its seven registered LiveData values, sets a bit in
 * mDirtyFlags. executeBindings later reads and clears those bits, re-reads only the affected
 * values and pushes them into the views. Clicks on the toggle button and the bottom panel come
 * back through onItemClick, which flips the view model's viewState or pipVideo.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

import app.helpers.AppExtensionsKt;
import app.ui.listeners.ClickListener;

public class PictureInPictureBindingImpl extends PictureInPictureBinding implements ClickListener.OnItemClickListener {
    /**
     * Maps the resource ids of four views with no binding tag to slots 9 through 12 of the
     * bindings array that the private constructor casts into typed views.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        SparseIntArray ids = new SparseIntArray();
        VIEW_IDS = ids;
        ids.put(R.id.surfaceContainer, 9);
        VIEW_IDS.put(R.id.textureView, 10);
        VIEW_IDS.put(R.id.pre_roll_video, 11);
        VIEW_IDS.put(R.id.pip_top_video_guideline, 12);
    }

    /**
     * Both click listeners are built once in the constructor and attached in executeBindings only
     * when bit 256 is set.
     */
    public final View.OnClickListener mOnToggleClick;
    /**
     * Bits 1 through 64 mark changes to the LiveData registered as local fields 0 to 6, bit 128
     * marks a new view model and bit 256 marks a full invalidation; it is read and written under
     * the instance lock.
     */
    public long mDirtyFlags;
    public final View.OnClickListener mOnVideoClick;

    public PictureInPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 13-slot array, indexes 0 to 12, which the private constructor casts
        // into the views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, VIEW_IDS));
    }

    // The bound views are looked up once and handed to the superclass.
    private PictureInPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 is the number of LiveData local fields this binding registers, matching ids 0 to 6
        // in executeBindings and onFieldChange.
        super(bindingComponent, view, 7, (View) bindings[5], (ImageView) bindings[8], (ImageView) bindings[7], (ConstraintLayout) bindings[0], (View) bindings[4], (TextView) bindings[6], (Guideline) bindings[12], (ImageView) bindings[3], (FrameLayout) bindings[2], (VideoView) bindings[11], (ConstraintLayout) bindings[1], (FrameLayout) bindings[9], (TextureView) bindings[10]);
        // Every bit is set at first, but invalidateAll at the end of the constructor replaces them
        // with bit 256 alone.
        this.mDirtyFlags = -1L;
        this.root.setTag((Object) null);
        this.pipButton.setTag((Object) null);
        this.closeIcon.setTag((Object) null);
        this.pipRoot.setTag((Object) null);
        this.pipBottomPanel.setTag((Object) null);
        this.pipText.setTag((Object) null);
        this.preRollSpinner.setTag((Object) null);
        this.videoContainer.setTag((Object) null);
        this.preRollVideoContainer.setTag((Object) null);
        // Storing the binding under the dataBinding tag lets it be found again from the root view.
        view.setTag(R.id.dataBinding, this);
        // Ids 2 and 1 are the callbackId values onItemClick tells apart: 2 toggles the view state
        // and 1 switches the video.
        this.mOnToggleClick = new ClickListener(this, 2);
        this.mOnVideoClick = new ClickListener(this, 1);
        // Sets bit 256 and asks for a rebind, so the first bind pass computes every value and
        // attaches the click listeners.
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Any callbackId other than 1 or 2 does nothing.
        if (callbackId != 1) {
            if (callbackId == 2) {
                // Switches between the expanded and collapsed picture in picture view.
                PictureInPictureViewModel model = this.viewModel;
                if (model != null) {
                    // hasStarted is set before the null check, so it stays true even when a null
                    // state throws.
                    model.hasStarted = true;
                    Object current = model.viewState.getValue();
                    if (current == null) {
                        throw new IllegalStateException("picture in picture view state cannot be null".toString());
                    }
                    PictureInPictureViewModel.ViewState state = (PictureInPictureViewModel.ViewState) current;
                    androidx.lifecycle.MutableLiveData<PictureInPictureViewModel.ViewState> viewState = model.viewState;
                    int ordinal = state.ordinal();
                    PictureInPictureViewModel.ViewState nextState;
                    // Ordinal 0 maps to COLLAPSED and ordinal 1 to EXPANDED; any further constant
                    // reaches NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        nextState = PictureInPictureViewModel.ViewState.EXPANDED;
                    } else {
                        nextState = PictureInPictureViewModel.ViewState.COLLAPSED;
                    }
                    // LiveData.setValue must run on the main thread, which is where view click
                    // callbacks are delivered.
                    viewState.setValue(nextState);
                }
            }
        } else {
            // Switches the shown video, unless the view is collapsed.
            PictureInPictureViewModel model = this.viewModel;
            // A null viewState is not equal to COLLAPSED, so it does not block the switch; only a
            // null pipVideo below throws.
            if (model != null && (PictureInPictureViewModel.ViewState) model.viewState.getValue()
                    != PictureInPictureViewModel.ViewState.COLLAPSED) {
                model.hasStarted = true;
                Object current = model.pipVideo.getValue();
                if (current == null) {
                    throw new IllegalStateException("picture in picture video type cannot be null".toString());
                }
                PictureInPictureViewModel.PipVideo video = (PictureInPictureViewModel.PipVideo) current;
                androidx.lifecycle.MutableLiveData<PictureInPictureViewModel.PipVideo> pipVideo = model.pipVideo;
                int ordinal = video.ordinal();
                PictureInPictureViewModel.PipVideo nextVideo;
                // Ordinal 0 becomes LIVE and ordinal 1 becomes PRE_ROLL, so two clicks return to
                // the starting video.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    nextVideo = PictureInPictureViewModel.PipVideo.PRE_ROLL;
                } else {
                    nextVideo = PictureInPictureViewModel.PipVideo.LIVE;
                }
                pipVideo.setValue(nextVideo);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PictureInPictureViewModel model = this.viewModel;
        boolean isLive;
        int pipLabel;
        boolean isVisible;
        int backgroundRes;
        int iconRes;
        String rangeLabel;
        boolean controlsEnabled;
        // 511 is bits 1 through 256 together. Each value below is re-read only when its mask
        // matches; 385, for example, is 256 | 128 | 1, so isLive is re-read on a full
        // invalidation, a new view model or a change to isLive itself.
        if ((511L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 385L) != 0L) {
                LiveData<Boolean> isLiveData;
                if (model != null) {
                    isLiveData = model.isLive;
                } else {
                    isLiveData = null;
                }
                // Registering slot 0 routes later isLive changes to onFieldChange with
                // localFieldId 0; with a null model a null LiveData is registered and safeUnbox
                // turns the missing value into false.
                this.updateLiveDataRegistration(0, isLiveData);
                isLive = ViewDataBinding.safeUnbox(isLiveData != null ? isLiveData.getValue() : null);
            } else {
                isLive = false;
            }

            // Masks 386, 388, 392, 400, 416 and 448 follow the same pattern with bits 2, 4, 8, 16,
            // 32 and 64, each joined with 128 and 256; a null model leaves numbers at 0, booleans
            // false and rangeLabel null.
            if ((dirtyFlags & 386L) != 0L) {
                LiveData<Integer> pipLabelData;
                if (model != null) {
                    pipLabelData = model.pipLabel;
                } else {
                    pipLabelData = null;
                }
                this.updateLiveDataRegistration(1, pipLabelData);
                pipLabel = ViewDataBinding.safeUnbox(pipLabelData != null ? pipLabelData.getValue() : null);
            } else {
                pipLabel = 0;
            }

            if ((dirtyFlags & 388L) != 0L) {
                LiveData isVisibleData;
                if (model != null) {
                    isVisibleData = model.isVisible;
                } else {
                    isVisibleData = null;
                }
                this.updateLiveDataRegistration(2, isVisibleData);
                isVisible = ViewDataBinding.safeUnbox(isVisibleData != null ? (Boolean) isVisibleData.getValue() : null);
            } else {
                isVisible = false;
            }

            if ((dirtyFlags & 392L) != 0L) {
                LiveData<Integer> backgroundResData;
                if (model != null) {
                    backgroundResData = model.backgroundRes;
                } else {
                    backgroundResData = null;
                }
                this.updateLiveDataRegistration(3, backgroundResData);
                backgroundRes = ViewDataBinding.safeUnbox(backgroundResData != null ? backgroundResData.getValue() : null);
            } else {
                backgroundRes = 0;
            }

            if ((dirtyFlags & 400L) != 0L) {
                LiveData iconResData;
                if (model != null) {
                    iconResData = model.iconRes;
                } else {
                    iconResData = null;
                }
                this.updateLiveDataRegistration(4, iconResData);
                iconRes = ViewDataBinding.safeUnbox(iconResData != null ? (Integer) iconResData.getValue() : null);
            } else {
                iconRes = 0;
            }

            if ((dirtyFlags & 416L) != 0L) {
                LiveData<String> rangeLabelData;
                if (model != null) {
                    rangeLabelData = model.rangeLabel;
                } else {
                    rangeLabelData = null;
                }
                this.updateLiveDataRegistration(5, rangeLabelData);
                if (rangeLabelData != null) {
                    rangeLabel = rangeLabelData.getValue();
                } else {
                    rangeLabel = null;
                }
            } else {
                rangeLabel = null;
            }

            if ((dirtyFlags & 448L) != 0L) {
                LiveData controlsEnabledData;
                if (model != null) {
                    controlsEnabledData = model.controlsEnabled;
                } else {
                    controlsEnabledData = null;
                }
                this.updateLiveDataRegistration(6, controlsEnabledData);
                controlsEnabled = ViewDataBinding.safeUnbox(controlsEnabledData != null ? (Boolean) controlsEnabledData.getValue() : null);
            } else {
                controlsEnabled = false;
            }
        } else {
            // With no bit set, every value keeps its default and none of the view updates below
            // runs, since each of their masks lies inside 511.
            rangeLabel = null;
            controlsEnabled = false;
            isLive = false;
            pipLabel = 0;
            isVisible = false;
            backgroundRes = 0;
            iconRes = 0;
        }

        if ((392L & dirtyFlags) != 0L) {
            View rootView = this.root;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rootView, "view");
            // A null model yields 0 here, and setBackgroundResource(0) removes the background.
            rootView.setBackgroundResource(backgroundRes);
        }

        // Only invalidateAll sets bit 256, so the listeners are attached on a full rebind, not on
        // each LiveData change.
        if ((256L & dirtyFlags) != 0L) {
            this.pipButton.setOnClickListener(this.mOnToggleClick);
            this.pipBottomPanel.setOnClickListener(this.mOnVideoClick);
        }

        if ((400L & dirtyFlags) != 0L) {
            AppExtensionsKt.setAnimatedImageResource(this.pipButton, iconRes, null);
        }

        if ((385L & dirtyFlags) != 0L) {
            View closeView = this.closeIcon;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(closeView, "view");
            // The hidden close icon keeps its space
            // in the layout.
            closeView.setVisibility(isLive ? View.VISIBLE : View.INVISIBLE);
        }

        if ((dirtyFlags & 388L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.pipRoot, isVisible);
        }

        if ((386L & dirtyFlags) != 0L) {
            // pipLabel is an int, so this calls the resource-id overload of setText.
            this.pipText.setText(pipLabel);
        }

        if ((448L & dirtyFlags) != 0L) {
            // The spinner and the video container always receive the same controlsEnabled value.
            AppExtensionsKt.setVisibleOrGone(this.preRollSpinner, controlsEnabled);
            AppExtensionsKt.setVisibleOrGone(this.videoContainer, controlsEnabled);
        }

        if ((dirtyFlags & 416L) != 0L) {
            AppExtensionsKt.setConstraintLayoutId(this.preRollVideoContainer, rangeLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a LiveData change, a new view model or an invalidation, counts as
            // pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits, which loses nothing because every mask
            // in executeBindings contains 256.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 6 map to bits 1, 2, 4, 8, 16, 32 and 64; only fieldId 0 counts as a
        // change, and returning true reports that a rebind is needed.
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            } else {
                return false;
            }
        } else if (localFieldId == 1) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            } else {
                return false;
            }
        } else if (localFieldId == 2) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            } else {
                return false;
            }
        } else if (localFieldId == 3) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
            } else {
                return false;
            }
        } else if (localFieldId == 4) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }

                return true;
            } else {
                return false;
            }
        } else if (localFieldId == 5) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }

                return true;
            } else {
                return false;
            }
        } else {
            if (localFieldId == 6) {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 64L;
                    }

                    return true;
                }
            }

            // Unknown local field ids, or a non-zero fieldId for id 6, report no change.
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 5 is the only one accepted, the same id setViewModel passes to
        // notifyPropertyChanged; a value of another type fails the cast.
        if (5 == variableId) {
            this.setViewModel((PictureInPictureViewModel) variable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(PictureInPictureViewModel model) {
        // Bit 128 is part of every LiveData mask, so the next pass re-reads all seven values and
        // moves each registration to the new model's LiveData, or to none when model is null.
        this.viewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
}
