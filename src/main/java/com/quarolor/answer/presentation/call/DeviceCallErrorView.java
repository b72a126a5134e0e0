/*
 * Frame layout that inflates view_device_error into itself and shows an optional icon, description
 * and action button. Each setter writes its content, then shows the child when the value is
 * non-null or removes it from the layout when the value is null, so callers pass null to omit a
 * part. Every child lookup goes through findCachedViewById, which memoizes findViewById per id.
 */
package com.quarolor.answer.presentation.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolor.android.safe.button.SmallDefaultMainButton;
import com.quarolor.answer.R;

import f0.q.c.j;

import java.util.HashMap;

public final class DeviceCallErrorView extends FrameLayout {
  /**
   * Created lazily in findCachedViewById; maps each view id to the child that was found for it.
   */
  public HashMap viewCache;

  public DeviceCallErrorView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    j.e(context, "context");
    View.inflate(context, R.layout.view_device_error, this);
  }

  /**
   * A non-null label shows the button (visibility 0, VISIBLE); null hides it with GONE (8), so it
   * takes no space.
   */
  public final void setButton(String str) {
    SmallDefaultMainButton smallDefaultMainButton = (SmallDefaultMainButton) findCachedViewById(
        R.id.actionButton);
    j.d(smallDefaultMainButton, "actionButton");
    smallDefaultMainButton.setText(str);
    if (str != null) {
      SmallDefaultMainButton smallDefaultMainButton2 = (SmallDefaultMainButton) findCachedViewById(
          R.id.actionButton);
      j.d(smallDefaultMainButton2, "actionButton");
      smallDefaultMainButton2.setVisibility(0);
      return;
    }
    SmallDefaultMainButton smallDefaultMainButton3 = (SmallDefaultMainButton) findCachedViewById(
        R.id.actionButton);
    j.d(smallDefaultMainButton3, "actionButton");
    smallDefaultMainButton3.setVisibility(8);
  }

  public final void setDescription(String str) {
    TextView textView = (TextView) findCachedViewById(R.id.descriptionTextView);
    j.d(textView, "descriptionTextView");
    textView.setText(str);
    if (str != null) {
      TextView textView2 = (TextView) findCachedViewById(R.id.descriptionTextView);
      j.d(textView2, "descriptionTextView");
      textView2.setVisibility(0);
      return;
    }
    TextView textView3 = (TextView) findCachedViewById(R.id.descriptionTextView);
    j.d(textView3, "descriptionTextView");
    textView3.setVisibility(8);
  }

  public final void setIcon(Integer num) {
    ImageView imageView = (ImageView) findCachedViewById(R.id.errorIcon);
    // A null icon passes resource id 0 before the view is hidden.
    imageView.setImageResource(num != null ? num.intValue() : 0);
    if (num != null) {
      int intValue = num.intValue();
      ImageView imageView2 = (ImageView) findCachedViewById(R.id.errorIcon);
      j.d(imageView2, "errorIcon");
      imageView2.setVisibility(0);
      return;
    }
    ImageView imageView3 = (ImageView) findCachedViewById(R.id.errorIcon);
    j.d(imageView3, "errorIcon");
    imageView3.setVisibility(8);
  }

  public final void setOnButtonClickListener(OnClickListener listener) {
    j.e(listener, "listener");
    ((SmallDefaultMainButton) findCachedViewById(R.id.actionButton)).setOnClickListener(listener);
  }

  /**
   * Checks the cache first, otherwise calls findViewById and stores the result. A null result is
   * stored too, but it still misses on the next call, so an absent id is looked up again every
   * time.
   */
  public View findCachedViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(i);
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(i, view);
    }
    return view;
  }

}
