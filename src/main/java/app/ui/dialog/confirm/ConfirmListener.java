/*
 * Callback contract for confirming a dialog, given its id and payload.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface ConfirmListener { void onConfirm(int dialogId, Serializable payload); }
