/*
 * Callback contract for a dialog result, with id, payload and don't-show-again state.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface ResultListener {
  void onResult(int dialogId, Serializable payload, boolean dontShowAgain);
}
