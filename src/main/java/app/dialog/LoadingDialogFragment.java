/*
 * Shows a loading, success or error dialog from a DialogConfig stored under the "config" argument.
 * onCreate reads that config and builds a LoadingLayoutSetup from it. onCreateDialog then asks
 * that setup for the Dialog, onCreateView inflates config.type, and onViewCreated lets the setup
 * fill in the inflated view. Each later lifecycle method throws an uninitialized-property
 * exception if the setup or config is still unset.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogFragment extends AppCompatDialogFragment {

  public static final Companion Companion = new Companion(null);
  public DialogBuilder layoutSetup;
  public DialogConfig configuration;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    DialogBuilder setup = layoutSetup;
    if (setup == null) {
      // This call throws, so the line after it never runs. It is reached only when onCreate has
      // not set the setup.
      Intrinsics.throwUninitializedPropertyAccessException("layoutSetup");
      throw null;
    }
    setup.bindView(view, setup.options);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    DialogBuilder setup = layoutSetup;
    if (setup == null) {
      Intrinsics.throwUninitializedPropertyAccessException("layoutSetup");
      throw null;
    }
    Dialog dialog = setup.createDialog(requireContext(), getTheme());
    Intrinsics.checkNotNullExpressionValue(dialog, "layoutSetup.getDialogFragment(context, theme)");
    return dialog;
  }

  /**
   * The tag is the fixed prefix plus the config's dialog id, or 0 when there are no arguments or
   * no config in them.
   */
  public final void showLoadingDialog(FragmentManager fm) {
    Intrinsics.checkNotNullParameter(fm, "manager");
    int id;
    Bundle args = getArguments();
    DialogConfig config = args != null ? (DialogConfig) args.getParcelable("config") : null;
    if (config == null) {
      id = 0;
    } else {
      id = config.dialogId;
    }
    show(fm, "RingLoadingDialogFragment#" + id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // A missing argument bundle and a missing config both fail here, before any dialog or view is
    // built.
    if (args != null) {
      DialogConfig config = (DialogConfig) ((Bundle) args).getParcelable("config");
      if (config != null) {
        configuration = config;
        layoutSetup = new LoadingLayoutSetup(config);
      } else {
        throw new IllegalStateException("RingLoadingDialogFragment not find configuration");
      }
    } else {
      throw new IllegalStateException("RingLoadingDialogFragment not find configuration");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    DialogConfig config = configuration;
    if (config != null) {
      // The config's type is the layout resource to inflate, and cancelability comes from the same
      // config.
      View view = inflater.inflate(config.type, container, false);
      DialogConfig currentConfig = configuration;
      if (currentConfig != null) {
        setCancelable(currentConfig.isCancelable);
        return view;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("configuration");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("configuration");
      throw null;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    DialogBuilder setup = layoutSetup;
    // Forwards the change to the setup, which must already exist by this point.
    if (setup != null) {
      setup.onConfigurationChanged(newConfig);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("layoutSetup");
      throw null;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }

  }
}
