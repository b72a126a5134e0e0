/*
 * Attribute array for the text field's styled attributes; TypedArray indices follow the order of
 * the entries listed here.
 */
package ui.textfield;

public final class TextFieldStyleable {

  public static final int[] attrs = {
      com.quarolor.answer.R.attr.safeTextFieldAllowCopy,
      com.quarolor.answer.R.attr.safeTextFieldEnabled,
      com.quarolor.answer.R.attr.safeTextFieldHelperText,
      com.quarolor.answer.R.attr.safeTextFieldImeOptions,
      com.quarolor.answer.R.attr.safeTextFieldInputType,
      com.quarolor.answer.R.attr.safeTextFieldLength,
      com.quarolor.answer.R.attr.safeTextFieldText
  };
}
