/*
 * Nests HelperTextMode in the interface. Each constant stores its style resource id at
 * construction, and getTextAppearance returns that id unchanged.
 */
package com.quarolor.android.safe.textfield;

import com.quarolor.answer.R;

/**
 * Each mode carries the text appearance style resource returned by getTextAppearance.
 */
public interface WithHelperText {
public enum HelperTextMode
{
  NORMAL(R.style.HelperTextAppearance_Normal),
  HIGHLIGHTED(R.style.HelperTextAppearance_Highlighted),
  ERROR(R.style.HelperTextAppearance_Error);
  
  private final int textAppearance;
  
  private HelperTextMode(int paramInt)
  {
    textAppearance = paramInt;
  }
  
  public final int getTextAppearance()
  {
    return textAppearance;
  }
}
}
