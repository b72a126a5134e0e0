/*
 * Callback that receives a dialog's id and payload whenever the dialog is dismissed.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface DismissListener { void onDismiss(int dialogId, Serializable payload); }
