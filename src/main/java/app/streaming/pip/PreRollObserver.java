/*
 * Attaches and detaches the picture-in-picture observers as pre-roll availability changes. A true
 * value registers observers for the view state, the video placement, the live flag and the close
 * event, with the activity as lifecycle owner. A false value restores the picture-in-picture
 * layout. It then removes the activity's observers from the view state, the video placement and
 * the close event.
 */
package app.streaming.pip;

import androidx.lifecycle.LiveData;

import app.ui.SingleLiveEvent;

import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public final class PreRollObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Boolean bool2 = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "isPreRollAvailable");
        // Each true value adds fresh observer instances, and LiveData treats them as separate
        // observers. Two true values without a false between them would therefore deliver every
        // later change twice.
        if (bool2.booleanValue()) {
            PipController pipController = this.controller;
            LiveData<PictureInPictureViewModel.ViewState> liveData = pipController.getViewModel().viewState;
            LiveStreamActivity liveStreamActivity = pipController.activity;
            if (liveStreamActivity != null) {
                // Bound to the activity's lifecycle: LiveData drops these observers when the
                // activity is destroyed. An observer registered here also receives the current
                // value once the activity is started, so the present view state is applied right
                // away.
                liveData.observe(liveStreamActivity, new PipViewStateObserver(pipController));
                PictureInPictureViewModel viewModel = pipController.getViewModel();
                LiveData<PictureInPictureViewModel.PipVideo> liveData2 = viewModel.pipVideo;
                LiveStreamActivity liveStreamActivity2 = pipController.activity;
                if (liveStreamActivity2 != null) {
                    liveData2.observe(liveStreamActivity2, new PipVideoObserver(pipController));
                    PictureInPictureViewModel viewModel2 = pipController.getViewModel();
                    LiveData<Boolean> liveData3 = viewModel2.isLive;
                    LiveStreamActivity liveStreamActivity3 = pipController.activity;
                    if (liveStreamActivity3 != null) {
                        liveData3.observe(liveStreamActivity3, new PipBlinkObserver(pipController));
                        PictureInPictureViewModel viewModel3 = pipController.getViewModel();
                        SingleLiveEvent singleLiveEvent = viewModel3.closeEvent;
                        LiveStreamActivity liveStreamActivity4 = pipController.activity;
                        if (liveStreamActivity4 != null) {
                            singleLiveEvent.observe(liveStreamActivity4, new PipInfoObserver(pipController));
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        } else {
            // Restoring first puts the container and renderer back while the view model is still
            // observed. The call does nothing if the layout is already restored.
            PipController.restorePipLayout(this.controller);
            PipController pipController = this.controller;
            PictureInPictureViewModel viewModel = pipController.getViewModel();
            LiveData<PictureInPictureViewModel.ViewState> liveData = viewModel.viewState;
            LiveStreamActivity liveStreamActivity = pipController.activity;
            if (liveStreamActivity == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            // removeObservers drops every observer this LiveData holds for the activity, including
            // any registered elsewhere with the same owner, not only the ones added above.
            liveData.removeObservers(liveStreamActivity);
            LiveData<PictureInPictureViewModel.PipVideo> liveData2 = viewModel.pipVideo;
            LiveStreamActivity liveStreamActivity2 = pipController.activity;
            if (liveStreamActivity2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            liveData2.removeObservers(liveStreamActivity2);
            LiveData liveData3 = viewModel.closeEvent;
            LiveStreamActivity liveStreamActivity3 = pipController.activity;
            if (liveStreamActivity3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            liveData3.removeObservers(liveStreamActivity3);
        }
    }

    public PreRollObserver(PipController pipController) {
        this.controller = pipController;
    }
}
