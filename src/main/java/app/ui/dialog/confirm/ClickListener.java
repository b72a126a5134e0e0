/*
 * Callback contract that takes a dialog's id and payload for a click.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface ClickListener {
  void onClick(int dialogId, Serializable payload);
}
