/*
 * Base for the dialog builders. A subclass creates the Dialog, then fills the inflated view from a
 * DialogConfig in bindView. The configuration-change hook does nothing unless a subclass overrides
 * it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public abstract class DialogBuilder {
  public final DialogConfig options;

  public DialogBuilder(DialogConfig options) {
    this.options = options;
  }

  public abstract Dialog createDialog(Context context, int theme);

  public void onConfigurationChanged(Configuration newConfig) {
  }

  public abstract void bindView(View view, DialogConfig opts);
}
