/*
 * A compound progress view that inflates a layout holding a seek bar and a text label, then fills
 * them from the optional XML title and progress attributes. Progress passes straight through to
 * the seek bar, which is disabled so it only displays. The title goes to the label and is mirrored
 * into the view's content description, so accessibility services read the same text that is shown.
 */
package com.quarolor.android.safe.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarolor.android.safe.loading.databinding.LoadingBarBinding;
import com.quarolor.answer.R;

public final class LoadingBar extends ConstraintLayout {
  public final LoadingBarBinding binding;

  public final AppCompatSeekBar seekBar;

  public LoadingBar(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    // The layout must be inflated into this view before bind(this) runs, because the generated
    // binding looks its child views up by id and fails if they are absent.
    ViewGroup.inflate(context, R.layout.loading_bar, this);
    LoadingBarBinding loadingBarBinding = LoadingBarBinding.bind(this);
    this.binding = loadingBarBinding;
    // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so this container is reported as one accessible node.
    setImportantForAccessibility(1);
    AppCompatSeekBar appCompatSeekBar = loadingBarBinding.seekBarView;
    this.seekBar = appCompatSeekBar;
    // The bar only displays progress; the user cannot drag it.
    appCompatSeekBar.setEnabled(false);
    if (attributeSet != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.quarolor.answer.R.styleable.LoadingBar, 0, 0);
      setTitle(typedArray.getString(R.styleable.LoadingBar_safeLoadingTitle));
      // A missing attribute gives 0, so the bar starts empty.
      setProgress(typedArray.getInt(R.styleable.LoadingBar_safeLoadingProgress, 0));
      typedArray.recycle();
    }
    // When attributeSet is null, setTitle never ran, so this takes the description from the
    // label's text in the layout.
    setContentDescription(getTitle());
  }

  // Lets accessibility services announce this view as a progress bar.
  @Override
  public CharSequence getAccessibilityClassName() {
    String name = ProgressBar.class.getName();
    return name;
  }

  public final int getProgress() {
    return this.seekBar.getProgress();
  }

  public final AppCompatSeekBar getSeekBar() {
    return this.seekBar;
  }

  public final CharSequence getTitle() {
    TextView textView = this.binding.loadingText;
    return textView.getText();
  }

  public final void setProgress(int progress) {
    // SeekBar clamps values outside its min and max, so getProgress may return a different number
    // than the one passed.
    this.seekBar.setProgress(progress);
  }

  public final void setTitle(CharSequence value) {
    TextView textView = this.binding.loadingText;
    textView.setText(value);
    setContentDescription(value);
  }
}
