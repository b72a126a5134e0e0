/*
 * Click handler for the bottom sheet's positive button. It looks up the controller's
 * actionListener when clicked and, if one exists, passes it the captured dialog id and the
 * config's payload. It then dismisses the controller when the captured dismiss flag is true.
 */
package app.dialog;

import android.view.View;

public final class MaterialPositiveListener implements View.OnClickListener {
  public final MaterialDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public MaterialPositiveListener(MaterialDialogBuilder owner, int which, DialogConfig options,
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
    BaseDialogFragment.ActionListener actionListener = owner.controller.actionListener;
    if (actionListener != null) {
      actionListener.onAction(which, options.payload);
    }
    if (dismiss) {
      owner.controller.dismiss();
    }
  }
}
