/*
 * Callback that receives a dialog's id and payload when the dialog is cancelled.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface CancelListener { void onCancel(int dialogId, Serializable payload); }
