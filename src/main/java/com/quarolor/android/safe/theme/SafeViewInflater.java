/*
 * An AppCompat view inflater that swaps specific layout tags for shadow or clip variants from
 * app.shadow. Every other tag falls through to AppCompat's default inflation.
 */
package com.quarolor.android.safe.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatViewInflater;

import app.shadow.ShadowAppBarLayout;
import app.shadow.ShadowCardView;
import app.shadow.ShadowConstraintLayout;
import app.shadow.ShadowCoordinatorLayout;
import app.shadow.ShadowFrameLayout;
import app.shadow.ShadowGridLayout;
import app.shadow.ShadowHorizontalScrollView;
import app.shadow.ShadowLinearLayout;
import app.shadow.ShadowListView;
import app.shadow.ShadowNestedScrollView;
import app.shadow.ShadowRecyclerView;
import app.shadow.ShadowRelativeLayout;
import app.shadow.ShadowGridView;
import app.shadow.ShadowDelegateLayout;
import app.shadow.ClipScrollView;
import app.shadow.ClipTableLayout;
import app.shadow.ClipTableRow;
import app.shadow.ClipLayout;

@Keep
public final class SafeViewInflater
  extends AppCompatViewInflater
{
  @Override
  public View createView(Context paramContext, String paramString, AttributeSet paramAttributeSet)
  {
    // AppCompat calls this hook for tags it does not handle itself; tags are matched as exact
    // strings, so a framework class must be written in the layout exactly as listed, either fully
    // qualified or as the bare name such as FrameLayout.
    switch (paramString)
    {
    default: 
      // Returning null lets AppCompat and the framework inflate the tag normally.
      return null;
    case "androidx.cardview.widget.CardView": 
      return new ShadowCardView(paramContext, paramAttributeSet, 0, 4);
    case "com.google.android.material.appbar.AppBarLayout": 
      return new ShadowAppBarLayout(paramContext, paramAttributeSet);
    case "androidx.recyclerview.widget.RecyclerView": 
      return new ShadowRecyclerView(paramContext, paramAttributeSet, 0, 4);
    case "GridLayout": 
      return new ShadowGridLayout(paramContext, paramAttributeSet, 0, 4);
    case "androidx.constraintlayout.widget.ConstraintLayout": 
      return new ShadowConstraintLayout(paramContext, paramAttributeSet, 0, 4);
    case "FrameLayout": 
      return new ShadowFrameLayout(paramContext, paramAttributeSet, 0);
    case "TableRow": 
      return new ClipTableRow(paramContext, paramAttributeSet);
    case "com.google.android.material.card.MaterialCardView": 
      // A MaterialCardView tag is inflated as ShadowDelegateLayout rather than a shadow subclass
      // named after the card.
      return new ShadowDelegateLayout(paramContext, paramAttributeSet, 0, 4);
    case "RelativeLayout": 
      return new ShadowRelativeLayout(paramContext, paramAttributeSet, 0, 4);
    case "androidx.viewpager.widget.ViewPager": 
      // ViewPager, TableLayout, TableRow and ScrollView get clip variants rather than shadow
      // variants.
      return new ClipLayout(paramContext, paramAttributeSet);
    case "TableLayout": 
      return new ClipTableLayout(paramContext, paramAttributeSet);
    case "HorizontalScrollView": 
      return new ShadowHorizontalScrollView(paramContext, paramAttributeSet, 0, 4);
    case "GridView": 
      return new ShadowGridView(paramContext, paramAttributeSet, 0, 4);
    case "androidx.core.widget.NestedScrollView": 
      return new ShadowNestedScrollView(paramContext, paramAttributeSet, 0, 4);
    case "androidx.coordinatorlayout.widget.CoordinatorLayout": 
      return new ShadowCoordinatorLayout(paramContext, paramAttributeSet, 0, 4);
    case "ListView": 
      return new ShadowListView(paramContext, paramAttributeSet, 0, 4);
    case "LinearLayout": 
      return new ShadowLinearLayout(paramContext, paramAttributeSet, 0, 4);
    case "ScrollView": 
      return new ClipScrollView(paramContext, paramAttributeSet, 0, 4);
    }
  }
}
