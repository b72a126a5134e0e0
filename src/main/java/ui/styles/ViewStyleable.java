/*
 * Holds the one-entry attribute array for safeSwitchDisabledClickable.
 */
package ui.styles;

public final class ViewStyleable {
  public static final int[] attrs = {com.quarolor.answer.R.attr.safeSwitchDisabledClickable};
}
