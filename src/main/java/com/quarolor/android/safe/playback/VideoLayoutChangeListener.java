/*
 * On every layout callback, re-runs the video view's aspect-ratio routine through a static
 * accessor and ignores all eight bound values passed in; the public field keeps the view it
 * serves.
 */
package com.quarolor.android.safe.playback;

import android.view.View;

import com.quarolor.android.safe.video.InlineVideoView;

/**
 * Scales the video again whenever the video view is laid out, so the known aspect ratio is applied
 * once layout has given the view its size.
 */
public final class VideoLayoutChangeListener implements View.OnLayoutChangeListener {
    public final InlineVideoView view;

    public VideoLayoutChangeListener(InlineVideoView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        InlineVideoView.access$applyAspectRatio(this.view);
    }
}
