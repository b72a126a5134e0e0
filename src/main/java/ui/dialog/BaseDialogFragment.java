/*
 * Common lifecycle for configured dialogs. A subclass assigns layoutSetup in onCreate;
 * onCreateDialog asks it for the Dialog, onViewCreated lets it fill the view, and onDestroy drops
 * it again. Dismiss and cancel listeners are taken from the parent fragment or host context on
 * attach, and are notified with the subclass's config id and payload. The host activity's system
 * UI visibility flags are captured on attach and written back on detach.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.confirm.CancelListener;
import app.ui.dialog.confirm.DialogConfig;
import app.ui.dialog.confirm.DialogLayoutSetup;
import app.ui.dialog.confirm.DismissListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
  public DismissListener dismissListener;
  public CancelListener cancelListener;
  public DialogLayoutSetup layoutSetup;
  /**
   * -1 means no flags were captured because the context was not an Activity. onDetach restores the
   * flags only when the value differs from -1.
   */
  public int systemUiVisibility = -1;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Without a setup, such as after onDestroy, the view is left as inflated.
    DialogLayoutSetup setup = this.layoutSetup;
    if (setup != null) {
      Intrinsics.checkNotNullParameter(view, "view");
      DialogConfig config = setup.config;
      setup.setupLayout(view, config);
    }
  }

  @Override
  public @NotNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Theme id 0 is passed to the setup. A missing setup or a null dialog ends in a
    // RuntimeException.
    if (this.layoutSetup != null) {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(
          context,
          "requireContext()");
      Dialog result = this.layoutSetup.createDialog(context,0);
      if (result != null) { return result; }
    }

    throw new RuntimeException("DialogLayoutSetup was not initialized");
  }

  @Override
  public void onAttach(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // The parent fragment takes precedence over the context. A listener field stays unchanged when
    // the target does not implement its interface.
    Object target = this.getParentFragment();
    if (target == null) {
      target = context;
    }

    if (target instanceof DismissListener) {
      this.dismissListener = (DismissListener)target;
    }

    if (target instanceof CancelListener) {
      this.cancelListener = (CancelListener)target;
    }

    if (context instanceof Activity) {
      Window window = ((Activity)context).getWindow();
      Intrinsics.checkNotNullExpressionValue(window,
          "context.window");
      View decorView = window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(decorView,
          "context.window.decorView");
      this.systemUiVisibility = decorView.getSystemUiVisibility();
    }
  }

  public final void show(@NotNull FragmentManager manager) {
    Intrinsics.checkNotNullParameter(manager, "manager");
    Bundle args = this.getArguments();
    // The tag comes from the subclass's getDialogTag with the config's id, or with 0 when the
    // arguments hold no config.
    DialogConfigBase config = args != null ? (DialogConfigBase) args.getParcelable("config") : null;
    String tag = this.getDialogTag(
        config != null ? config.getDialogId() : 0
    );
    this.show(manager,tag);
  }

  @CallSuper
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Subclasses must recreate the setup in their next onCreate.
    this.layoutSetup = null;
  }

  @Override
  public void onCancel(@NotNull DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    CancelListener listener = this.cancelListener;
    if (listener != null) {
      // getConfig is called on every notification, so the config must still be readable at cancel
      // and dismiss time.
      listener.onCancel(this.getConfig().getDialogId(), this.getConfig().getPayload());
    }
  }

  @Override
  public void onDismiss(@NotNull DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog,
        "dialog");
    super.onDismiss(dialog);
    DismissListener listener = this.dismissListener;
    if (listener != null) {
      listener.onDismiss(this.getConfig().getDialogId(), this.getConfig().getPayload());
    }
  }

  public abstract DialogConfigBase getConfig();

  public abstract @NotNull String getDialogTag(int dialogId);

  @CallSuper
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Subclasses that cache views override clearViewCache, so stale references do not outlive the
    // view.
    this.clearViewCache();
  }

  public void clearViewCache() {
  }

  @CallSuper

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the listeners stops calls into a host the fragment is no longer attached to.
    this.dismissListener = null;
    this.cancelListener = null;
    // Each step is null-checked because the activity or its window may already be gone at detach.
    if (this.systemUiVisibility != -1) {
      Activity activity = this.getActivity();
      if (activity != null) {
        Window window = activity.getWindow();
        if (window != null) {
          View decorView = window.getDecorView();
          if (decorView != null) {
            decorView.setSystemUiVisibility(this.systemUiVisibility);
          }
        }
      }
    }
  }
}
