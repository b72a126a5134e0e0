/*
 * Click handler for the standard dialog's negative button. It reads the controller's doneListener
 * when clicked and, if one exists, passes it the captured dialog id and the config's payload. It
 * then dismisses the controller only when the captured dismiss flag is true.
 */
package app.dialog;

import android.view.View;

public final class StandardNegativeListener implements View.OnClickListener {
  public final StandardDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public StandardNegativeListener(StandardDialogBuilder owner, int which, DialogConfig options,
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
    BaseDialogFragment.DoneListener doneListener = owner.controller.doneListener;
    if (doneListener != null) {
      doneListener.onDone(which, options.payload);
    }
    if (dismiss) {
      owner.controller.dismiss();
    }
  }
}
