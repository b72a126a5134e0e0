/*
 * Click handler for the bottom sheet's negative button. It reads the controller's doneListener at
 * click time and, when present, gives it the captured dialog id and the config's payload. The
 * controller is then dismissed only when the captured dismiss flag is true.
 */
package app.dialog;

import android.view.View;

public final class MaterialNegativeListener implements View.OnClickListener {
  public final MaterialDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public MaterialNegativeListener(MaterialDialogBuilder owner, int which, DialogConfig options,
      boolean dismiss) {
    this.owner = owner;
    this.which = which;
    this.options = options;
    this.dismiss = dismiss;
  }

  @Override public final void onClick(View view) {
    MaterialDialogBuilder owner = this.owner;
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
