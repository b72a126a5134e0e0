/*
 * Base for objects that build a dialog and fill its view from a fixed DialogConfig. The base
 * fragment calls createDialog, then calls setupLayout with the stored config once its view exists.
 */
package app.ui.dialog.confirm;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class DialogLayoutSetup {
  public final DialogConfig config;

  @NonNull
  public abstract Dialog createDialog(@NonNull Context context, int themeResId);

  public abstract void setupLayout(@NonNull View view, @NonNull DialogConfig config);

  public DialogLayoutSetup(@NonNull DialogConfig config) {
    Intrinsics.checkNotNullParameter(config, "config");
    this.config = config;
  }
}
