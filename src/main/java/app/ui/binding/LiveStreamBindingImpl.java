/*
 * Binds the live stream layout's views to a LiveStreamViewModel and sends its button clicks back
 * to that model, its LiveViewSession and its RpcSender. setVariable stores the model and sets bit
 * 22, invalidateAll sets bit 23, and onFieldChange sets bits 0 to 21 when an observed LiveData
 * changes; all three schedule a pass through requestRebind. executeBindings takes and clears the
 * flags under the lock, re-reads and re-registers only the LiveData whose bit is set, writes the
 * matching views, and then runs the three included bindings. Clicks reach onItemClick through
 * twelve ClickListener objects, each carrying a case number, and onItemClick reads the current
 * model at the moment of the click. LiveData changes are observed only after setLifecycleOwner has
 * given this binding and its included bindings an owner.
 */
package app.ui.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.quarolor.android.safe.badge.Badge;
import com.quarolor.android.safe.button.pill.OutlinePillButton;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.LiveStreamViewModel;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.rpc.PanDirection;
import com.quarolor.nativestreaming.rpc.TiltDirection;
import com.quarolor.nativestreaming.view.ZoomableTextureView;

import app.call.VideoStreamController;
import app.helpers.AppExtensionsKt;
import app.livestream.LiveViewSession;
import app.livestream.RpcSender;
import app.rms.command.RpcRequest.PanStepRequest;
import app.rms.command.RpcRequest.TiltStepRequest;
import app.streaming.pip.CallStatusViewModel;
import app.streaming.pip.DeviceControlsViewModel;
import app.ui.listeners.ClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

/**
 * Binding for the live stream layout. It maps 23 view slots, watches 22 LiveData registrations
 * from LiveStreamViewModel and routes clicks from 12 listeners into onItemClick.
 */
public class LiveStreamBindingImpl extends LiveStreamBinding implements ClickListener.OnItemClickListener {

    /**
     * Built once in the static block and shared by every instance. mapBindings reads it to know
     * which slots hold included bindings rather than plain views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to a slot for views that are found by id instead of by layout tag. Its only
     * entry is textureView.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Kept in this class rather than passed up to the superclass. Its text comes from previewAge
     * (id 16), and its visibility comes from isStopped (id 9), which it shares with videoIcon.
     */
    public final Badge badge;
    /**
     * Each listener forwards to onItemClick with a fixed case number, and the names do not say
     * which view gets it. micListener goes on endButton (case 4), muteListener on speakerButton
     * (case 6), muteOnListener on reportButton (case 12), pipToggleListener on chatBadge (case 1)
     * and speakerListener on snapshotButton (case 5). The listeners are attached only in a pass
     * with bit 23 set.
     */
    public final View.OnClickListener micListener;
    public final View.OnClickListener muteListener;
    public final View.OnClickListener muteOnListener;
    public final View.OnClickListener pipToggleListener;
    public final View.OnClickListener speakerListener;
    /**
     * Dirty bits, guarded by this. Bits 0-21 match the LiveData registration ids used below, bit
     * 22 (4194304) is set when the view model is replaced, and bit 23 (8388608) means full
     * invalidation. Every mask in executeBindings includes bits 22 and 23. For example, 0xc00001 =
     * 0x800000 + 0x400000 + 0x1, so speakerOn is re-read on its own change, on a new view model,
     * or on invalidateAll.
     */
    public long mDirtyFlags;
    /**
     * The rest of the click mapping: panLeftListener goes on flipCameraButton (case 10),
     * tiltDownListener on retryButton (case 9), tiltUpListener on closeButton (case 8),
     * panRightListener on muteButton (case 11), endCallListener on audioIcon (case 7),
     * hangupListener on videoButton (case 2) and acceptListener on audioButton (case 3).
     */
    public final View.OnClickListener panLeftListener;
    public final View.OnClickListener tiltDownListener;
    public final View.OnClickListener tiltUpListener;
    public final View.OnClickListener panRightListener;
    public final View.OnClickListener endCallListener;
    public final View.OnClickListener hangupListener;
    public final View.OnClickListener acceptListener;

    /**
     * The public constructor only maps the views. It hands the array to the private constructor
     * through this(...), because the superclass constructor must receive the typed views as the
     * first statement, before any field of this class can be set.
     */
    public LiveStreamBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 23 is the number of view slots. It matches sIncludes and the highest index used, which
        // is 22 for textureView.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and handed to the superclass constructor.
    private LiveStreamBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 22 is the number of LiveData registration ids (0-21). Slot 18 is not passed up; it is
        // kept here as badge.
        super(dataBindingComponent, view, 22, (RoundButton) bindings[7], (ImageView) bindings[11], (RoundButton) bindings[6], (ImageView) bindings[2], (DeviceOptionsBinding) bindings[21], (ConstraintLayout) bindings[5], (RoundButton) bindings[8], (RoundButton) bindings[15], (RoundButton) bindings[16], (RoundButton) bindings[10], (ConstraintLayout) bindings[0], (OutlinePillButton) bindings[17], (SmallButtonBindingBase) bindings[20], (Badge) bindings[4], (FrameLayout) bindings[3], (ConstraintLayout) bindings[12], (RoundButton) bindings[9], (PictureInPictureBinding) bindings[19], (FrameLayout) bindings[1], (ZoomableTextureView) bindings[22], (RoundButton) bindings[14], (RoundButton) bindings[13]);
        // This temporary -1 is overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Clearing the tags releases the layout tags that mapBindings used to locate each view.
        this.audioButton.setTag(null);
        this.audioIcon.setTag(null);
        this.videoButton.setTag(null);
        this.videoIcon.setTag(null);
        ViewDataBinding viewDataBinding = this.controlsBar;
        // An included binding is registered as a child only when its slot was mapped.
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        this.topControls.setTag(null);
        // Slot 18 is cast to Badge and used with no null check, unlike the included bindings
        // above. The layout must therefore contain this view for the constructor to complete.
        Badge badge = (Badge) bindings[18];
        this.badge = badge;
        badge.setTag(null);
        this.endButton.setTag(null);
        this.flipCameraButton.setTag(null);
        this.muteButton.setTag(null);
        this.speakerButton.setTag(null);
        this.bottomControls.setTag(null);
        this.reportButton.setTag(null);
        ViewDataBinding viewDataBinding2 = this.pip;
        if (viewDataBinding2 != null) {
            setContainedBinding(viewDataBinding2);
        }
        this.chatBadge.setTag(null);
        this.mediaContainer.setTag(null);
        this.mediaLayout.setTag(null);
        this.snapshotButton.setTag(null);
        ViewDataBinding viewDataBinding3 = this.statusContainer;
        if (viewDataBinding3 != null) {
            setContainedBinding(viewDataBinding3);
        }
        this.pipContainer.setTag(null);
        this.retryButton.setTag(null);
        this.closeButton.setTag(null);
        // This lets the binding be looked up later from its root view.
        view.setTag(R.id.dataBinding, this);
        // The second argument is the case number in onItemClick that handles the click.
        this.pipToggleListener = new ClickListener(this, 1);
        this.tiltDownListener = new ClickListener(this, 9);
        this.micListener = new ClickListener(this, 4);
        this.hangupListener = new ClickListener(this, 2);
        this.panLeftListener = new ClickListener(this, 10);
        this.muteListener = new ClickListener(this, 6);
        this.speakerListener = new ClickListener(this, 5);
        this.panRightListener = new ClickListener(this, 11);
        this.endCallListener = new ClickListener(this, 7);
        this.acceptListener = new ClickListener(this, 3);
        this.muteOnListener = new ClickListener(this, 12);
        this.tiltUpListener = new ClickListener(this, 8);
        // invalidateAll replaces the temporary -1 with bit 23 alone and also invalidates pip,
        // statusContainer and controlsBar. The first binding pass therefore attaches every
        // listener and writes every view.
        invalidateAll();
    }

    /**
     * Runs once per scheduled pass. It reads each value whose bit is set, writes each view whose
     * guard is set, and then forwards to the included bindings. Two steps depend on order: every
     * value is read before any view is written, and the included bindings receive their new models
     * before executeBindingsOn runs them.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets its bit for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read into a local once, so every read in this pass comes from the same
        // model even if setVariable runs meanwhile. That call sets bit 22, and the next pass picks
        // up the new model.
        LiveStreamViewModel liveStreamViewModel = this.viewModel;
        // Only the branch for id 21 assigns micState, and only when its LiveData exists. Every
        // other path leaves it null.
        LiveStreamViewModel.MicState micState = null;
        boolean hangupIconVisible;
        boolean acceptButtonVisible;
        boolean micButtonVisible;
        boolean hangupButtonVisible;
        boolean snapshotVisible;
        String statusText;
        CallStatusViewModel callStatusViewModel;
        String title;
        DeviceControlsViewModel deviceControlsViewModel;
        int badgeColor;
        boolean moreButtonVisible;
        boolean deviceControlsVisible;
        boolean topControlsVisible;
        Bitmap snapshot;
        boolean speakerOn;
        String badgeLabel;
        boolean badgeVisible;
        boolean speakerButtonVisible;
        PictureInPictureViewModel pictureInPictureViewModel;
        boolean optionsExpanded;
        // This mask holds bits 22 and 23 plus every registration id read below. When none of them
        // is set, every value takes its default. Each view write further down is guarded by the
        // same mask as the value it uses, so those defaults never reach a view.
        if ((dirtyFlags & 0xff7febL) != 0L) {
            if ((dirtyFlags & 0xc00001L) != 0L) {
                // isPlaybackActive, under id 0, ends up as snapshotButton's activated state.
                // updateLiveDataRegistration observes the given LiveData under this id and drops
                // any LiveData registered there before; a null argument only removes the observer.
                LiveData speakerOnData = liveStreamViewModel != null ? liveStreamViewModel.isPlaybackActive : null;
                updateLiveDataRegistration(0, speakerOnData);
                // safeUnbox turns a null Boolean into false. A missing model or an unset LiveData
                // therefore hides the view or leaves it unactivated.
                speakerOn = ViewDataBinding.safeUnbox(speakerOnData != null ? (Boolean) speakerOnData.getValue() : null);
            } else {
                speakerOn = false;
            }
            // isPaused, under id 1, drives bottomControls. If only isPaused changed, dirtyFlags is
            // 0x2. Then 0x2 & 0xc00002 is non-zero while every other value guard gives zero, so
            // only this value is read and only bottomControls is written.
            if ((dirtyFlags & 0xc00002L) != 0L) {
                LiveData optionsExpandedData = liveStreamViewModel != null ? liveStreamViewModel.isPaused : null;
                updateLiveDataRegistration(1, optionsExpandedData);
                optionsExpanded = ViewDataBinding.safeUnbox(optionsExpandedData != null ? (Boolean) optionsExpandedData.getValue() : null);
            } else {
                optionsExpanded = false;
            }
            if ((dirtyFlags & 0xc00008L) != 0L) {
                // isConnecting, under id 3, drives audioIcon's visibility. The click on audioIcon
                // (case 7) does not check this value.
                LiveData hangupIconVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isConnecting : null;
                updateLiveDataRegistration(3, hangupIconVisibleData);
                hangupIconVisible = ViewDataBinding.safeUnbox(hangupIconVisibleData != null ? (Boolean) hangupIconVisibleData.getValue() : null);
            } else {
                hangupIconVisible = false;
            }
            if ((dirtyFlags & 0xc00020L) != 0L) {
                // isLoading, under id 5, drives audioButton's visibility. Case 3 of onItemClick
                // reads the same LiveData again before it acts on a click.
                LiveData acceptButtonVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isLoading : null;
                updateLiveDataRegistration(5, acceptButtonVisibleData);
                acceptButtonVisible = ViewDataBinding.safeUnbox(acceptButtonVisibleData != null ? (Boolean) acceptButtonVisibleData.getValue() : null);
            } else {
                acceptButtonVisible = false;
            }
            if ((dirtyFlags & 0xc00040L) != 0L) {
                // isSharedActive, under id 6, drives endButton's visibility. Case 4 checks the
                // same value before it toggles the microphone.
                LiveData micButtonVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isSharedActive : null;
                updateLiveDataRegistration(6, micButtonVisibleData);
                micButtonVisible = ViewDataBinding.safeUnbox(micButtonVisibleData != null ? (Boolean) micButtonVisibleData.getValue() : null);
            } else {
                micButtonVisible = false;
            }
            if ((dirtyFlags & 0xc00080L) != 0L) {
                // resolutionLabel, under id 7, becomes pipContainer's content description. A null
                // value is passed on as it is.
                LiveData statusTextData = liveStreamViewModel != null ? liveStreamViewModel.resolutionLabel : null;
                updateLiveDataRegistration(7, statusTextData);
                if (statusTextData != null) {
                    statusText = (String) statusTextData.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 0xc00100L) != 0L) {
                // isStreamReady is observed twice: under id 8 here and under id 20 below. Each id
                // keeps its own observer, so one change sets both bits, and videoButton and
                // snapshotButton are both updated in the same pass.
                LiveData hangupButtonVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isStreamReady : null;
                updateLiveDataRegistration(8, hangupButtonVisibleData);
                hangupButtonVisible = ViewDataBinding.safeUnbox(hangupButtonVisibleData != null ? (Boolean) hangupButtonVisibleData.getValue() : null);
            } else {
                hangupButtonVisible = false;
            }
            if ((dirtyFlags & 0xc00200L) != 0L) {
                // isStopped, under id 9, feeds two views: videoIcon and badge.
                LiveData snapshotVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isStopped : null;
                updateLiveDataRegistration(9, snapshotVisibleData);
                snapshotVisible = ViewDataBinding.safeUnbox(snapshotVisibleData != null ? (Boolean) snapshotVisibleData.getValue() : null);
            } else {
                snapshotVisible = false;
            }
            // One lookup of pictureInPictureViewModel serves ids 10, 13 and 14 (0x400 | 0x2000 |
            // 0x4000 = 0x6400). It is a plain field, so replacing it is only noticed through bits
            // 22 or 23.
            if ((dirtyFlags & 0xc06400L) != 0L) {
                // pictureInPictureViewModel is a plain field read at this point. This read is what
                // pip receives further down, but only in a pass with bit 22 or 23 set.
                pictureInPictureViewModel = liveStreamViewModel != null ? liveStreamViewModel.pictureInPictureViewModel : null;
                // Example: a change on surfaceColor alone gives dirtyFlags 0x2000. The outer test
                // 0x2000 & 0xc06400 is non-zero, so the model is looked up. Here 0x2000 & 0xc00400
                // is zero, so badgeVisible keeps its default, and the matching write to chatBadge
                // is skipped by the same zero test.
                if ((dirtyFlags & 0xc00400L) != 0L) {
                    LiveData<Boolean> badgeVisibleData = pictureInPictureViewModel != null ? pictureInPictureViewModel.actionEnabled : null;
                    updateLiveDataRegistration(10, badgeVisibleData);
                    badgeVisible = ViewDataBinding.safeUnbox(badgeVisibleData != null ? badgeVisibleData.getValue() : null);
                } else {
                    badgeVisible = false;
                }
                if ((dirtyFlags & 0xc02000L) != 0L) {
                    // surfaceColor, under id 13, is passed to chatBadge.setColor as an int. Case 1
                    // of onItemClick stores R.color.safe_primary_base into it, and that resource
                    // id is the value setColor then receives.
                    LiveData badgeColorData = pictureInPictureViewModel != null ? pictureInPictureViewModel.surfaceColor : null;
                    updateLiveDataRegistration(13, badgeColorData);
                    // A null Integer unboxes to 0, and that 0 is passed to setColor.
                    badgeColor = ViewDataBinding.safeUnbox(badgeColorData != null ? (Integer) badgeColorData.getValue() : null);
                } else {
                    badgeColor = 0;
                }
                if ((dirtyFlags & 0xc04000L) != 0L) {
                    // rangeLabel, under id 14, becomes mediaContainer's content description.
                    LiveData<String> titleData = pictureInPictureViewModel != null ? pictureInPictureViewModel.rangeLabel : null;
                    updateLiveDataRegistration(14, titleData);
                    if (titleData != null) {
                        title = titleData.getValue();
                    } else {
                        title = null;
                    }
                } else {
                    title = null;
                }
            } else {
                title = null;
                pictureInPictureViewModel = null;
                badgeColor = 0;
                badgeVisible = false;
            }
            if ((dirtyFlags & 0xc00800L) != 0L) {
                // actionsState, under id 11, holds the DeviceControlsViewModel handed to
                // controlsBar. An empty LiveData hands it null.
                LiveData deviceControlsData = liveStreamViewModel != null ? liveStreamViewModel.actionsState : null;
                updateLiveDataRegistration(11, deviceControlsData);
                if (deviceControlsData != null) {
                    deviceControlsViewModel = (DeviceControlsViewModel) deviceControlsData.getValue();
                } else {
                    deviceControlsViewModel = null;
                }
            } else {
                deviceControlsViewModel = null;
            }
            // callStatus is a plain field, not LiveData. It is only re-read when the view model
            // changes or everything is invalidated.
            callStatusViewModel = (dirtyFlags & 0xc00000L) != 0L && liveStreamViewModel != null ? liveStreamViewModel.actions : null;
            if ((dirtyFlags & 0xc01000L) != 0L) {
                // isReady is observed under id 12 here and under id 18 below. Id 12 drives
                // speakerButton and id 18 drives the root of controlsBar, so one change shows or
                // hides both together.
                LiveData moreButtonVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isReady : null;
                updateLiveDataRegistration(12, moreButtonVisibleData);
                moreButtonVisible = ViewDataBinding.safeUnbox(moreButtonVisibleData != null ? (Boolean) moreButtonVisibleData.getValue() : null);
            } else {
                moreButtonVisible = false;
            }
            if ((dirtyFlags & 0xc10000L) != 0L) {
                // previewAge, under id 16, is the badge text.
                LiveData<String> badgeLabelData = liveStreamViewModel != null ? liveStreamViewModel.previewAge : null;
                updateLiveDataRegistration(16, badgeLabelData);
                if (badgeLabelData != null) {
                    badgeLabel = badgeLabelData.getValue();
                } else {
                    badgeLabel = null;
                }
            } else {
                badgeLabel = null;
            }
            if ((dirtyFlags & 0xc20000L) != 0L) {
                // previewBitmap, under id 17, is drawn into videoIcon.
                LiveData<Bitmap> snapshotData = liveStreamViewModel != null ? liveStreamViewModel.previewBitmap : null;
                updateLiveDataRegistration(17, snapshotData);
                if (snapshotData != null) {
                    snapshot = snapshotData.getValue();
                } else {
                    snapshot = null;
                }
            } else {
                snapshot = null;
            }
            if ((dirtyFlags & 0xc40000L) != 0L) {
                LiveData deviceControlsVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isReady : null;
                updateLiveDataRegistration(18, deviceControlsVisibleData);
                deviceControlsVisible = ViewDataBinding.safeUnbox(deviceControlsVisibleData != null ? (Boolean) deviceControlsVisibleData.getValue() : null);
            } else {
                deviceControlsVisible = false;
            }
            if ((dirtyFlags & 0xc80000L) != 0L) {
                // streamingDeviceStatus, under id 19, drives topControls.
                LiveData<Boolean> topControlsVisibleData = liveStreamViewModel != null ? liveStreamViewModel.streamingDeviceStatus : null;
                updateLiveDataRegistration(19, topControlsVisibleData);
                topControlsVisible = ViewDataBinding.safeUnbox(topControlsVisibleData != null ? topControlsVisibleData.getValue() : null);
            } else {
                topControlsVisible = false;
            }
            if ((dirtyFlags & 0xd00000L) != 0L) {
                // 0xd00000 is 0xc00000 plus 0x100000, which is bit 20. This is the second observer
                // on isStreamReady. It drives snapshotButton's visibility, and case 5 checks the
                // same LiveData again on a click.
                LiveData speakerButtonVisibleData = liveStreamViewModel != null ? liveStreamViewModel.isStreamReady : null;
                updateLiveDataRegistration(20, speakerButtonVisibleData);
                speakerButtonVisible = ViewDataBinding.safeUnbox(speakerButtonVisibleData != null ? (Boolean) speakerButtonVisibleData.getValue() : null);
            } else {
                speakerButtonVisible = false;
            }
            if ((dirtyFlags & 0xe00000L) != 0L) {
                // 0xe00000 is 0xc00000 plus 0x200000, which is bit 21. micState selects
                // endButton's icon and tints further down.
                LiveData micStateData = liveStreamViewModel != null ? liveStreamViewModel.micState : null;
                updateLiveDataRegistration(21, micStateData);
                // micState stays null when its LiveData is absent. The icon block below then
                // leaves endButton's icon and tints unchanged.
                if (micStateData != null) {
                    micState = (LiveStreamViewModel.MicState) micStateData.getValue();
                }
            }
        } else {
            // Reached when no bit of the mask is set. Every view write below is then skipped, and
            // only the executeBindingsOn calls at the end still run.
            badgeLabel = null;
            deviceControlsViewModel = null;
            snapshot = null;
            pictureInPictureViewModel = null;
            micState = null;
            callStatusViewModel = null;
            title = null;
            statusText = null;
            deviceControlsVisible = false;
            topControlsVisible = false;
            moreButtonVisible = false;
            micButtonVisible = false;
            hangupIconVisible = false;
            optionsExpanded = false;
            snapshotVisible = false;
            acceptButtonVisible = false;
            hangupButtonVisible = false;
            speakerButtonVisible = false;
            speakerOn = false;
            badgeVisible = false;
            badgeColor = 0;
        }
        // Bit 23 alone gates this, so listeners are attached only on full invalidation. They read
        // this.viewModel at click time, so a new view model does not need them re-attached.
        if ((dirtyFlags & 0x800000L) != 0L) {
            this.audioButton.setOnClickListener(this.acceptListener);
            this.audioIcon.setOnClickListener(this.endCallListener);
            this.videoButton.setOnClickListener(this.hangupListener);
            this.endButton.setOnClickListener(this.micListener);
            this.flipCameraButton.setOnClickListener(this.panLeftListener);
            this.muteButton.setOnClickListener(this.panRightListener);
            this.speakerButton.setOnClickListener(this.muteListener);
            this.reportButton.setOnClickListener(this.muteOnListener);
            this.chatBadge.setOnClickListener(this.pipToggleListener);
            this.snapshotButton.setOnClickListener(this.speakerListener);
            this.retryButton.setOnClickListener(this.tiltDownListener);
            this.closeButton.setOnClickListener(this.tiltUpListener);
        }
        if ((dirtyFlags & 0xc00020L) != 0L) {
            // A click on audioButton goes to case 3, which throws unless isLoading is TRUE at that
            // moment. If the value turns false after this pass, the view keeps its last state
            // until the next pass, and a click in between throws.
            AppExtensionsKt.setVisibleOrGone(this.audioButton, acceptButtonVisible);
        }
        if ((dirtyFlags & 0xc00008L) != 0L) {
            // audioIcon follows isConnecting. Its click (case 7) finishes the session without
            // checking this value.
            AppExtensionsKt.setVisibleOrGone(this.audioIcon, hangupIconVisible);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            // videoButton follows isStreamReady through id 8. Its click (case 2) throws unless
            // that value is TRUE.
            AppExtensionsKt.setVisibleOrGone(this.videoButton, hangupButtonVisible);
        }
        // A null snapshot is passed to setImageBitmap, which clears the image instead of keeping
        // the previous frame.
        if ((dirtyFlags & 0xc20000L) != 0L) {
            ImageView imageView = this.videoIcon;
            // If videoIcon is null, this throws an exception naming imageView before any bitmap is
            // set.
            Intrinsics.checkNotNullParameter(imageView, "imageView");
            imageView.setImageBitmap(snapshot);
        }
        // videoIcon and badge share snapshotVisible, so they are always shown or hidden together.
        if ((dirtyFlags & 0xc00200L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.videoIcon, snapshotVisible);
            AppExtensionsKt.setVisibleOrGone(this.badge, snapshotVisible);
        }
        if ((dirtyFlags & 0xc40000L) != 0L) {
            // The visibility is set on the root of controlsBar, not on controlsBar itself. Its
            // view model comes separately from actionsState.
            AppExtensionsKt.setVisibleOrGone(this.controlsBar.getRoot(), deviceControlsVisible);
        }
        if ((dirtyFlags & 0xc00800L) != 0L) {
            // controlsBar gets its model here. Its own executeBindings runs through
            // executeBindingsOn at the end of this pass.
            this.controlsBar.setViewModel(deviceControlsViewModel);
        }
        if ((dirtyFlags & 0xc80000L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.topControls, topControlsVisible);
        }
        if ((dirtyFlags & 0xc10000L) != 0L) {
            // The label goes through the TextViewBindingAdapter setter, which takes the Badge as
            // its TextView argument. A null label is passed on unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badge, badgeLabel);
        }
        if ((dirtyFlags & 0xc00040L) != 0L) {
            // endButton's visibility follows isSharedActive, and its icon follows micState. The
            // two are set under separate bits, so either one can change without the other.
            AppExtensionsKt.setVisibleOrGone(this.endButton, micButtonVisible);
        }
        if ((dirtyFlags & 0xe00000L) != 0L) {
            // endButton is checked once, before the ordinal switch. A null endButton throws here,
            // ahead of any icon change.
            Intrinsics.checkNotNullParameter(this.endButton, "view");
            if (micState != null) {
                // Ordinal 0 shows mic_on. Ordinal 1 shows mic_off with neutral tints. Ordinal 2
                // shows mic_off with the negative icon tint over the scrim background. Any other
                // ordinal leaves the button as it was.
                int ordinal = micState.ordinal();
                // Ordinals follow the declaration order of LiveStreamViewModel.MicState, so
                // reordering its constants changes which icon each state gets. A click on
                // endButton (case 4) asks the session to toggle the microphone and does not set
                // micState here. The icon changes only when micState's LiveData posts a new value.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            RoundButton roundButton = this.endButton;
                            roundButton.setIconResource(R.drawable.mic_off);
                            roundButton.setIconTintResource(R.color.safe_negative_base);
                            roundButton.setBackgroundTintRes(R.color.safe_scrim_base);
                        }
                    } else {
                        RoundButton roundButton2 = this.endButton;
                        roundButton2.setIconResource(R.drawable.mic_off);
                        roundButton2.setIconTintResource(R.color.safe_content_base);
                        roundButton2.setBackgroundTintRes(R.color.safe_button_content_base);
                    }
                } else {
                    RoundButton roundButton3 = this.endButton;
                    roundButton3.setIconResource(R.drawable.mic_on);
                    roundButton3.setIconTintResource(R.color.safe_content_base);
                    roundButton3.setBackgroundTintRes(R.color.safe_button_content_base);
                }
            }
        }
        if ((dirtyFlags & 0xc01000L) != 0L) {
            // speakerButton follows isReady through id 12. Its click (case 6) sets isPaused to
            // TRUE, which shows bottomControls on the next pass.
            AppExtensionsKt.setVisibleOrGone(this.speakerButton, moreButtonVisible);
        }
        if ((dirtyFlags & 0xc00002L) != 0L) {
            // bottomControls follows isPaused. Clicks on speakerButton (case 6) set it to TRUE,
            // and clicks on reportButton (case 12) set it to FALSE.
            AppExtensionsKt.setVisibleOrGone(this.bottomControls, optionsExpanded);
        }
        // Only bits 22 and 23 guard this, because both values come from plain fields rather than
        // LiveData.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            this.pip.setViewModel(pictureInPictureViewModel);
            this.statusContainer.setModel(callStatusViewModel);
        }
        if ((dirtyFlags & 0xc02000L) != 0L) {
            // The click on chatBadge (case 1) writes surfaceColor, so the color changes in the
            // pass that follows that click.
            this.chatBadge.setColor(badgeColor);
        }
        if ((dirtyFlags & 0xc00400L) != 0L) {
            // chatBadge follows actionEnabled of the picture-in-picture model, which is id 10.
            AppExtensionsKt.setVisibleOrGone(this.chatBadge, badgeVisible);
        }
        if ((dirtyFlags & 0xc04000L) != 0L) {
            // A null title clears the content description.
            this.mediaContainer.setContentDescription(title);
        }
        if ((dirtyFlags & 0xc00001L) != 0L) {
            // snapshotButton's activated state (id 0) and its visibility (id 20) come from
            // different LiveData and are written under separate guards.
            AppExtensionsKt.setViewActivated(this.snapshotButton, speakerOn);
        }
        if ((dirtyFlags & 0xd00000L) != 0L) {
            AppExtensionsKt.setVisibleOrGone(this.snapshotButton, speakerButtonVisible);
        }
        if ((dirtyFlags & 0xc00080L) != 0L) {
            this.pipContainer.setContentDescription(statusText);
        }
        // The included bindings run after their view models were set above, so the new models are
        // applied in this same pass.
        executeBindingsOn(this.pip);
        executeBindingsOn(this.statusContainer);
        executeBindingsOn(this.controlsBar);
    }

    /**
     * Tells the framework whether a pass is still needed. It returns true when this binding or any
     * included binding has changes not yet applied.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // The lock covers only the read of the flags. The included bindings are then asked in
        // turn, and any one of them pending is enough to return true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings are asked in the order pip, statusContainer, controlsBar, and the
        // first pending one ends the search.
        if (this.pip.hasPendingBindings()) {
            return true;
        }
        if (this.statusContainer.hasPendingBindings()) {
            return true;
        }
        if (this.controlsBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The constructor also calls this at its end, which is how the first pass is scheduled.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 23 is set. Every mask includes it, so the next pass rewrites every view and
            // attaches the listeners again.
            this.mDirtyFlags = 8388608L;
        }
        // Included bindings are invalidated too. Their own dirty flags would otherwise keep stale
        // values after a full invalidation.
        this.pip.invalidateAll();
        this.statusContainer.invalidateAll();
        this.controlsBar.invalidateAll();
        // This schedules the rebind. The views change on the next executeBindings, not here.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            // Each case sets the bit equal to 1 shifted left by the registration id. Example: a
            // change on surfaceColor, id 13, sets 8192 = 0x2000, which is the bit that
            // chatBadge.setColor and the picture-in-picture lookup test in executeBindings.
            // Returning true tells the base class the change matters, and it then schedules a
            // rebind.
            case 0:
                // i2 is the id of the changed field. LiveData observers report 0 for a new value,
                // so any other id returns false and sets no bit.
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            case 4:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                    return true;
                }
                return false;
            case 5:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32;
                    }
                    return true;
                }
                return false;
            case 6:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 64;
                    }
                    return true;
                }
                return false;
            case 7:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 128;
                    }
                    return true;
                }
                return false;
            case 8:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 256;
                    }
                    return true;
                }
                return false;
            case 9:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 512;
                    }
                    return true;
                }
                return false;
            case 10:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1024;
                    }
                    return true;
                }
                return false;
            case 11:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2048;
                    }
                    return true;
                }
                return false;
            case 12:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4096;
                    }
                    return true;
                }
                return false;
            case 13:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8192;
                    }
                    return true;
                }
                return false;
            case 14:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16384;
                    }
                    return true;
                }
                return false;
            case 15:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32768;
                    }
                    return true;
                }
                return false;
            case 16:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 65536;
                    }
                    return true;
                }
                return false;
            case 17:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 131072;
                    }
                    return true;
                }
                return false;
            case 18:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 262144;
                    }
                    return true;
                }
                return false;
            case 19:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 524288;
                    }
                    return true;
                }
                return false;
            case 20:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1048576;
                    }
                    return true;
                }
                return false;
            case 21:
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2097152;
                    }
                    return true;
                }
                return false;
            default:
                // Ids outside 0 to 21 are not registrations of this binding, so they return false.
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner. Without one, their LiveData would not be
        // observed.
        super.setLifecycleOwner(lifecycleOwner);
        this.pip.setLifecycleOwner(lifecycleOwner);
        this.statusContainer.setLifecycleOwner(lifecycleOwner);
        this.controlsBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // 5 is this binding's id for its viewModel variable. Any other id returns false, which
        // tells the caller the variable was not taken.
        if (5 == variableId) {
            // The model is stored before bit 22 is set, so a pass triggered by the flag already
            // sees the new model.
            this.viewModel = (LiveStreamViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4194304;
            }
            // Observers of this binding's own property 5 are notified. requestRebind then
            // schedules the pass that reads the new model.
            notifyPropertyChanged(5);
            requestRebind();
            return true;
        }
        return false;
    }

    static {
        // The root (slot 0) contains the includes in slots 19 and 20, and slot 5 contains the
        // include in slot 21. textureView is found by id and placed in slot 22.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        sIncludes = includedLayouts;
        // The three arrays are parallel: each position gives one include's layout name, its slot
        // and its layout resource.
        includedLayouts.setIncludes(0, new String[]{"picture_in_picture_view_expanded_native", "view_live_stream_state"}, new int[]{19, 20}, new int[]{R.layout.picture_in_picture_view_expanded_native, R.layout.view_live_stream_state});
        includedLayouts.setIncludes(5, new String[]{"view_live_view_actions"}, new int[]{21}, new int[]{R.layout.view_live_view_actions});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // textureView is found by id, so it carries no binding tag and the constructor does not
        // clear one.
        sparseIntArray.put(R.id.textureView, 22);
    }

    @Override // app.ui.listeners.ClickListener.OnItemClickListener
    public final void onItemClick(int i, View view) {
        VideoStreamController videoStreamController;
        // The case numbers are the ones handed to ClickListener in the constructor. Every case
        // reads this.viewModel at click time and returns without effect when it is null. The
        // checked cases throw, rather than ignore the click, when the LiveData behind the button's
        // visibility is not TRUE.
        switch (i) {
            case 1:
                LiveStreamViewModel liveStreamViewModel = this.viewModel;
                if (liveStreamViewModel != null) {
                    PictureInPictureViewModel pictureInPictureViewModel = liveStreamViewModel.pictureInPictureViewModel;
                    if (pictureInPictureViewModel != null) {
                        // Resets the badge color to safe_primary_base and passes null to
                        // badgeMessage.
                        pictureInPictureViewModel.surfaceColor.setValue(R.color.safe_primary_base);
                        // closeEvent is set right after surfaceColor. Both setValue calls run on
                        // the thread that delivers the click, and the color change reaches
                        // chatBadge through registration 13 on the next pass.
                        pictureInPictureViewModel.closeEvent.setValue(null);
                    }
                }
                return;
            case 2:
                LiveStreamViewModel liveStreamViewModel2 = this.viewModel;
                if (liveStreamViewModel2 != null) {
                    // A null or false hangupButtonVisible counts as not visible, and the click
                    // throws instead of ending the session.
                    if (!(Intrinsics.areEqual((Boolean) liveStreamViewModel2.isStreamReady.getValue(), Boolean.TRUE))) {
                        throw new IllegalStateException("Hangup button is not visible.".toString());
                    }
                    LiveViewSession liveViewSession = liveStreamViewModel2.liveStream;
                    if (liveViewSession != null) {
                        // The session is finished before packet loss is recorded.
                        liveViewSession.finish(LiveViewFinishReason.HangupButtonPressed);
                        // onCloseButtonClicked runs only after finish returns. If finish throws,
                        // the view model is not told.
                        liveStreamViewModel2.onCloseButtonClicked();
                        return;
                    }
                    // Reached when liveStream was never assigned. It throws
                    // UninitializedPropertyAccessException, and the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                    throw null;
                }
                return;
            case 3:
                LiveStreamViewModel liveStreamViewModel3 = this.viewModel;
                if (liveStreamViewModel3 != null) {
                    // A null or false acceptButtonVisible throws IllegalStateException.
                    if (!(Intrinsics.areEqual((Boolean) liveStreamViewModel3.isLoading.getValue(), Boolean.TRUE))) {
                        throw new IllegalStateException("Accept button is not visible.".toString());
                    }
                    LiveViewSession liveViewSession2 = liveStreamViewModel3.liveStream;
                    if (liveViewSession2 != null) {
                        Object mediaController = liveViewSession2.mediaSession.getValue();
                        if (mediaController != null) {
                            // A media controller of any other type fails this cast with
                            // ClassCastException. A null controller raises
                            // IllegalArgumentException below.
                            videoStreamController = (VideoStreamController) mediaController;
                        } else {
                            videoStreamController = null;
                        }
                        if (videoStreamController == null) {
                            throw new IllegalArgumentException("Media session is not ready to enable talkback".toString());
                        }
                        // Calling start on the controller is the only effect of this click.
                        videoStreamController.start();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                    throw null;
                }
                return;
            case 4:
                LiveStreamViewModel liveStreamViewModel4 = this.viewModel;
                if (liveStreamViewModel4 != null) {
                    // This is the same LiveData that sets endButton's visibility (id 6). A click
                    // after the value turned false, but before the next pass, throws here.
                    if (!(Intrinsics.areEqual((Boolean) liveStreamViewModel4.isSharedActive.getValue(), Boolean.TRUE))) {
                        throw new IllegalStateException("Mic button is not visible.".toString());
                    }
                    // When this check on micPermission fails, the microphone is not toggled; a
                    // MicPermissionRequired event is emitted instead.
                    if (liveStreamViewModel4.permissionManager.hasAudioPermission()) {
                        LiveViewSession liveViewSession3 = liveStreamViewModel4.liveStream;
                        if (liveViewSession3 != null) {
                            // The toggle is left to the session. endButton's icon updates only
                            // when micState posts the result.
                            liveViewSession3.toggleMicrophone();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                        throw null;
                    }
                    // Without audio permission, SirenOn.INSTANCE is posted to sirenEvents and
                    // liveStream is not read. This path therefore works even before liveStream is
                    // set.
                    liveStreamViewModel4.sirenEvents.setValue(LiveStreamViewModel.SirenEvent.SirenOn.INSTANCE);
                    return;
                }
                return;
            case 5:
                LiveStreamViewModel liveStreamViewModel5 = this.viewModel;
                if (liveStreamViewModel5 != null) {
                    // A null or false speakerButtonVisible throws IllegalStateException. After
                    // that, the media controller must be ready, or IllegalArgumentException is
                    // thrown.
                    if (!(Intrinsics.areEqual((Boolean) liveStreamViewModel5.isStreamReady.getValue(), Boolean.TRUE))) {
                        throw new IllegalStateException("Speaker button is not visible.".toString());
                    }
                    LiveViewSession liveViewSession4 = liveStreamViewModel5.liveStream;
                    if (liveViewSession4 != null) {
                        Object mediaController2 = liveViewSession4.mediaSession.getValue();
                        if (mediaController2 != null) {
                            // As in case 3, a controller of another type fails the cast. Here the
                            // controller's resume is called instead of start.
                            videoStreamController = (VideoStreamController) mediaController2;
                        } else {
                            videoStreamController = null;
                        }
                        if (videoStreamController == null) {
                            throw new IllegalArgumentException("Media session is not ready to toggle speaker".toString());
                        }
                        videoStreamController.resume();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                    throw null;
                }
                return;
            case 6:
                LiveStreamViewModel liveStreamViewModel6 = this.viewModel;
                if (liveStreamViewModel6 != null) {
                    // Case 6 passes TRUE and case 12 passes FALSE to optionsExpanded. That value
                    // drives the visibility of bottomControls through registration 1.
                    liveStreamViewModel6.isPaused.setValue(Boolean.TRUE);
                    return;
                }
                return;
            case 7:
                LiveStreamViewModel liveStreamViewModel7 = this.viewModel;
                if (liveStreamViewModel7 != null) {
                    // Unlike case 2, this path checks no visibility flag before finishing the
                    // session with the same reason.
                    LiveViewSession liveViewSession5 = liveStreamViewModel7.liveStream;
                    if (liveViewSession5 != null) {
                        liveViewSession5.finish(LiveViewFinishReason.HangupButtonPressed);
                        liveStreamViewModel7.onCloseButtonClicked();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                    throw null;
                }
                return;
            case 8:
                LiveStreamViewModel liveStreamViewModel8 = this.viewModel;
                if (liveStreamViewModel8 != null) {
                    RpcSender rpcSender = liveStreamViewModel8.streamingDevice;
                    if (rpcSender != null) {
                        // Each step request carries a fresh random UUID, the current wall-clock
                        // time in milliseconds and the session id taken from the sender. Two quick
                        // taps therefore produce two distinct requests.
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
                        long currentTimeMillis = System.currentTimeMillis();
                        String str = rpcSender.sessionId;
                        TiltDirection tiltDirection = TiltDirection.UP;
                        // send is called directly from the click handler. Nothing in this binding
                        // waits for or checks a reply.
                        rpcSender.send(new TiltStepRequest(uuid, currentTimeMillis, str, tiltDirection));
                        return;
                    }
                    // Reached when panTiltController was never assigned. It throws
                    // UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("panTiltController");
                    throw null;
                }
                return;
            case 9:
                LiveStreamViewModel liveStreamViewModel9 = this.viewModel;
                if (liveStreamViewModel9 != null) {
                    RpcSender rpcSender2 = liveStreamViewModel9.streamingDevice;
                    if (rpcSender2 != null) {
                        // Identical to case 8 except that the direction is DOWN.
                        String uuid2 = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid2, "UUID.randomUUID().toString()");
                        long currentTimeMillis2 = System.currentTimeMillis();
                        String str2 = rpcSender2.sessionId;
                        TiltDirection tiltDirection2 = TiltDirection.DOWN;
                        rpcSender2.send(new TiltStepRequest(uuid2, currentTimeMillis2, str2, tiltDirection2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("panTiltController");
                    throw null;
                }
                return;
            case 10:
                LiveStreamViewModel liveStreamViewModel10 = this.viewModel;
                if (liveStreamViewModel10 != null) {
                    // Cases 10 and 11 match cases 8 and 9 but send PanStepRequest with LEFT or
                    // RIGHT.
                    RpcSender rpcSender3 = liveStreamViewModel10.streamingDevice;
                    if (rpcSender3 != null) {
                        String uuid3 = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid3, "UUID.randomUUID().toString()");
                        long currentTimeMillis3 = System.currentTimeMillis();
                        String str3 = rpcSender3.sessionId;
                        PanDirection panDirection = PanDirection.LEFT;
                        rpcSender3.send(new PanStepRequest(uuid3, currentTimeMillis3, str3, panDirection));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("panTiltController");
                    throw null;
                }
                return;
            case 11:
                LiveStreamViewModel liveStreamViewModel11 = this.viewModel;
                if (liveStreamViewModel11 != null) {
                    RpcSender rpcSender4 = liveStreamViewModel11.streamingDevice;
                    if (rpcSender4 != null) {
                        String uuid4 = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid4, "UUID.randomUUID().toString()");
                        long currentTimeMillis4 = System.currentTimeMillis();
                        String str4 = rpcSender4.sessionId;
                        PanDirection panDirection2 = PanDirection.RIGHT;
                        // Uses RIGHT instead of LEFT; otherwise the steps match case 10.
                        rpcSender4.send(new PanStepRequest(uuid4, currentTimeMillis4, str4, panDirection2));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("panTiltController");
                    throw null;
                }
                return;
            case 12:
                LiveStreamViewModel liveStreamViewModel12 = this.viewModel;
                if (liveStreamViewModel12 != null) {
                    // FALSE here hides bottomControls on the next pass through registration 1,
                    // which undoes case 6.
                    liveStreamViewModel12.isPaused.setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                // Any other number does nothing, so a ClickListener built with an id outside 1 to
                // 12 is ignored.
                return;
        }
    }
}
