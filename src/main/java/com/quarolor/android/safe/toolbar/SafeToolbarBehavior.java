/*
 * A CoordinatorLayout behavior that stacks a SafeToolbar above its first ScrollingView sibling.
 * onMeasureChild measures the toolbar and then gives that sibling an exact height equal to the
 * space left below it. onLayoutChild lays out the toolbar and shifts the sibling down by the
 * toolbar's height. Both steps need such a sibling and throw otherwise.
 */
package com.quarolor.android.safe.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;


import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SafeToolbarBehavior
  extends CoordinatorLayout.Behavior
{
  public SafeToolbarBehavior()
  {
    this(null, null);
  }
  
  public final View findScrollingView(CoordinatorLayout paramCoordinatorLayout, SafeToolbar paramSafeToolbar)
  {
    // The dependencies are the siblings accepted by layoutDependsOn, so only ScrollingView
    // siblings count, and the first one is used.
    List<View> localList = paramCoordinatorLayout.getDependencies(paramSafeToolbar);
    View localView = (View) CollectionsKt.firstOrNull(localList);
    if (localView != null) {
      return localView;
    }
    throw new IllegalStateException("Scrolling view not found. SafeToolbar should be used in CoordinatorLayout together with ScrollingView.");
  }
  
  @Override
  public boolean layoutDependsOn(CoordinatorLayout paramCoordinatorLayout, View paramView1, View paramView2)
  {
    return paramView2 instanceof ScrollingView;
  }
  
  @Override
  public boolean onLayoutChild(CoordinatorLayout paramCoordinatorLayout, View paramView, int paramInt)
  {
    SafeToolbar localSafeToolbar = (SafeToolbar)paramView;
    // CoordinatorLayout lays out dependencies before dependents, so the scrolling view is already
    // placed and the offset moves it from that position.
    paramCoordinatorLayout.onLayoutChild(localSafeToolbar, paramInt);
    View localView = findScrollingView(paramCoordinatorLayout, localSafeToolbar);
    int i = localSafeToolbar.getMeasuredHeight();
    // Place the scrolling content below the toolbar
    localView.offsetTopAndBottom(i);
    return true;
  }
  
  @Override
  public boolean onMeasureChild(CoordinatorLayout paramCoordinatorLayout, View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    SafeToolbar localSafeToolbar = (SafeToolbar)paramView;
    paramCoordinatorLayout.onMeasureChild(localSafeToolbar, paramInt1, paramInt2, paramInt3, paramInt4);
    View localView = findScrollingView(paramCoordinatorLayout, localSafeToolbar);
    // Before the sibling has a measured height, the parent's spec size is used: a parent of 1000
    // and a toolbar of 56 leave the sibling exactly 944.
    if (localView.getMeasuredHeight() == 0) {
      paramInt3 = View.MeasureSpec.getSize(paramInt3);
    } else {
      paramInt3 = localView.getMeasuredHeight();
    }
    // The scrolling content gets the remaining height below the toolbar
    paramCoordinatorLayout.onMeasureChild(localView, paramInt1, paramInt2, View.MeasureSpec.makeMeasureSpec(paramInt3 - localSafeToolbar.getMeasuredHeight(), View.MeasureSpec.EXACTLY), paramInt4);
    // Returning true tells CoordinatorLayout this behavior has measured the toolbar itself.
    return true;
  }
  
  public SafeToolbarBehavior(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
}
