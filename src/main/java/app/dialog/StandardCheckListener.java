/*
 * Reports every change of the dialog's checkbox to the controller's resultListener, read at change
 * time. Each change sends the captured dialog id, the config's payload and the new checked state,
 * on both check and uncheck. It never dismisses the dialog.
 */
package app.dialog;

import android.widget.CompoundButton;

/**
 * The listener is called on every state change, so the last call holds the final state.
 */
public final class StandardCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final StandardDialogBuilder owner;
  public final int which;
  public final DialogConfig options;

  public StandardCheckListener(StandardDialogBuilder owner, int which, DialogConfig options) {
    this.owner = owner;
    this.which = which;
    this.options = options;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    StandardDialogBuilder owner = this.owner;
    int which = this.which;
    DialogConfig options = this.options;
    BaseDialogFragment.ResultWithFlagListener resultListener = owner.controller.resultListener;
    if (resultListener != null) {
      resultListener.onResult(which, options.payload, checked);
    }
  }
}
