/*
 * bind looks up each required child by id and builds the holder only when both views are found.
 * The private constructor makes bind the only way to get an instance.
 */
package com.quarolor.android.safe.loading.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarolor.answer.R;

/**
 * The view binding of layout loading_bar (the class the viewBinding build feature generates),
 * holding the views LoadingBar reads. The layout is a merge, so the root is the LoadingBar itself.
 */
public final class LoadingBarBinding {
  private final View rootView;
  public final TextView loadingText;
  public final AppCompatSeekBar seekBarView;

  private LoadingBarBinding(View rootView, TextView loadingText, AppCompatSeekBar seekBarView) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.seekBarView = seekBarView;
  }

  public View getRoot() {
    return rootView;
  }

  public static LoadingBarBinding bind(View rootView) {
    // id always holds the last id tried, so the exception names the missing view. For example, if
    // loadingText is found but seekBarView is not, id is R.id.seekBarView when the throw is
    // reached.
    int id = R.id.loadingText;
    TextView loadingText = rootView.findViewById(id);
    if (loadingText != null) {
      id = R.id.seekBarView;
      AppCompatSeekBar seekBarView = rootView.findViewById(id);
      if (seekBarView != null) {
        return new LoadingBarBinding(rootView, loadingText, seekBarView);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
