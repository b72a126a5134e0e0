/*
 * A one-shot pre-draw listener that switches the toolbar title view to uniform auto-sizing. It
 * uses the toolbar's minimum and maximum sizes, reapplies the title, and then removes itself.
 * SafeToolbar.setTitle registers it after turning auto-sizing off and setting the text to the
 * maximum size.
 */
package com.quarolor.android.safe.toolbar;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.widget.TextViewCompat;

public final class PreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  public final View view;
  public final ViewTreeObserver observer;
  public final AppCompatTextView textView;
  public final SafeToolbar toolbar;
  public final CharSequence title;
  
  @Override
  public boolean onPreDraw()
  {
    // Reset the text so auto-sizing is recalculated for the new title
    textView.setText("");
    int i = SafeToolbar.autoSizeMinOf(toolbar);
    int j = SafeToolbar.autoSizeMaxOf(toolbar);
    // Granularity 1 and unit 0, which TypedValue defines as pixels, match the pixel sizes read
    // from dimensions.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, i, j, 1, 0);
    textView.setText(title);
    // On API 27 and above, gravity is reset and layout requested after the current pass, through
    // post.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      textView.post(new Runnable()
      {
        @Override
        public final void run()
        {
          textView.setGravity(Gravity.CENTER_VERTICAL);
          textView.requestLayout();
        }
      });
    }
    ViewTreeObserver localViewTreeObserver = observer;
    // The observer captured at registration can stop being alive, and removing from it would then
    // throw, so the view's current observer is used instead.
    if (localViewTreeObserver.isAlive()) {
      observer.removeOnPreDrawListener(this);
    } else {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    // Returning true lets the current draw go ahead.
    return true;
  }
  
  public PreDrawListener(View paramView, ViewTreeObserver paramViewTreeObserver, AppCompatTextView paramTextView, SafeToolbar paramSafeToolbar, CharSequence paramCharSequence)
  {
    view = paramView;
    observer = paramViewTreeObserver;
    textView = paramTextView;
    toolbar = paramSafeToolbar;
    title = paramCharSequence;
  }
}
