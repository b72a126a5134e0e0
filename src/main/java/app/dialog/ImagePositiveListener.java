/*
 * Click handler for the image dialog's positive button. At click time it looks up the controller's
 * actionListener and passes it the captured dialog id and the config's payload when one is set. It
 * then calls dismiss on the controller only when the captured dismiss flag is true.
 */
package app.dialog;

import android.view.View;

public final class ImagePositiveListener implements View.OnClickListener {
  public final ImageDialogBuilder owner;
  public final int which;
  public final DialogConfig options;
  public final boolean dismiss;

  public ImagePositiveListener(ImageDialogBuilder owner, int which, DialogConfig options,
      boolean dismiss) {
    this.owner = owner;
    this.which = which;
    this.options = options;
    this.dismiss = dismiss;
  }

  @Override public final void onClick(View view) {
    ImageDialogBuilder owner = this.owner;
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
