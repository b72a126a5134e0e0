/*
 * Click handler for the bottom sheet's close icon. It reads the controller's buttonListener at
 * click time and, when one is set, passes it the captured dialog id and the config's payload. It
 * dismisses the controller only if the captured dismiss flag is true, so the close icon may leave
 * the sheet open.
 */
package app.dialog;

import android.view.View;

public final class MaterialNeutralListener implements View.OnClickListener {
  public final MaterialDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public MaterialNeutralListener(MaterialDialogBuilder owner, int which, DialogConfig options,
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
    BaseDialogFragment.ButtonListener buttonListener = owner.controller.buttonListener;
    if (buttonListener != null) {
      buttonListener.onButton(which, options.payload);
    }
    if (dismiss) {
      owner.controller.dismiss();
    }
  }
}
