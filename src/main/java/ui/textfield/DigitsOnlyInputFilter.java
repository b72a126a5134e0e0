/*
 * Input filter that strips every non-digit from inserted text.
 */
package ui.textfield;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyInputFilter implements InputFilter {

  @Override
  public CharSequence filter(
      CharSequence source, int start, int end, Spanned dest, int dstart, int dend
  ) {
    StringBuilder filteredStringBuilder = new StringBuilder();
    for (int i = start; i < end; i++) {
      char c = source.charAt(i);
      if (Character.isDigit(c)) {
        filteredStringBuilder.append(c);
      }
    }

    // Returning null keeps the source unchanged when every character is a digit, which includes
    // empty input; for "12a3" the replacement is "123".
    boolean allDigits = filteredStringBuilder.length() == end - start;
    return allDigits ? null : filteredStringBuilder.toString();
  }
}
