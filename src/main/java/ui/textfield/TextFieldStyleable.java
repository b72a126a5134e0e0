package ui.textfield;

public final class TextFieldStyleable {

  /**
   * Kept in ascending order, as Context.obtainStyledAttributes expects when given this array.
   */
  public static final int[] attrs = {
      2130904153,
      2130904154,
      2130904157,
      2130904161,
      2130904162,
      2130904163,
      2130904167
  };
}
