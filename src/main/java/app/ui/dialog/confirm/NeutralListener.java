/*
 * Callback contract for a dialog's neutral choice, given its id and payload.
 */
package app.ui.dialog.confirm;

import java.io.Serializable;

public interface NeutralListener { void onNeutral(int dialogId, Serializable payload); }
