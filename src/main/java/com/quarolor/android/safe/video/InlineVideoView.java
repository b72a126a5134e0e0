/*
 * Hosts a VideoView in a constraint layout, together with a thumbnail image, a progress indicator
 * and an overlay of playback controls, and drives them all from one immutable Config. The
 * constructor inflates the layout, builds a Config from XML attributes and wires listener objects
 * to the video, the buttons and the seek bar. applyConfigChange takes an old and a new Config: it
 * releases the player, resets state, applies the aspect ratio and the video source, then loads the
 * thumbnail and may start playback through resetAfterLoad. These steps share mutable fields on the
 * view, chiefly isPrepared, isProgressShowing, progressMode and controlsVisible.
 * showProgressIndicator and hideProgressIndicator each branch on progressMode, so that mode must
 * not change between a show and the matching hide.
 */
package com.quarolor.android.safe.video;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.image.ImageLoading;
import d.a.c.a.playback.AttrIds;
import d.a.c.a.playback.ConfigChangeObserver;
import d.a.c.a.playback.Interpolators;
import d.a.c.a.playback.MainHandler;
import d.a.c.a.playback.PlayPauseClickListener;
import d.a.c.a.playback.PlaybackProgressUpdater;
import d.a.c.a.playback.PlaybackStateChangeObserver;
import d.a.c.a.playback.ProgressStateHandler;
import d.a.c.a.playback.ShowControlsAction;
import d.a.c.a.playback.StateChangeObserver;
import d.a.c.a.playback.UiStateChangeObserver;
import d.a.c.a.playback.VideoCompletionListener;
import d.a.c.a.playback.VideoErrorListener;
import com.quarolor.android.safe.playback.VideoLayoutChangeListener;
import d.a.c.a.playback.VideoPreparedListener;
import d.a.c.a.playback.VideoSeekBarChangeListener;
import ui.textfield.ViewPropertyAnimatorKt;
import com.quarolor.answer.R;
import app.helpers.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import unnamed.InlineVideoClickListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Inline video view that loads and plays video and shows a thumbnail before playback
 * starts.
 */
public final class InlineVideoView extends ConstraintLayout {

    /**
     * Property references for the four delegates, in a fixed order: 0 config, 1 legacyState, 2
     * uiState, 3 playbackState. Each accessor picks its reference by index, so the static block
     * and the accessors must keep the same order.
     */
    public static final KProperty[] delegatedProperties;

    /**
     * Width over height of the video, used by access$applyAspectRatio. When it is null or not
     * positive, no scaling is applied. applyConfigChange sets it to null whenever the video source
     * changes.
     */
    public Float videoAspectRatio;
    public Function1<? super State, Unit> onStateChangeListener;
    public Function1<? super PlaybackState, Unit> onPlaybackStateChangeListener;
    public Function0<Unit> onFullScreenButtonClickListener;
    /**
     * startPlayback reports PLAYING only when this is true and the VideoView is playing.
     * applyConfigChange and access$resetState set it back to false.
     */
    public boolean isPrepared;
    /**
     * Holds isVideoPlaying() as it was just before access$pauseAndSave paused the video.
     */
    public boolean wasPlayingOnDetach;
    /**
     * Set by showProgressIndicator and cleared by hideProgressIndicator. While it is true,
     * showControls keeps the play/pause button hidden so that it does not appear on top of the
     * indicator.
     */
    public boolean isProgressShowing;
    /**
     * Set to null by applyConfigChange whenever the video source differs from the previous config.
     */
    public Integer savedPosition;
    /**
     * Maps view ids to found child views. findCachedViewById creates it on first use.
     */
    public HashMap viewCache;

    /** The configuration for this view. */
    public final ReadWriteProperty configDelegate;

    /** The current legacy state of the video view. */
    public final ReadWriteProperty legacyStateDelegate;

    /** The current state of the behavior of the video view. */
    public final ReadWriteProperty uiStateDelegate;

    /** The current playback state. */
    public final ReadWriteProperty playbackStateDelegate;

    /**
     * Formats millisecond values as minutes and seconds for formatTime.
     */
    public final SimpleDateFormat timeFormatter;
    /**
     * Both timers below post to the handler of this one holder.
     */
    public final MainHandler handlerHolder;
    public final MainHandler.DelayedTask progressTimer;
    /**
     * Built with a 5000 ms delay and a ShowControlsAction. showControls cancels it first and
     * reschedules it only when autoHide is set.
     */
    public final MainHandler.DelayedTask controlsHideTimer;
    /**
     * AnimatedVectorDrawableCompat.create can return null, so the progress methods check for null
     * before they start or stop it.
     */
    public final AnimatedVectorDrawableCompat spinnerDrawableHolder;
    public final Animator fadeAnimator;
    /**
     * Chooses which indicator showProgressIndicator shows and hideProgressIndicator hides.
     * applyConfigChange sets it to FADE before it shows the indicator for a thumbnail load.
     */
    public ProgressMode progressMode;
    /**
     * Starts as true because the inflated controls are visible. The hide and show paths update it,
     * and the animated paths do so only when the animation finishes without being canceled.
     */
    public boolean controlsVisible;

    static {
        // The descriptor strings name the getter and the return type of each property. The array
        // indexes used by the accessors below depend on this order.
        KProperty[] properties = new KProperty[4];
        properties[0] = new MutablePropertyReference1Impl(InlineVideoView.class, "config",
                "getConfig()Lcom/quarolor/android/safe/video/InlineVideoView$Config;", 0);
        properties[1] = new MutablePropertyReference1Impl(InlineVideoView.class, "legacyState",
                "getLegacyState()Lcom/quarolor/android/safe/video/InlineVideoView$State;", 0);
        properties[2] = new MutablePropertyReference1Impl(InlineVideoView.class, "uiState",
                "getUiState()Lcom/quarolor/android/safe/video/InlineVideoView$UiState;", 0);
        properties[3] = new MutablePropertyReference1Impl(InlineVideoView.class, "playbackState",
                "getPlaybackState()Lcom/quarolor/android/safe/video/InlineVideoView$PlaybackState;", 0);
        delegatedProperties = properties;
    }

    /**
     * Configures the inline video view from an XML layout.
     */
    public InlineVideoView(Context context, AttributeSet attrs) {
        // The delegates and timers are created before the layout is inflated, and the layout is
        // inflated before any findCachedViewById call.
        super(context, attrs, 0);
        // Mask 127 sets all seven bits, so every field takes its default. The source, thumbnail
        // and ratio are null, showControls, the full-screen button and autoplay are true, and
        // looping is false.
        Config defaultConfig = new Config(null, null, null, false, false, false, false, 127);
        // Each observer is built with the same value as both its initial old and new value.
        this.configDelegate = new ConfigChangeObserver(defaultConfig, defaultConfig, this);
        this.legacyStateDelegate = new StateChangeObserver(State.INITIAL, State.INITIAL, this);
        this.uiStateDelegate = new UiStateChangeObserver(UiState.INITIAL, UiState.INITIAL, this);
        this.playbackStateDelegate = new PlaybackStateChangeObserver(PlaybackState.IDLE, PlaybackState.IDLE, this);
        // Locale.US keeps the digits ASCII whatever the device locale is.
        timeFormatter = new SimpleDateFormat("mm:ss", Locale.US);
        // With UTC there is no zone offset in the output. In a zone with a 30 minute offset, 65000
        // would print 31:05 instead of 01:05.
        timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        VideoSource.UrlSource urlSource = null;
        handlerHolder = new MainHandler(null, 1);
        Handler progressHandler = handlerHolder.handler;
        // Built with a 50 ms interval and a PlaybackProgressUpdater bound to this view.
        progressTimer = new MainHandler.PeriodicTask(progressHandler, 50L, new PlaybackProgressUpdater(this));
        Handler controlsHandler = handlerHolder.handler;
        controlsHideTimer = new MainHandler.OneShotTask(controlsHandler, 5000L, new ShowControlsAction(this));
        spinnerDrawableHolder = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_spinner);
        fadeAnimator = AnimatorInflater.loadAnimator(context, R.animator.looping_fade);
        progressMode = ProgressMode.FADE;
        controlsVisible = true;
        // attachToRoot is true, so the children become direct children of this layout, and
        // findCachedViewById can find them from here on.
        LayoutInflater.from(context).inflate(R.layout.view_inline_video_view, this, true);
        if (attrs != null) {
            Context styledContext = this.getContext();
            // The indexes used below are positions in AttrIds.attrIds: 4 is the URL, 0 the aspect
            // ratio, 3 showControls, 1 autoplay and 2 looping. Reordering that array changes which
            // attribute feeds which field.
            TypedArray attributes = styledContext.obtainStyledAttributes(attrs, AttrIds.attrIds, 0, 0);
            String url = attributes.getString(4);
            // A missing URL attribute leaves the source null. A blank URL still produces a
            // UrlSource, but that source reports itself invalid.
            if (url != null) {
                urlSource = new VideoSource.UrlSource(url);
            }

            String aspectRatio = attributes.getString(0);
            boolean showControls = attributes.getBoolean(3, true);
            boolean isAutoPlayEnabled = attributes.getBoolean(1, true);
            boolean isLooping = attributes.getBoolean(2, false);
            // Mask 18 sets bits 2 and 16. The thumbnail therefore takes its default null, and the
            // full-screen button its default true, while the other fields come from the
            // attributes. Without attrs, the default config from above stays in place.
            this.setConfig(new Config(urlSource, null, aspectRatio, showControls, false, isAutoPlayEnabled, isLooping, 18));
            // TypedArray instances are pooled and must be recycled once the values have been read.
            attributes.recycle();
        }

        // Every listener gets a reference to this view. The completion and click listeners also
        // get the VideoView itself.
        VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(videoView, this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnClickListener(new PlayPauseClickListener(videoView, this));
        videoView.addOnLayoutChangeListener(new VideoLayoutChangeListener(this));
        ((ImageView) this.findCachedViewById(R.id.playPauseButton)).setOnClickListener(new InlineVideoClickListener(0, this));
        ((AppCompatSeekBar) this.findCachedViewById(R.id.playbackSeekBar)).setOnSeekBarChangeListener(new VideoSeekBarChangeListener(this));
        TextView playbackTime = (TextView) this.findCachedViewById(R.id.playbackTime);
        // Placeholders that are shown until real time values are written.
        playbackTime.setText("--:--");
        TextView videoDuration = (TextView) this.findCachedViewById(R.id.videoDuration);
        videoDuration.setText("--:--");
        ((ImageView) this.findCachedViewById(R.id.fullscreenModeButton)).setOnClickListener(new InlineVideoClickListener(1, this));
        ((Group) this.findCachedViewById(R.id.videoReloadGroup)).setOnClickListener(new InlineVideoClickListener(2, this));
        ((ImageView) this.findCachedViewById(R.id.spinnerView)).setImageDrawable(this.spinnerDrawableHolder);
        // The looping fade animator runs on fadeView, which is the view shown in FADE progress
        // mode.
        this.fadeAnimator.setTarget((ImageView) this.findCachedViewById(R.id.fadeView));
    }

    /** Scales the video view so that the video keeps its aspect ratio inside the view bounds. */
    public static final void access$applyAspectRatio(InlineVideoView view) {
        // Worked example: a 16:9 video (about 1.778) in a 400x400 view gives viewRatio 1 and scale
        // 1.778, so scaleX becomes 1.778. In an 800x300 view, viewRatio is 2.667 and scale is
        // 0.667, so scaleY becomes 1.5. In both cases the scaled axis grows until the frame is
        // filled.
        Float aspectRatio = view.videoAspectRatio;
        if (aspectRatio != null && aspectRatio > 0) {
            VideoView videoView = (VideoView) view.findCachedViewById(R.id.videoView);
            // Zero width or height occurs before layout. The checks skip that case, which would
            // otherwise divide by zero.
            if (videoView.getWidth() > 0) {
                videoView = (VideoView) view.findCachedViewById(R.id.videoView);
                if (videoView.getHeight() > 0) {
                    videoView = (VideoView) view.findCachedViewById(R.id.videoView);
                    float viewRatio = (float) videoView.getWidth();
                    videoView = (VideoView) view.findCachedViewById(R.id.videoView);
                    viewRatio /= (float) videoView.getHeight();
                    float scale = aspectRatio / viewRatio;
                    if (scale > 1.0F) {
                        videoView = (VideoView) view.findCachedViewById(R.id.videoView);
                        videoView.setScaleX(scale);
                        videoView.setScaleY(1.0F);
                    } else {
                        videoView = (VideoView) view.findCachedViewById(R.id.videoView);
                        videoView.setScaleX(1.0F);
                        videoView.setScaleY(1.0F / scale);
                    }
                }
            }
        }
    }

    /**
     * Stops and resets the player before anything else, so each config change starts again from
     * PRE_INITIAL, IDLE and not prepared.
     */
    public static final void applyConfigChange(InlineVideoView view, Config oldConfig, Config newConfig) {
        view.releasePlayer();
        view.setUiState(UiState.PRE_INITIAL);
        view.setPlaybackState(PlaybackState.IDLE);
        view.isPrepared = false;
        View fullscreenModeButton = (ImageView) view.findCachedViewById(R.id.fullscreenModeButton);
        // GONE rather than INVISIBLE, so the button takes no space in the layout when it is
        // disabled.
        fullscreenModeButton.setVisibility(!newConfig.isFullScreenButtonEnabled ? View.GONE : View.VISIBLE);
        // The ratio string goes to a ConstraintSet dimension ratio on videoFrame. If the new ratio
        // is null, nothing is applied and the constraint set earlier stays.
        if (!Intrinsics.areEqual(oldConfig.aspectRatio, newConfig.aspectRatio)) {
            String aspectRatio = newConfig.aspectRatio;
            if (aspectRatio != null) {
                Space videoFrame = (Space) view.findCachedViewById(R.id.videoFrame);
                int targetViewId = videoFrame.getId();
                ConstraintSet constraintSet = new ConstraintSet();
                // The constraints are cloned from the current layout so that only the ratio of
                // videoFrame changes when they are applied back.
                constraintSet.clone(view);
                constraintSet.setDimensionRatio(targetViewId, aspectRatio);
                constraintSet.applyTo(view);
            }
        }

        // A changed source drops the stored position and the measured video ratio. An unchanged
        // source keeps both.
        if (!Intrinsics.areEqual(oldConfig.videoSource, newConfig.videoSource)) {
            view.savedPosition = null;
            view.videoAspectRatio = null;
        }

        // The source is set again on every config change, even when it is unchanged, because
        // releasePlayer has just stopped playback.
        VideoSource videoSource = newConfig.videoSource;
        if (videoSource != null) {
            view.setVideoSourceInternal(videoSource);
        }

        // An unchanged thumbnail skips reloading and goes straight to INITIAL, with autoplay if it
        // is enabled. Otherwise the old image is cleared from the image view first.
        if (Intrinsics.areEqual(oldConfig.thumbnailSource, newConfig.thumbnailSource)) {
            view.resetAfterLoad();
        } else {
            ImageLoading oldThumbnail = oldConfig.thumbnailSource;
            if (oldThumbnail != null) {
                com.quarolor.android.safe.image.ImageView thumbnailImage = (com.quarolor.android.safe.image.ImageView) view.findCachedViewById(R.id.thumbnailImage);
                oldThumbnail.clear(thumbnailImage);
            }

            // The mode is fixed to FADE here, so the fade view covers the thumbnail while it
            // loads.
            view.progressMode = ProgressMode.FADE;
            view.showProgressIndicator();
            ImageLoading newThumbnail = newConfig.thumbnailSource;
            if (newThumbnail != null) {
                com.quarolor.android.safe.image.ImageView thumbnailImage = (com.quarolor.android.safe.image.ImageView) view.findCachedViewById(R.id.thumbnailImage);
                // ProgressStateHandler receives the load result for this view. Without a
                // thumbnail, resetAfterLoad runs at once.
                newThumbnail.loadImage(thumbnailImage, new ProgressStateHandler(view));
            } else {
                view.resetAfterLoad();
            }
        }
    }

    public static final void access$pauseAndSave(InlineVideoView view) {
        // This is read before pause(), because after the pause isPlaying would always report
        // false.
        view.wasPlayingOnDetach = view.isVideoPlaying();
        ((VideoView) view.findCachedViewById(R.id.videoView)).pause();
        view.setUiState(UiState.PAUSED);
        view.setPlaybackState(PlaybackState.PAUSED);
    }

    public static final void access$resetState(InlineVideoView view) {
        // These are the same reset steps that open applyConfigChange, without applying a new
        // config.
        view.releasePlayer();
        view.setUiState(UiState.PRE_INITIAL);
        view.setPlaybackState(PlaybackState.IDLE);
        view.isPrepared = false;
    }

    public static final void access$setLegacyState(InlineVideoView view, State state) {
        view.setLegacyState(state);
    }

    public static final void access$setPlaybackState(InlineVideoView view, PlaybackState state) {
        view.setPlaybackState(state);
    }

    public static final void access$setUiState(InlineVideoView view, UiState state) {
        view.setUiState(state);
    }

    public static final void access$applyVideoSource(InlineVideoView view, VideoSource videoSource) {
        view.setVideoSourceInternal(videoSource);
    }

    private final void setVideoSourceInternal(VideoSource videoSource) {
        // An invalid source returns early and leaves the VideoView with whatever URI it had
        // before.
        if (!videoSource.isValid()) {
            return;
        }
        if (videoSource instanceof VideoSource.UrlSource) {
            ((VideoView) this.findCachedViewById(R.id.videoView)).setVideoURI(Uri.parse(((VideoSource.UrlSource) videoSource).url));
        } else if (videoSource instanceof VideoSource.ResourceSource) {
            VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
            StringBuilder builder = new StringBuilder("android.resource://");
            Context context = this.getContext();
            StringBuilder uriBuilder = builder.append(context.getPackageName()).append('/');
            videoView.setVideoURI(Uri.parse(uriBuilder.append(0).toString()));
        }
    }

    public static final void access$togglePlayPause(InlineVideoView view) {
        // Pauses when playing. Otherwise it goes through startPlayback, which checks the source
        // and preparation first.
        if (view.isVideoPlaying()) {
            ((VideoView) view.findCachedViewById(R.id.videoView)).pause();
            view.setUiState(UiState.PAUSED);
            view.setPlaybackState(PlaybackState.PAUSED);
        } else {
            view.startPlayback();
        }
    }

    /** Shows the controls; a mask bit set for a parameter means its default value is used. */
    public static void showControlsWithDefaults(InlineVideoView view, ControlsConfig controls, boolean autoHide, boolean animate, int mask) {
        // Bit 1 replaces controls with ControlsConfig(false, false, 3), where both flags default
        // to true, and bit 4 forces animate to true. For example, mask 5 shows both the toggle and
        // the bar, animated, with the given autoHide.
        view.showControls((mask & 1) != 0 ? new ControlsConfig(false, false, 3) : controls, autoHide, (mask & 4) != 0 ? true : animate);
    }

    public final void showProgressIndicator() {
        this.isProgressShowing = true;
        // Only the current mode's views are shown. In SPINNER mode the play/pause button is hidden
        // so that the spinner takes its place.
        switch (this.progressMode) {
            case SPINNER:
                View playPauseButton = (ImageView) this.findCachedViewById(R.id.playPauseButton);
                playPauseButton.setVisibility(View.GONE);
                View spinnerView = (ImageView) this.findCachedViewById(R.id.spinnerView);
                spinnerView.setVisibility(View.VISIBLE);
                AnimatedVectorDrawableCompat spinner = this.spinnerDrawableHolder;
                if (spinner != null) {
                    spinner.start();
                }
                break;
            case FADE:
                View fadeView = (ImageView) this.findCachedViewById(R.id.fadeView);
                fadeView.setVisibility(View.VISIBLE);
                this.fadeAnimator.start();
                break;
        }
    }

    public final void startPlayback() {
        // Without a valid source it does nothing, and no state or indicator changes.
        VideoSource videoSource = this.getConfig().videoSource;
        if (videoSource != null && videoSource.isValid()) {
            ((VideoView) this.findCachedViewById(R.id.videoView)).start();
            VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
            // Right after start(), the video may not be playing or prepared yet. In that case the
            // progress indicator is shown instead of marking the state PLAYING.
            if (videoView.isPlaying() && this.isPrepared) {
                this.setUiState(UiState.PLAYING);
                this.setPlaybackState(PlaybackState.PLAYING);
            } else {
                this.showProgressIndicator();
            }
        }
    }

    public final void releasePlayer() {
        ((VideoView) this.findCachedViewById(R.id.videoView)).stopPlayback();
        this.setUiState(UiState.STOPPED);
        // An IDLE playback state stays IDLE, so stopping a player that never loaded does not
        // report STOPPED. The UI state always becomes STOPPED.
        if (this.getPlaybackState() != PlaybackState.IDLE) {
            this.setPlaybackState(PlaybackState.STOPPED);
        }
    }

    /**
     * The value is read as milliseconds since the epoch in UTC and printed without hours. For
     * example, 65000 prints 01:05, and 3725000 (1:02:05) prints as 02:05.
     */
    public final String formatTime(int time) {
        // DateFormat.format(Object) accepts a Number and reads it as milliseconds since the epoch.
        String formatted = this.timeFormatter.format(Integer.valueOf(time));
        return formatted;
    }

    public final void updatePlayPauseIcon() {
        ImageView playPauseButton = (ImageView) this.findCachedViewById(R.id.playPauseButton);
        // The pause icon is chosen while the video plays and the play icon otherwise, so call this
        // after each play or pause.
        int icon = this.isVideoPlaying() ? R.drawable.pause : R.drawable.play;
        Drawable drawable;
        // In the layout editor, no theme attributes or tinting are resolved and the button gets no
        // drawable.
        if (!this.isInEditMode()) {
            Context context = this.getContext();
            Context themeContext = this.getContext();
            drawable = AppExtensionsKt.getTintedDrawable(context, icon, AppExtensionsKt.getColorFromAttributes(themeContext, R.attr.colorContentConstantBase));
        } else {
            drawable = null;
        }
        playPauseButton.setImageDrawable(drawable);
    }

    public final String getAspectRatio() {
        return this.getConfig().aspectRatio;
    }

    public final int getCurrentPosition() {
        VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
        return videoView.getCurrentPosition();
    }

    public final int getDuration() {
        VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
        return videoView.getDuration();
    }

    /** The listener notified when the full screen button is clicked. */
    public final Function0<Unit> getOnFullScreenButtonClickListener() {
        return this.onFullScreenButtonClickListener;
    }

    /** The listener notified when a low-level player state changes within the view. */
    public final Function1<PlaybackState, Unit> getOnPlaybackStateChangeListener() {
        return (Function1<PlaybackState, Unit>) this.onPlaybackStateChangeListener;
    }

    /** The listener notified when high-level state changes happen within the view. */
    public final Function1<State, Unit> getOnStateChangeListener() {
        return (Function1<State, Unit>) this.onStateChangeListener;
    }

    public final boolean getShowControls() {
        return this.getConfig().showControls;
    }

    public final ImageLoading getThumbnailSource() {
        return this.getConfig().thumbnailSource;
    }

    public final VideoSource getVideoSource() {
        return this.getConfig().videoSource;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback whenever the view leaves the window. The UI state becomes STOPPED, and
        // the playback state becomes STOPPED unless it was IDLE.
        this.releasePlayer();
    }

    public final void setAspectRatio(String value) {
        // Mask 123 sets every bit except 4, so only aspectRatio takes the new value. Each setter
        // below follows the same pattern with the bit of its own field clear.
        this.setConfig(Config.copy(this.getConfig(), null, null, value, false, false, false, false, 123));
    }

    public final void setAutoPlayEnabled(boolean value) {
        // Mask 95 clears only bit 32, so only isAutoPlayEnabled is replaced.
        this.setConfig(Config.copy(this.getConfig(), null, null, null, false, false, value, false, 95));
    }

    public final void setLooping(boolean value) {
        // Mask 63 clears only bit 64, so only isLooping is replaced.
        this.setConfig(Config.copy(this.getConfig(), null, null, null, false, false, false, value, 63));
    }

    public final void setOnFullScreenButtonClickListener(Function0<Unit> listener) {
        this.onFullScreenButtonClickListener = listener;
    }

    public final void setOnPlaybackStateChangeListener(Function1<? super PlaybackState, Unit> listener) {
        this.onPlaybackStateChangeListener = listener;
    }

    public final void setOnStateChangeListener(Function1<? super State, Unit> listener) {
        this.onStateChangeListener = listener;
    }

    public final void setShowControls(boolean value) {
        // Mask 119 clears only bit 8, so only showControls is replaced.
        this.setConfig(Config.copy(this.getConfig(), null, null, null, value, false, false, false, 119));
    }

    public final void setThumbnailSource(ImageLoading thumbnailSource) {
        // Mask 125 clears only bit 2, so only the thumbnail source is replaced.
        this.setConfig(Config.copy(this.getConfig(), null, thumbnailSource, null, false, false, false, false, 125));
    }

    public final void setVideoSource(VideoSource videoSource) {
        // Mask 126 clears only bit 1, so only the video source is replaced.
        this.setConfig(Config.copy(this.getConfig(), videoSource, null, null, false, false, false, false, 126));
    }

    /**
     * The animated path fades the container to alpha 0 over 300 ms and then sets it to GONE. The
     * immediate path also hides the play/pause button and the controls bar.
     */
    public final void hideControls(boolean animate) {
        ((FrameLayout) this.findCachedViewById(R.id.controlsContainer)).clearAnimation();
        if (animate) {
            ViewPropertyAnimator animator = ((FrameLayout) this.findCachedViewById(R.id.controlsContainer)).animate()
                    .alpha(0.0F);

            // Hides the controls container once the fade-out animation has finished.
            final class ControlsHiddenCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                @Override
                public Unit invoke(Boolean canceled) {
                    // A canceled fade leaves the container visible and controlsVisible unchanged,
                    // for example when showControls starts a new animation.
                    if (!canceled) {
                        View controlsContainer = (FrameLayout) InlineVideoView.this.findCachedViewById(R.id.controlsContainer);
                        controlsContainer.setVisibility(View.GONE);
                        InlineVideoView.this.controlsVisible = false;
                    }
                    return Unit.INSTANCE;
                }

                public ControlsHiddenCallback() {
                    super(1);
                }
            }

            ViewPropertyAnimatorKt.withListener(animator, null, new ControlsHiddenCallback(), null, null, 13)
                    .setInterpolator(Interpolators.interpolator).setDuration(300L).start();
        } else {
            // The container alpha is left as it is here. showControls resets it to 1 on its
            // immediate path.
            View controlsContainer = (FrameLayout) this.findCachedViewById(R.id.controlsContainer);
            controlsContainer.setVisibility(View.GONE);
            View playPauseButton = (ImageView) this.findCachedViewById(R.id.playPauseButton);
            playPauseButton.setVisibility(View.GONE);
            View playbackControlsBar = this.findCachedViewById(R.id.playbackControlsBar);
            playbackControlsBar.setVisibility(View.GONE);
            this.controlsVisible = false;
        }
    }

    public final void hideProgressIndicator() {
        this.isProgressShowing = false;
        // Hides the views of the current mode. If progressMode changed after the indicator was
        // shown, the other mode's views stay up.
        switch (this.progressMode) {
            case SPINNER:
                View spinnerView = (ImageView) this.findCachedViewById(R.id.spinnerView);
                spinnerView.setVisibility(View.GONE);
                AnimatedVectorDrawableCompat spinner = this.spinnerDrawableHolder;
                if (spinner != null) {
                    spinner.stop();
                }

                View controlsContainer = (FrameLayout) this.findCachedViewById(R.id.controlsContainer);
                // The play/pause button comes back only when the controls container is visible.
                if (controlsContainer.getVisibility() == View.VISIBLE) {
                    View playPauseButton = (ImageView) this.findCachedViewById(R.id.playPauseButton);
                    playPauseButton.setVisibility(View.VISIBLE);
                }
                break;
            case FADE:
                // end() rather than cancel() puts the animator in its final state before fadeView
                // is hidden.
                this.fadeAnimator.end();
                View fadeView = (ImageView) this.findCachedViewById(R.id.fadeView);
                fadeView.setVisibility(View.GONE);
                break;
        }
    }

    public final boolean isVideoPlaying() {
        VideoView videoView = (VideoView) this.findCachedViewById(R.id.videoView);
        return videoView.isPlaying();
    }

    public final void resetAfterLoad() {
        // Called once the thumbnail step is done, so autoplay starts only after the thumbnail has
        // loaded or when there is none.
        this.setUiState(UiState.INITIAL);
        if (this.getConfig().isAutoPlayEnabled) {
            this.startPlayback();
        }
    }

    public final void showControls(ControlsConfig controls, boolean autoHide, boolean animate) {
        // With showControls off in the config, this does nothing, so no controls or hide timer are
        // shown or scheduled.
        if (!this.getConfig().showControls) {
            return;
        }
        // Cancelling first stops an earlier scheduled auto-hide from firing right after the
        // controls are shown again.
        this.controlsHideTimer.cancel();
        ((FrameLayout) this.findCachedViewById(R.id.controlsContainer)).clearAnimation();
        View playPauseButton = (ImageView) this.findCachedViewById(R.id.playPauseButton);
        // Example: with the toggle enabled but isProgressShowing true, the button stays GONE, and
        // hideProgressIndicator restores it in SPINNER mode.
        playPauseButton.setVisibility(controls.isPlaybackToggleEnabled && !this.isProgressShowing ? View.VISIBLE : View.GONE);
        View playbackControlsBar = this.findCachedViewById(R.id.playbackControlsBar);
        playbackControlsBar.setVisibility(controls.isPlaybackControlsBarEnabled ? View.VISIBLE : View.GONE);
        View controlsContainer = (FrameLayout) this.findCachedViewById(R.id.controlsContainer);
        // The container is made visible before the fade-in, so the alpha animation can be seen.
        controlsContainer.setVisibility(View.VISIBLE);
        if (animate) {
            ViewPropertyAnimator animator = ((FrameLayout) this.findCachedViewById(R.id.controlsContainer)).animate()
                    .alpha(1.0F);

            // Marks the controls as visible once the fade-in animation has finished.
            final class ControlsShownCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                @Override
                public Unit invoke(Boolean canceled) {
                    // controlsVisible and the auto-hide timer are set only when the fade-in
                    // completes. If it is canceled, no timer is scheduled.
                    if (!canceled) {
                        InlineVideoView view = InlineVideoView.this;
                        boolean hide = autoHide;
                        view.controlsVisible = true;
                        if (hide) {
                            view.controlsHideTimer.schedule();
                        }
                    }
                    return Unit.INSTANCE;
                }

                public ControlsShownCallback() {
                    super(1);
                }
            }

            ViewPropertyAnimatorKt.withListener(animator, null, new ControlsShownCallback(), null, null, 13)
                    .setInterpolator(Interpolators.interpolator).setDuration(300L).start();
        } else {
            FrameLayout container = (FrameLayout) this.findCachedViewById(R.id.controlsContainer);
            // Sets alpha to 1 directly, so controls hidden by an earlier fade-out become visible
            // at once.
            container.setAlpha(1.0F);
            this.controlsVisible = true;
            if (autoHide) {
                this.controlsHideTimer.schedule();
            }
        }
    }

    private final State getLegacyState() {
        // Each accessor passes the delegatedProperties entry for its property to the delegate,
        // using indexes 1, 3, 2 and 0.
        return (State) this.legacyStateDelegate.getValue(this, delegatedProperties[1]);
    }

    private static void getLegacyState$annotations() {
    }

    public static void getOnStateChangeListener$annotations() {
    }

    private final PlaybackState getPlaybackState() {
        return (PlaybackState) this.playbackStateDelegate.getValue(this, delegatedProperties[3]);
    }

    private final UiState getUiState() {
        return (UiState) this.uiStateDelegate.getValue(this, delegatedProperties[2]);
    }

    private final void setLegacyState(State state) {
        this.legacyStateDelegate.setValue(this, delegatedProperties[1], state);
    }

    private final void setPlaybackState(PlaybackState state) {
        this.playbackStateDelegate.setValue(this, delegatedProperties[3], state);
    }

    private final void setUiState(UiState state) {
        this.uiStateDelegate.setValue(this, delegatedProperties[2], state);
    }

    public final Config getConfig() {
        return (Config) this.configDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * A lazily filled map from id to view, so repeated lookups skip the view-tree search.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is stored, but the next call reads null again and searches the tree again,
        // so ids that are not found are never cached.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void setConfig(Config config) {
        this.configDelegate.setValue(this, delegatedProperties[0], config);
    }

    /**
     * Enumeration of UI states of the inline video view.
     *
     * PRE_INITIAL is the state before configuration has been applied, or while the view is switching configs.
     * INITIAL is the state when the player has just been configured.
     * PLAYING is the state when media is being played.
     * PAUSED is the state when media is paused.
     * STOPPED is the state when media playback stopped.
     * ERROR is the state when media could not be played.
     */
    public enum UiState {
        PRE_INITIAL,
        INITIAL,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR
    }

    /**
     * Enumeration of media player states.
     */
    public enum PlaybackState {
        IDLE,
        READY,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR,
        COMPLETED
    }

    /**
     * Values of the legacyState delegate, which is written only through access$setLegacyState.
     */
    public enum State {
        INITIAL,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR
    }

    /**
     * Enumeration of progress indicator modes of the inline video view.
     */
    public enum ProgressMode {
        /**
         * Picks between the spinner, which replaces the play/pause button, and the looping fade
         * over fadeView.
         */
        SPINNER,
        FADE
    }

    /** The configuration for this view. */
    public static final class Config {

        /** The source of the video to be played. */
        public final VideoSource videoSource;

        /** The source to fetch the thumbnail image to be shown before video playback starts. */
        public final ImageLoading thumbnailSource;

        /** The optional aspect ratio for video playback. */
        public final String aspectRatio;

        /** Whether the player controls are shown or not. */
        public final boolean showControls;

        /** Whether the full-screen button is shown. */
        public final boolean isFullScreenButtonEnabled;

        /** Whether the video starts automatically upon initialization. */
        public final boolean isAutoPlayEnabled;

        /** Whether the video playback is looping or playing once. */
        public final boolean isLooping;

        /**
         * Takes every field as given, with no defaults.
         */
        public Config(VideoSource videoSource, ImageLoading thumbnailSource, String aspectRatio, boolean showControls, boolean isFullScreenButtonEnabled, boolean isAutoPlayEnabled, boolean isLooping) {
            this.videoSource = videoSource;
            this.thumbnailSource = thumbnailSource;
            this.aspectRatio = aspectRatio;
            this.showControls = showControls;
            this.isFullScreenButtonEnabled = isFullScreenButtonEnabled;
            this.isAutoPlayEnabled = isAutoPlayEnabled;
            this.isLooping = isLooping;
        }

        /** Copies the config; a mask bit set for a field keeps the value of the given config. */
        public static Config copy(Config config, VideoSource newVideoSource, ImageLoading newThumbnail, String newAspectRatio, boolean newShowControls, boolean newFullScreen, boolean newAutoPlay, boolean newLooping, int mask) {
            // Bits 1, 2, 4, 8, 16, 32 and 64 map to the fields in declaration order. A set bit
            // keeps the field of config and a clear bit takes the new argument. For example, mask
            // 126 takes only the new video source.
            VideoSource videoSource = (mask & 1) != 0 ? config.videoSource : newVideoSource;
            ImageLoading thumbnailSource = (mask & 2) != 0 ? config.thumbnailSource : newThumbnail;
            String aspectRatio = (mask & 4) != 0 ? config.aspectRatio : newAspectRatio;
            boolean showControls = (mask & 8) != 0 ? config.showControls : newShowControls;
            boolean isFullScreenButtonEnabled = (mask & 0x10) != 0 ? config.isFullScreenButtonEnabled : newFullScreen;
            boolean isAutoPlayEnabled = (mask & 0x20) != 0 ? config.isAutoPlayEnabled : newAutoPlay;
            boolean isLooping = (mask & 0x40) != 0 ? config.isLooping : newLooping;
            Objects.requireNonNull(config);
            return new Config(videoSource, thumbnailSource, aspectRatio, showControls, isFullScreenButtonEnabled, isAutoPlayEnabled, isLooping);
        }

        /** Creates a config; a mask bit set for a field uses that field's default value. */
        public Config(VideoSource videoSource, ImageLoading thumbnailSource, String aspectRatio, boolean showControls, boolean isFullScreenButtonEnabled, boolean isAutoPlayEnabled, boolean isLooping, int mask) {
            // The bits follow the same order as in copy. The defaults are null for the source,
            // thumbnail and ratio, true for showControls, the full-screen button and autoplay, and
            // false for looping.
            VideoSource source = (mask & 1) != 0 ? null : videoSource;
            String ratio = (mask & 4) != 0 ? null : aspectRatio;
            boolean controls = (mask & 8) != 0 ? true : showControls;
            boolean fullScreen = (mask & 0x10) != 0 ? true : isFullScreenButtonEnabled;
            boolean autoPlay = (mask & 0x20) != 0 ? true : isAutoPlayEnabled;
            boolean looping = (mask & 0x40) != 0 ? false : isLooping;
            this.videoSource = source;
            this.thumbnailSource = (mask & 2) != 0 ? null : thumbnailSource;
            this.aspectRatio = ratio;
            this.showControls = controls;
            this.isFullScreenButtonEnabled = fullScreen;
            this.isAutoPlayEnabled = autoPlay;
            this.isLooping = looping;
        }

        /**
         * Equivalent to the all-defaults config built in the view constructor.
         */
        public Config() {
            this(null, null, null, false, false, false, false, 127);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Config) {
                    Config config = (Config) other;
                    // Compares by value across all seven fields. Intrinsics.areEqual treats two
                    // nulls as equal, so two all-default configs are equal.
                    if (Intrinsics.areEqual(this.videoSource, config.videoSource) && Intrinsics.areEqual(this.thumbnailSource, config.thumbnailSource) && Intrinsics.areEqual(this.aspectRatio, config.aspectRatio) && this.showControls == config.showControls && this.isFullScreenButtonEnabled == config.isFullScreenButtonEnabled && this.isAutoPlayEnabled == config.isAutoPlayEnabled && this.isLooping == config.isLooping) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-based combination over the same fields that equals uses, so equal
            // configs hash alike. Null fields and false flags count as 0.
            int result = (this.videoSource != null ? this.videoSource.hashCode() : 0) * 31;
            result = (result + (this.thumbnailSource != null ? this.thumbnailSource.hashCode() : 0)) * 31;
            result = (result + (this.aspectRatio != null ? this.aspectRatio.hashCode() : 0)) * 31;
            result = (result + (this.showControls ? 1 : 0)) * 31;
            result = (result + (this.isFullScreenButtonEnabled ? 1 : 0)) * 31;
            result = (result + (this.isAutoPlayEnabled ? 1 : 0)) * 31;
            return result + (this.isLooping ? 1 : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("Config(videoSource=").append(this.videoSource).append(", thumbnailSource=").append(this.thumbnailSource)
                    .append(", aspectRatio=").append(this.aspectRatio).append(", showControls=").append(this.showControls)
                    .append(", isFullScreenButtonEnabled=").append(this.isFullScreenButtonEnabled).append(", isAutoPlayEnabled=").append(this.isAutoPlayEnabled)
                    .append(", isLooping=").append(this.isLooping).append(")").toString();
        }
    }

    /** The source of the video to be played. */
    public abstract static class VideoSource {
        public VideoSource(DefaultConstructorMarker marker) {
        }

        public abstract boolean isValid();

        /** A video loaded from a URL; valid when the URL is not blank. */
        public static final class UrlSource extends VideoSource {
            public final String url;
            public final boolean valid;

            public UrlSource(String url) {
                super(null);
                this.url = url;
                // Validity is computed once here. Empty or whitespace-only URLs, such as " ", are
                // invalid, so setVideoSourceInternal and startPlayback ignore them.
                this.valid = !StringsKt.isBlank(url);
            }

            @Override
            public boolean isValid() {
                return this.valid;
            }
        }

        public static final class ResourceSource extends VideoSource {
            @Override
            public boolean isValid() {
                return false;
            }

            protected ResourceSource() {
                super(null);
            }
        }
    }

    /**
     * Configuration for the light-weight player controls shown on top of the video. These settings
     * affect only the player controls, they do not affect the physical playback of the media file.
     */
    public static final class ControlsConfig {
        public final boolean isPlaybackToggleEnabled;
        public final boolean isPlaybackControlsBarEnabled;

        public ControlsConfig(boolean isPlaybackToggleEnabled, boolean isPlaybackControlsBarEnabled) {
            this.isPlaybackToggleEnabled = isPlaybackToggleEnabled;
            this.isPlaybackControlsBarEnabled = isPlaybackControlsBarEnabled;
        }

        /** Creates a controls config; a mask bit set for a field uses its default value {@code true}. */
        public ControlsConfig(boolean isPlaybackToggleEnabled, boolean isPlaybackControlsBarEnabled, int mask) {
            // Bit 1 defaults the toggle and bit 2 defaults the bar, both to true. Mask 3, as used
            // by the no-argument constructor, enables both.
            boolean toggleEnabled = (mask & 1) != 0 ? true : isPlaybackToggleEnabled;
            boolean barEnabled = (mask & 2) != 0 ? true : isPlaybackControlsBarEnabled;
            this.isPlaybackToggleEnabled = toggleEnabled;
            this.isPlaybackControlsBarEnabled = barEnabled;
        }

        public ControlsConfig() {
            this(false, false, 3);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ControlsConfig) {
                    ControlsConfig config = (ControlsConfig) other;
                    if (this.isPlaybackToggleEnabled == config.isPlaybackToggleEnabled && this.isPlaybackControlsBarEnabled == config.isPlaybackControlsBarEnabled) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: (true, true) hashes to 1 * 31 + 1 = 32, and (false, true) hashes to 1.
            int result = (this.isPlaybackToggleEnabled ? 1 : 0) * 31;
            return result + (this.isPlaybackControlsBarEnabled ? 1 : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("ControlsConfig(isPlaybackToggleEnabled=").append(this.isPlaybackToggleEnabled)
                    .append(", isPlaybackControlsBarEnabled=").append(this.isPlaybackControlsBarEnabled).append(")").toString();
        }
    }
}
