/*
 * A themed Toolbar whose title shrinks to fit. On each new title it reaches the private title view
 * by reflection, turns auto-sizing off, and sets the text to the maximum size. It then registers a
 * PreDrawListener that turns uniform auto-sizing on before the next draw. It also gives
 * CoordinatorLayout a SafeToolbarBehavior by default.
 */
package com.quarolor.android.safe.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public class SafeToolbar
  extends Toolbar
  implements CoordinatorLayout.AttachedBehavior
{
  public SafeToolbar(Context paramContext, AttributeSet paramAttributeSet)
  {
    // The context is wrapped in the toolbar theme overlay, and safeToolbarStyle is the default
    // style attribute.
    super(new ContextThemeWrapper(paramContext, com.quarolor.answer.R.style.ThemeOverlay_Safe_Widget_Components_Toolbar), paramAttributeSet, com.quarolor.answer.R.attr.safeToolbarStyle);
  }
  
  private final int getAutoSizeMax()
  {
    return getResources().getDimensionPixelSize(com.quarolor.answer.R.dimen.toolbar_auto_size_max);
  }
  
  private final int getAutoSizeMin()
  {
    return getResources().getDimensionPixelSize(com.quarolor.answer.R.dimen.toolbar_auto_size_min);
  }
  
  public static final int autoSizeMaxOf(SafeToolbar paramSafeToolbar)
  {
    return paramSafeToolbar.getAutoSizeMax();
  }
  
  public static final int autoSizeMinOf(SafeToolbar paramSafeToolbar)
  {
    return paramSafeToolbar.getAutoSizeMin();
  }
  
  public SafeToolbar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    // The int argument is not used; this constructor builds the toolbar exactly as the
    // two-argument one does.
    super(new ContextThemeWrapper(paramContext, com.quarolor.answer.R.style.ThemeOverlay_Safe_Widget_Components_Toolbar), paramAttributeSet, com.quarolor.answer.R.attr.safeToolbarStyle);
  }
  
  @Override
  public CoordinatorLayout.Behavior<SafeToolbar> getBehavior()
  {
    // CoordinatorLayout asks an AttachedBehavior for its behavior when the layout params set none;
    // a new instance is returned on each call.
    return new SafeToolbarBehavior(null, null);
  }
  
  @Override
  public void setTitle(CharSequence paramCharSequence)
  {
    // An equal title, compared null-safely, returns early, so the reflection and auto-size work
    // run only when the text changes.
    if (Intrinsics.areEqual(paramCharSequence, getTitle())) {
      return;
    }
    super.setTitle(paramCharSequence);
    SafeToolbar localSafeToolbar;
    // In the layout editor, isInEditMode, the reflection and resizing steps are skipped.
    if (!isInEditMode()) {
      localSafeToolbar = this;
    } else {
      localSafeToolbar = null;
    }
    if (localSafeToolbar != null)
    {
      AppCompatTextView titleView = null;
      try
      {
        // Toolbar keeps its title view in a private field, so look it up by reflection
        Class localClass = SafeToolbar.class.getSuperclass();
        // Walks up from the superclass until it reaches AppCompat Toolbar, the class that declares
        // mTitleTextView.
        while ((localClass != null) && (!Intrinsics.areEqual(localClass, Toolbar.class))) {
          localClass = localClass.getSuperclass();
        }
        if (localClass != null)
        {
          Field localField = localClass.getDeclaredField("mTitleTextView");
          localField.setAccessible(true);
          Object localObject = localField.get(localSafeToolbar);
          if (localObject instanceof AppCompatTextView) {
            titleView = (AppCompatTextView)localObject;
          } else {
            titleView = null;
          }
        }
      }
      catch (Throwable localThrowable)
      {
        // Any failure in the lookup is logged and leaves titleView null, so the title is set but
        // not resized.
        Log.w(localSafeToolbar.getClass().getSimpleName(), "Failed retrieving mTitleTextView from Toolbar.", localThrowable);
        titleView = null;
      }
      if (titleView != null)
      {
        int i = Build.VERSION.SDK_INT;
        // Type 1 is uniform auto-size. Otherwise the view is forced to one line, vertically
        // centred.
        if ((i >= 27 ? titleView.getAutoSizeTextType() : titleView.getAutoSizeTextType()) != 1)
        {
          titleView.setSingleLine(false);
          titleView.setMaxLines(1);
          titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (i >= 27) {
          // 0 turns auto-sizing off, so the fixed size set next holds until PreDrawListener turns
          // it back on.
          titleView.setAutoSizeTextTypeWithDefaults(0);
        } else {
          titleView.setAutoSizeTextTypeWithDefaults(0);
        }
        float f = getAutoSizeMax();
        Resources localResources = titleView.getResources();
        // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity: 60 px at a
        // scaled density of 3 becomes 20 sp, which is 60 px again.
        titleView.setTextSize(f / localResources.getDisplayMetrics().scaledDensity);
        ViewTreeObserver localViewTreeObserver = titleView.getViewTreeObserver();
        // The title view serves both as the view and as the text view, and its observer is
        // captured now so the listener can remove itself later.
        localViewTreeObserver.addOnPreDrawListener(new PreDrawListener(titleView, localViewTreeObserver, titleView, this, paramCharSequence));
      }
    }
  }
}
