/*
 * A Material switch that can be made to look disabled, at 35% alpha, while still taking touches.
 * Its check state cannot be changed by toggling or by the switch's own touch handling while
 * disabledClickable is set. checkEnabled gates setChecked during touch release, and
 * checkedChangeListener is kept so setCheckedSilently can detach and reattach it.
 */
package com.quarolor.android.safe.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import ui.styles.ViewStyleable;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class Switch
  extends SwitchMaterial
{
  public CompoundButton.OnCheckedChangeListener checkedChangeListener;
  /**
   * When false, setChecked does nothing; onTouchEvent clears it only for the duration of super's
   * touch handling.
   */
  public boolean checkEnabled = true;
  public boolean disabledClickable;
  
  public Switch(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, com.quarolor.answer.R.attr.safeSwitchStyle);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ViewStyleable.attrs, com.quarolor.answer.R.attr.safeSwitchStyle, com.quarolor.answer.R.style.Safe_Widget_Components_Switch);
    // The first attribute of ViewStyleable.attrs turns on disabledClickable, and it is off unless
    // set.
    setDisabledClickable(localTypedArray.getBoolean(0, false));
    localTypedArray.recycle();
  }
  
  public final void setDisabledClickable(boolean paramBoolean)
  {
    disabledClickable = paramBoolean;
    float f;
    // The same alpha rule as in setEnabled, so the look stays right whichever setter is called
    // last.
    if ((!isEnabled()) || (disabledClickable)) {
      f = 0.35F;
    } else {
      f = 1.0F;
    }
    setAlpha(f);
  }
  
  @Override
  public void setEnabled(boolean paramBoolean)
  {
    super.setEnabled(paramBoolean);
    float f;
    if ((!isEnabled()) || (disabledClickable)) {
      f = 0.35F;
    } else {
      f = 1.0F;
    }
    setAlpha(f);
  }
  
  @Override
  public void setChecked(boolean paramBoolean)
  {
    if (checkEnabled) {
      super.setChecked(paramBoolean);
    }
  }
  
  @Override
  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener)
  {
    checkedChangeListener = paramOnCheckedChangeListener;
    super.setOnCheckedChangeListener(paramOnCheckedChangeListener);
  }
  
  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // While clicks are only allowed visually, block state changes from the touch release
    if ((disabledClickable) && ((paramMotionEvent.getActionMasked() == MotionEvent.ACTION_UP) || (paramMotionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL)))
    {
      checkEnabled = false;
      // Super still handles the release, so click listeners and feedback run, but any setChecked
      // it makes, such as ending a drag, is ignored.
      boolean bool2 = super.onTouchEvent(paramMotionEvent);
      checkEnabled = true;
      // Re-applies the unchanged state once checks are allowed again, so the thumb returns to
      // where the state says it should be.
      setChecked(isChecked());
      return bool2;
    }
    return super.onTouchEvent(paramMotionEvent);
  }
  
  @Override
  public void toggle()
  {
    if (!disabledClickable) {
      super.toggle();
    }
  }
  
  public final void setCheckedSilently(boolean paramBoolean)
  {
    // Detaches through super so the stored field survives and can be restored after the change.
    super.setOnCheckedChangeListener(null);
    setChecked(paramBoolean);
    super.setOnCheckedChangeListener(checkedChangeListener);
  }
}
