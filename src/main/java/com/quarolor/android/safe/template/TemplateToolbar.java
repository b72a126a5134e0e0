/*
 * A SafeToolbar variant whose getBehavior returns a Behavior that overrides nothing, so none of
 * SafeToolbarBehavior's measuring or offsetting of a scrolling view applies.
 */
package com.quarolor.android.safe.template;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quarolor.android.safe.toolbar.SafeToolbar;

public final class TemplateToolbar extends SafeToolbar
{
  public TemplateToolbar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
  }
  
  @Override
  public CoordinatorLayout.Behavior<SafeToolbar> getBehavior()
  {
    // Each call returns a new empty Behavior, so CoordinatorLayout measures and lays out this
    // toolbar by default.
    return new CoordinatorLayout.Behavior<SafeToolbar>() {};
  }
}
