/*
 * Keeps direct references to the views of one inflated layout, so callers read them as fields
 * instead of searching by id each time. The constructor stores exactly what it is handed and
 * checks nothing. Whoever builds it must therefore pass views from the same inflated hierarchy,
 * non-null wherever callers rely on them. getRoot returns the outermost view, the one given as the
 * first argument.
 */
package app.ui.safe.widgets.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import com.quarolor.android.safe.button.TextButton;

/**
 * The view binding of layout view_description_area (the class the viewBinding build feature
 * generates), holding the views DescriptionArea looks up in bindViews().
 */
public final class ViewDescriptionAreaBinding {
  /**
   * Private and reachable only through getRoot. The child views, in contrast, are public final
   * fields that never change after construction.
   */
  private final View rootView;
  public final ImageView actionIconView;
  public final View anchor;
  public final Guideline bottomGuideline;
  public final FrameLayout buttonTextContainer;
  public final TextButton buttonTextView;
  public final Guideline endGuideline;
  public final ImageView iconView;
  public final Guideline startGuideline;
  public final TextView subTextView;
  public final Barrier subtextBarrier;
  public final TextView textView;
  public final Guideline topGuideline;
  public final Barrier verticalBarrier;

  /**
   * Arguments are stored as given, so the caller does every id lookup and must follow this
   * parameter order. Swapping two views of the same type, such as iconView and actionIconView,
   * still compiles without error.
   */
  public ViewDescriptionAreaBinding(View rootView, ImageView actionIconView, View anchor,
      Guideline bottomGuideline, FrameLayout buttonTextContainer, TextButton buttonTextView,
      Guideline endGuideline, ImageView iconView, Guideline startGuideline, TextView subTextView,
      Barrier subtextBarrier, TextView textView, Guideline topGuideline, Barrier verticalBarrier) {
    this.rootView = rootView;
    this.actionIconView = actionIconView;
    this.anchor = anchor;
    this.bottomGuideline = bottomGuideline;
    this.buttonTextContainer = buttonTextContainer;
    this.buttonTextView = buttonTextView;
    this.endGuideline = endGuideline;
    this.iconView = iconView;
    this.startGuideline = startGuideline;
    this.subTextView = subTextView;
    this.subtextBarrier = subtextBarrier;
    this.textView = textView;
    this.topGuideline = topGuideline;
    this.verticalBarrier = verticalBarrier;
  }

  public View getRoot() {
    return rootView;
  }
}
