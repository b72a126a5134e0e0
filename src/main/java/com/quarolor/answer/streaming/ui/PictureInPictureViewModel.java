package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.LiveData;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.ui.SingleLiveEvent;

import e0.o.c0;
import e0.o.p;
import e0.o.r;

import g0.a.x.a;

import i0.e;
import i0.q.c.j;

/**
 * The observers wired in the constructor recompute iconRes, backgroundRes and actionEnabled from
 * this model's current fields, not from the value that triggered them.
 */
public final class PictureInPictureViewModel extends c0 {

    public static final double DEFAULT_RATIO;
    public static final e<Integer, Integer> DEFAULT_RANGE;

    static {
        Integer integer = 220;

        Integer integer1 = 76;
        DEFAULT_RANGE = new e(integer, integer1);
        // Must come after DEFAULT_RANGE is assigned, because the ratio is computed from it.
        DEFAULT_RATIO = AppExtensionsKt.getAspectRatio(DEFAULT_RANGE);


    }
    public final a disposables = new a();

    public final r<Boolean> isVisible = new r<>(false);

    public final r<ViewState> viewState = new r<>(ViewState.EXPANDED);
    public final r<PipVideo> pipVideo = new r<>(PipVideo.PRE_ROLL);
    /**
     * Starting at DEFAULT_RANGE means the range's ratio equals DEFAULT_RATIO rather than falling
     * below it, so expanded pre-roll starts on the rounded surface background.
     */
    public final r<e<Integer, Integer>> range = new r<>(DEFAULT_RANGE);
    public final LiveData<String> rangeLabel = AppExtensionsKt.mapLiveData(range, RangeLabelMapper.INSTANCE);

    public final r<Boolean> controlsEnabled = new r<>(true);
    public final p<Integer> iconRes;
    public final LiveData<Integer> pipLabel = AppExtensionsKt.mapLiveData(pipVideo, PipLabelMapper.INSTANCE);
    public final LiveData<Integer> backgroundRes;
    public final r<Integer> surfaceColor = new r<>(R.color.safe_surface_constant);
    public final SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    public final LiveData<Boolean> actionEnabled;
    public final LiveData<Boolean> isLive = AppExtensionsKt.mapLiveData(pipVideo, IsLiveMapper.INSTANCE);

    public boolean hasStarted;

    public PictureInPictureViewModel() {
        p<Integer> iconMediator = new p<>();
        // Each mediator gets an observer for every field its resolver reads. Leaving one out would
        // stop that value being recomputed when the field changes.
        iconMediator.m(viewState, new ViewStateObserver(0, iconMediator, this));
        iconMediator.m(pipVideo, new PipVideoObserver(0, iconMediator, this));
        iconRes = iconMediator;

        p<Integer> backgroundMediator = new p<>();
        backgroundMediator.m(viewState, new ViewStateObserver(1, backgroundMediator, this));
        backgroundMediator.m(pipVideo, new PipVideoObserver(1, backgroundMediator, this));
        backgroundMediator.m(range, new PlaybackRangeObserver(backgroundMediator, this));
        backgroundRes = backgroundMediator;

        p<Boolean> actionMediator = new p<>();
        actionMediator.m(isVisible, new PlayingStateObserver(actionMediator, this));
        actionMediator.m(pipVideo, new PipVideoObserver(2, actionMediator, this));
        actionEnabled = actionMediator;

    }

    @Override
    public void j() {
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

    public static final int resolveIcon(PictureInPictureViewModel picture) {
        // Expanded always shows the close icon. Collapsed shows live_view only for LIVE, and
        // lookback otherwise, including for a null video.
        return picture.viewState.d() == ViewState.EXPANDED ? R.drawable.material_close
                : picture.pipVideo.d() == PipVideo.LIVE ? R.drawable.live_view : R.drawable.ic_lookback;
    }

    public static final int resolveBackground(PictureInPictureViewModel picture) {
        if (picture.viewState.d() == ViewState.EXPANDED) {
            if (picture.pipVideo.d() != PipVideo.LIVE) {
                // The range is required only on the expanded, non-live path. A null range there
                // throws IllegalArgumentException.
                e<Integer, Integer> range = picture.range.d();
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
        // Reached for expanded LIVE, and for expanded non-live video narrower than DEFAULT_RATIO.
        return R.drawable.bg_scrim_base_bottom_rounded_4;
    }


    public static final boolean isActionEnabled(PictureInPictureViewModel picture) {
        boolean isVisible = j.a(picture.isVisible.d(), false);
        PipVideo pipVideo = picture.pipVideo.d();
        // Never enabled during PRE_ROLL. A null video counts as not PRE_ROLL.
        return !isVisible && pipVideo != PipVideo.PRE_ROLL;
    }



    public final void onVideoStateChanged(VideoState state) {
        j.e(state, "state");
        // Branches on the ordinal, so reordering VideoState changes which states enable the
        // controls. ERROR is the only state that also passes false to isVisible.
        int i = state.ordinal();
        // INITIAL and STOPPED enable the controls, PLAYING and ERROR disable them
        if (i == 0 || i == 2) {
            controlsEnabled.l(true);
        } else if (i == 1) {
            controlsEnabled.l(false);
        } else if (i == 3) {
            controlsEnabled.l(false);
            isVisible.l(false);
        }
    }
}
