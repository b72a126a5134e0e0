/*
 * Click handler for the standard dialog's positive button. It reads the controller's
 * actionListener at click time and, when present, gives it the captured dialog id and the config's
 * payload. Afterwards the controller is dismissed only if the captured dismiss flag is true.
 */
package app.dialog;

import android.view.View;

public final class StandardPositiveListener implements View.OnClickListener {
  public final StandardDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public StandardPositiveListener(StandardDialogBuilder owner, int which, DialogConfig options,
      boolean dismiss) {
    this.owner = owner;
    this.which = which;
    this.options = options;
    this.dismiss = dismiss;
  }

  @Override public final void onClick(View view) {
    StandardDialogBuilder owner = this.owner;
    int which = this.which;
    DialogConfig options = this.options;
    boolean dismiss = this.dismiss;
    BaseDialogFragment.ActionListener actionListener = owner.controller.actionListener;
    if (actionListener != null) {
      actionListener.onAction(which, options.payload);
    }
    if (dismiss) {
      owner.controller.dismiss();
    }
  }
}
