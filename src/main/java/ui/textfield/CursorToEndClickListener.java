package ui.textfield;

import android.text.Editable;
import android.view.View;

import com.quarolor.android.safe.textfield.CodeEditText;

/**
 * Moves the cursor to the end of the field, then forwards the click to the field's own click
 * listener.
 */
public final class CursorToEndClickListener implements View.OnClickListener {
  /**
   * Field whose cursor is moved and whose own click listener, if any, is forwarded to.
   */
  public final CodeEditText editText;

  public CursorToEndClickListener(CodeEditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onClick(View v) {
    // A null Editable is treated as empty, so the cursor goes to position 0.
    Editable text = editText.getText();
    editText.setSelection(text != null ? text.length() : 0);
    View.OnClickListener clickListener = editText.clickListener;
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }
}
