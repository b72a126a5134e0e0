/*
 * Holds the observable state of a picture-in-picture player: the video kind, expanded or collapsed
 * view, the video's size pair, visibility and control availability. Plain MutableLiveData fields
 * are the inputs, and labels and the live flag are mapped from them. Icon, background and
 * action-enabled values are MediatorLiveData fed by the observer classes, which recompute them
 * from this model's current fields through the static resolve methods. onVideoStateChanged turns
 * player states into control and visibility changes.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.LiveData;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.ui.SingleLiveEvent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PictureInPictureViewModel extends ViewModel {

    /**
     * Computed once from DEFAULT_RANGE in the static block; resolveBackground compares each
     * range's aspect ratio against it, so the default range itself is not below it.
     */
    public static final double DEFAULT_RATIO;
    public static final Pair<Integer, Integer> DEFAULT_RANGE;

    static {
        Integer integer = 220;

        Integer integer1 = 76;
        DEFAULT_RANGE = new Pair<>(integer, integer1);
        DEFAULT_RATIO = AppExtensionsKt.getAspectRatio(DEFAULT_RANGE);


    }
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<Boolean> isVisible = new MutableLiveData<>(false);

    public final MutableLiveData<ViewState> viewState = new MutableLiveData<>(ViewState.EXPANDED);
    public final MutableLiveData<PipVideo> pipVideo = new MutableLiveData<>(PipVideo.PRE_ROLL);
    public final MutableLiveData<Pair<Integer, Integer>> range = new MutableLiveData<>(DEFAULT_RANGE);
    /**
     * Formats the pair as first:second, for example 220:76 for the default range.
     */
    public final LiveData<String> rangeLabel = AppExtensionsKt.map(range, RangeLabelMapper.INSTANCE);

    public final MutableLiveData<Boolean> controlsEnabled = new MutableLiveData<>(true);
    public final MediatorLiveData<Integer> iconRes;
    public final LiveData<Integer> pipLabel = AppExtensionsKt.map(pipVideo, PipLabelMapper.INSTANCE);
    public final LiveData<Integer> backgroundRes;
    public final MutableLiveData<Integer> surfaceColor = new MutableLiveData<>(R.color.safe_surface_constant);
    public final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    public final LiveData<Boolean> actionEnabled;
    public final LiveData<Boolean> isLive = AppExtensionsKt.map(pipVideo, IsLiveMapper.INSTANCE);

    public boolean hasStarted;

    /**
     * Field initializers have already run, so every source passed to addSource holds its initial
     * value; each callback recomputes the whole derived value from the model rather than using the
     * emitted one.
     */
    public PictureInPictureViewModel() {
        MediatorLiveData<Integer> iconMediator = new MediatorLiveData<>();
        iconMediator.addSource(viewState, new ViewStateObserver(0, iconMediator, this));
        iconMediator.addSource(pipVideo, new PipVideoObserver(0, iconMediator, this));
        iconRes = iconMediator;

        MediatorLiveData<Integer> backgroundMediator = new MediatorLiveData<>();
        backgroundMediator.addSource(viewState, new ViewStateObserver(1, backgroundMediator, this));
        backgroundMediator.addSource(pipVideo, new PipVideoObserver(1, backgroundMediator, this));
        backgroundMediator.addSource(range, new PlaybackRangeObserver(backgroundMediator, this));
        backgroundRes = backgroundMediator;

        MediatorLiveData<Boolean> actionMediator = new MediatorLiveData<>();
        // With the defaults (not visible, PRE_ROLL) the action flag resolves to false.
        actionMediator.addSource(isVisible, new PlayingStateObserver(actionMediator, this));
        actionMediator.addSource(pipVideo, new PipVideoObserver(2, actionMediator, this));
        actionEnabled = actionMediator;

    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }

    public enum ViewState {

        EXPANDED, COLLAPSED;
    }

    public enum PipVideo {

        PRE_ROLL, LIVE
    }

    public enum VideoState {

        INITIAL, PLAYING, STOPPED, ERROR
    }

    /**
     * Expanded always shows the close icon; collapsed shows live_view for LIVE and ic_lookback
     * otherwise, including a null video kind.
     */
    public static final int resolveIcon(PictureInPictureViewModel picture) {
        return picture.viewState.getValue() == ViewState.EXPANDED ? R.drawable.material_close
                : picture.pipVideo.getValue() == PipVideo.LIVE ? R.drawable.live_view : R.drawable.ic_lookback;
    }

    /**
     * Worked cases: collapsed gives the rounded surface; expanded and LIVE falls through to the
     * bottom scrim; expanded and PRE_ROLL checks the range, giving the surface when its aspect
     * ratio is equal to or above DEFAULT_RATIO and the scrim when it is below.
     */
    public static final int resolveBackground(PictureInPictureViewModel picture) {
        if (picture.viewState.getValue() == ViewState.EXPANDED) {
            if (picture.pipVideo.getValue() != PipVideo.LIVE) {
                Pair<Integer, Integer> range = picture.range.getValue();
                if (range == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                // Videos at least as wide as the default ratio keep the plain surface background
                if (!(AppExtensionsKt.getAspectRatio(range) < DEFAULT_RATIO)) {
                    return R.drawable.bg_surface_constant_rounded_4;
                }
            }
        } else {
            return R.drawable.bg_surface_constant_rounded_4;
        }
        return R.drawable.bg_scrim_base_bottom_rounded_4;
    }


    public static final boolean isActionEnabled(PictureInPictureViewModel picture) {
        // The local is true only when visibility is explicitly false, so a true or null visibility
        // enables the action as long as the video kind is not PRE_ROLL.
        boolean isVisible = Intrinsics.areEqual(picture.isVisible.getValue(), false);
        PipVideo pipVideo = picture.pipVideo.getValue();
        return !isVisible && pipVideo != PipVideo.PRE_ROLL;
    }



    public final void onVideoStateChanged(VideoState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        int i = state.ordinal();
        // INITIAL and STOPPED enable the controls, PLAYING and ERROR disable them
        if (i == 0 || i == 2) {
            controlsEnabled.setValue(true);
        } else if (i == 1) {
            controlsEnabled.setValue(false);
        } else if (i == 3) {
            // Hiding the view also reaches actionEnabled through its visibility source, turning it
            // off.
            controlsEnabled.setValue(false);
            isVisible.setValue(false);
        }
    }
}
