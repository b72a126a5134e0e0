/*
 * Maps a loaded live preview to its image, returning null when there is no preview;
 * LiveStreamViewModel uses it to derive previewBitmap from previewState.
 */
package com.quarolor.answer.streaming.ui;

import android.graphics.Bitmap;

import app.livepreview.LivePreviewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewBitmapMapper extends Lambda<Bitmap> implements Function1<LivePreviewState.Loaded, Bitmap> {
  public static final PreviewBitmapMapper INSTANCE = new PreviewBitmapMapper();

  @Override public Bitmap invoke(LivePreviewState.Loaded preview) {
    // Null in gives null out, which is what clearing previewState relies on.
    return preview != null ? preview.image : null;
  }

  public PreviewBitmapMapper() {
    super(1);
  }
}
