/*
 * Holds the state of a picture-in-picture video box: expanded or collapsed, pre-roll or live,
 * visible or not, and whether a placeholder shows. toggleViewState, toggleVideoType,
 * scheduleAutoCollapse and onVideoStateChanged change the mutable holders. The constructor wires
 * the derived values (label, live flag, icon, background, close visibility), which observers
 * recompute from the current state whenever one of their sources changes. The auto-collapse
 * subscription lives in compositeDisposable and is disposed in h.
 */
package com.quarolor.answer.presentation.call.pip;

import androidx.lifecycle.LiveData;

import b0.h.b.c;
import b0.n.d0_2;
import b0.n.p;
import b0.n.r;

import com.quarolor.answer.R;

import d0.a.b0.e;
import d0.a.c0.e.c.b;
import d0.a.g0.d$a;
import d0.a.g0.d$b;
import d0.a.i;
import d0.a.y.a;

import f0.d;
import f0.q.b.l;
import f0.q.c.j;
import f0.q.c.k;

import g.a.b.a.g_2;
import g.a.b.f;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class PictureInPictureViewModel extends d0_2 {

    public final a compositeDisposable = new a();
    /**
     * Starting values are hidden, EXPANDED and PRE_ROLL; the toggles throw IllegalStateException
     * if viewState or pipVideo ever holds null.
     */
    public final r<Boolean> isPipVisible = new r<>(Boolean.FALSE);
    public final r<ViewState> viewState = new r<>(ViewState.EXPANDED);
    public final r<PipVideo> pipVideo = new r<>(PipVideo.PRE_ROLL);
    public final LiveData<Integer> pipLabelRes;
    public final LiveData<Boolean> isLive;
    public final p<Integer> iconRes;
    public final LiveData<Integer> backgroundRes;
    public final r<Integer> backgroundColor = new r<>(Integer.valueOf((int) R.color.safe_surface_constant));
    public final g_2<Void> closeEvent = new g_2();
    /**
     * Starts TRUE, so the placeholder shows until onVideoStateChanged reports PLAYING or ERROR.
     */
    public final r<Boolean> showPlaceholder = new r<>(Boolean.TRUE);
    public final LiveData<Boolean> isCloseVisible;
    /**
     * Set by either toggle; once it is true, a pending auto-collapse skips its collapse.
     */
    public boolean wasPipInteractedWith;

    public PictureInPictureViewModel() {
        // The label and the live flag depend only on pipVideo, so one mapper each is enough.
        LiveData<Integer> labelData = c.H(this.pipVideo, LabelMapper.INSTANCE);
        j.d(labelData, "Transformations.map(pipV\u2026.pip_live\n        }\n    }");
        this.pipLabelRes = labelData;
        LiveData<Boolean> liveData = c.H(this.pipVideo, LiveMapper.INSTANCE);
        j.d(liveData, "Transformations.map(pipVideo) { it == LIVE }");
        this.isLive = liveData;
        // Icon, background and close visibility each combine two sources. Each therefore gets one
        // observer per source, and both observers recompute the same function; the index tells the
        // shared observer classes which function to run.
        p<Integer> iconSource = new p<>();
        iconSource.m(this.viewState, new ViewStateObserver(0, iconSource, this));
        iconSource.m(this.pipVideo, new IndexedObserver(0, iconSource, this));
        this.iconRes = iconSource;
        p<Integer> backgroundSource = new p<>();
        backgroundSource.m(this.viewState, new ViewStateObserver(1, backgroundSource, this));
        backgroundSource.m(this.pipVideo, new IndexedObserver(1, backgroundSource, this));
        this.backgroundRes = backgroundSource;
        p<Boolean> closeSource = new p<>();
        closeSource.m(this.isPipVisible, new CloseButtonObserver(closeSource, this));
        closeSource.m(this.pipVideo, new IndexedObserver(2, closeSource, this));
        this.isCloseVisible = closeSource;
    }

    /**
     * Uses the scrim background only when the live video is shown expanded; for example, LIVE with
     * COLLAPSED gives bg_surface_constant_rounded_4.
     */
    public static final int backgroundDrawableFor(PictureInPictureViewModel pictureInPictureViewModel) {
        return (((PipVideo) pictureInPictureViewModel.pipVideo.d()) == PipVideo.LIVE && ((ViewState) pictureInPictureViewModel.viewState.d()) == ViewState.EXPANDED) ? R.drawable.bg_scrim_base_bottom_rounded_4 : R.drawable.bg_surface_constant_rounded_4;
    }

    /**
     * Expanded shows the close icon; collapsed shows live_view for LIVE and ic_lookback for
     * PRE_ROLL.
     */
    public static final int iconDrawableFor(PictureInPictureViewModel pictureInPictureViewModel) {
        return ((ViewState) pictureInPictureViewModel.viewState.d()) == ViewState.EXPANDED ? R.drawable.material_close : ((PipVideo) pictureInPictureViewModel.pipVideo.d()) == PipVideo.LIVE ? R.drawable.live_view : R.drawable.ic_lookback;
    }

    /**
     * Needs pipVideo to be something other than PRE_ROLL as well as the isPipVisible check, so
     * with the starting PRE_ROLL value the close button stays hidden.
     */
    public static final boolean shouldShowClose(PictureInPictureViewModel pictureInPictureViewModel) {
        return !j.a((Boolean) pictureInPictureViewModel.isPipVisible.d(), Boolean.FALSE) && ((PipVideo) pictureInPictureViewModel.pipVideo.d()) != PipVideo.PRE_ROLL;
    }

    @Override
    public void h() {
        // Disposes the subscriptions added to compositeDisposable, which cancels a pending
        // auto-collapse.
        this.compositeDisposable.dispose();
    }

    /**
     * Marks the interaction first, so an auto-collapse scheduled earlier skips its collapse; a
     * null state throws IllegalStateException.
     */
    public final void toggleViewState() {
        this.wasPipInteractedWith = true;
        Object current = this.viewState.d();
        if (current != null) {
            ViewState nextState = (ViewState) current;
            r<ViewState> stateData = this.viewState;
            // EXPANDED (ordinal 0) becomes COLLAPSED, and COLLAPSED (1) becomes EXPANDED.
            int ordinal = nextState.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    nextState = ViewState.EXPANDED;
                } else {
                    throw new d();
                }
            } else {
                nextState = ViewState.COLLAPSED;
            }
            stateData.l(nextState);
            return;
        }
        throw new IllegalStateException("picture in picture view state cannot be null".toString());
    }

    public final void toggleVideoType() {
        // While collapsed, the call does nothing and does not count as an interaction; otherwise
        // PRE_ROLL (0) and LIVE (1) swap.
        if (((ViewState) this.viewState.d()) != ViewState.COLLAPSED) {
            this.wasPipInteractedWith = true;
            Object current = this.pipVideo.d();
            if (current != null) {
                PipVideo nextVideo = (PipVideo) current;
                r<PipVideo> videoData = this.pipVideo;
                int ordinal = nextVideo.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        nextVideo = PipVideo.PRE_ROLL;
                    } else {
                        throw new d();
                    }
                } else {
                    nextVideo = PipVideo.LIVE;
                }
                videoData.l(nextVideo);
                return;
            }
            throw new IllegalStateException("picture in picture video type cannot be null".toString());
        }
    }

    public final void scheduleAutoCollapse() {
        // Makes the box visible at once, then collapses it 8 seconds later unless either toggle
        // ran in between.
        this.isPipVisible.l(Boolean.TRUE);
        d0.a.r<Long> timer = d0.a.r.r(8, TimeUnit.SECONDS);
        j.d(timer, "Single.timer(8L, SECONDS)");
        // Only collapse if the user has not touched the picture in picture view meanwhile
        i filtered = f.n(timer).i(new d0.a.b0.g_2() {
            @Override
            public boolean a(Object o) {
                j.e((Long) o, "it");
                return !PictureInPictureViewModel.this.wasPipInteractedWith;
            }
        });
        j.d(filtered, "Single.timer(8L, SECONDS…{ !wasPipInteractedWith }");
        final class CollapseOnTimeout extends k implements l<Long, f0.l> {
            @Override
            public Object e(Object o) {
                PictureInPictureViewModel.this.viewState.l(ViewState.COLLAPSED);
                return f0.l.a;
            }

            public CollapseOnTimeout() {
                super(1);
            }
        }
        CollapseOnTimeout collapseAction = new CollapseOnTimeout();
        int ignored = d0.a.g0.d.a_4;
        d$b onError = d$b.f;
        d$a onComplete = d$a.f;
        j.f(filtered, "$this$subscribeBy");
        j.f(onError, "onError");
        j.f(onComplete, "onComplete");
        j.f(collapseAction, "onSuccess");
        e successConsumer = d0.a.g0.d.a(collapseAction);
        e errorConsumer = d0.a.g0.d.c(onError);
        d0.a.b0.a completeAction = d0.a.g0.d.b(onComplete);
        Objects.requireNonNull(successConsumer, "onSuccess is null");
        Objects.requireNonNull(errorConsumer, "onError is null");
        Objects.requireNonNull(completeAction, "onComplete is null");
        // The three handlers are wrapped into one observer, which is subscribed and then added to
        // compositeDisposable, so disposing it in h stops a collapse that is still pending.
        b observer = new b(successConsumer, errorConsumer, completeAction);
        filtered.a(observer);
        j.b(observer, "subscribe(onSuccess.asCo…ete.asOnCompleteAction())");
        a disposables = this.compositeDisposable;
        j.f(observer, "$this$addTo");
        j.f(disposables, "compositeDisposable");
        disposables.c(observer);
    }

    public final void onVideoStateChanged(VideoState videoState) {
        j.e(videoState, "state");
        // INITIAL (0) and STOPPED (2) fall through and show the placeholder; PLAYING (1) hides it.
        // ERROR (3) hides both the placeholder and the whole box, which also recomputes close
        // visibility.
        int ordinal = videoState.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.showPlaceholder.l(Boolean.FALSE);
                return;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    this.showPlaceholder.l(Boolean.FALSE);
                    this.isPipVisible.l(Boolean.FALSE);
                    return;
                }
                return;
            }
        }
        this.showPlaceholder.l(Boolean.TRUE);
    }

    public enum ViewState {
        EXPANDED,
        COLLAPSED
    }

    public enum PipVideo {
        PRE_ROLL,
        LIVE
    }

    public enum VideoState {
        INITIAL,
        PLAYING,
        STOPPED,
        ERROR
    }

}
