package ui.textfield;

import android.view.View;

import com.quarolor.android.safe.textfield.CodeEditText;

/**
 * Focuses the field and shows its context menu, then forwards the long click to the field's own
 * long click listener. The long click is always reported as consumed.
 */
public final class FocusContextMenuLongClickListener implements View.OnLongClickListener {
  /**
   * Field that is focused, shows the menu and supplies the forwarded long click listener.
   */
  public final CodeEditText editText;

  public FocusContextMenuLongClickListener(CodeEditText editText) {
    this.editText = editText;
  }

  @Override
  public final boolean onLongClick(View v) {
    editText.requestFocus();
    editText.showContextMenu();
    View.OnLongClickListener longClickListener = editText.longClickListener;
    if (longClickListener != null) {
      longClickListener.onLongClick(v);
    }
    // Consumed even when no field listener is set or it returns false; its return value is
    // ignored.
    return true;
  }
}
