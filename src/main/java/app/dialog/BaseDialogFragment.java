/*
 * Shows a configurable dialog whose layout and behavior come from a DialogConfig parcelable stored
 * under the "config" argument. onCreate reads that config and picks a DialogBuilder by its layout
 * resource id. The builder then creates the Dialog, and after onCreateView inflates the same
 * layout, it binds the view with its options. onAttach collects callback listeners from the parent
 * fragment or host and saves the activity's system UI visibility, which onDetach restores. Cancel
 * and dismiss events are forwarded with the config's dialog id and payload, and the arguments must
 * be set before the fragment is created, since onCreate requires them.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quarolor.answer.R;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
public final class BaseDialogFragment extends AppCompatDialogFragment {

  public static final int DEFAULT_FLAGS = 0;
  public DialogConfig config;
  public DialogBuilder layoutSetup;
  /**
   * A value of -1 means nothing was saved. onAttach overwrites it only when attached to an
   * Activity, and onDetach restores it only when it is not -1.
   */
  public int savedSystemUiVisibility = -1;
  public ActionListener actionListener;
  public CancelListener cancelListener;
  public ButtonListener buttonListener;
  public ResultWithFlagListener resultListener;
  public DoneListener doneListener;
  public DismissListener dismissListener;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // layoutSetup is set in onCreate, which the fragment lifecycle runs before the view exists;
    // the builder's own options are handed back to it for binding.
    layoutSetup.bindView(view, layoutSetup.options);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return layoutSetup.createDialog(requireContext(), getTheme());
  }

  /**
   * Tags the fragment with the fixed prefix plus the config's dialog id, so a config with dialogId
   * 7 gives "#7". With no arguments, or no config in them, the id falls back to 0.
   */
  public void showDialog(FragmentManager fm) {
    Bundle args = getArguments();
    if (args == null) {
      show(fm, "RingDialogFragment#0");
    } else {
      DialogConfig config = (DialogConfig) args.getParcelable("config");
      int id = config == null ? 0 : config.dialogId;
      show(fm, "RingDialogFragment#" + id);
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Listeners come from the parent fragment, or from the host context when there is none.
    Object listener = getParentFragment() == null ? context : getParentFragment();
    // Each listener is taken only while its field is still null, so a listener assigned directly
    // before attachment is kept. One object may fill several fields if it implements several of
    // the interfaces.
    if (actionListener == null && listener instanceof ActionListener) {
      this.actionListener = (ActionListener) listener;
    }
    if (doneListener == null && listener instanceof DoneListener) {
      this.doneListener = (DoneListener) listener;
    }
    if (dismissListener == null && listener instanceof DismissListener) {
      this.dismissListener = (DismissListener) listener;
    }
    if (cancelListener == null && listener instanceof CancelListener) {
      this.cancelListener = (CancelListener) listener;
    }
    if (buttonListener == null && listener instanceof ButtonListener) {
      this.buttonListener = (ButtonListener) listener;
    }
    if (resultListener == null && listener instanceof ResultWithFlagListener) {
      this.resultListener = (ResultWithFlagListener) listener;
    }
    // Saved so that onDetach can put the decor view's system UI visibility back to what it was at
    // attach time.
    if (context instanceof Activity) {
      Window window = ((Activity) context).getWindow();
      View decorView = window.getDecorView();
      savedSystemUiVisibility = decorView.getSystemUiVisibility();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    Objects.requireNonNull(args);
    DialogConfig configuration = (DialogConfig) args.getParcelable("config");
    config = configuration;
    DialogBuilder setup;
    // config.type is a layout resource id: it selects the builder here and is inflated as the
    // content view in onCreateView. Alert and warning layouts share one builder, and any other
    // layout throws, so a new layout needs its own case here.
    switch (configuration.type) {
      case R.layout.dialog_base_alert:
      case R.layout.dialog_base_warning:
        setup = new StandardDialogBuilder(this, configuration);
        break;
      case R.layout.dialog_base_butter_bar:
        setup = new MaterialDialogBuilder(this, configuration);
        break;
      case R.layout.dialog_base_image:
        setup = new ImageDialogBuilder(this, configuration);
        break;
      case R.layout.dialog_base_image_with_icon:
        setup = new IconDialogBuilder(this, configuration);
        break;
      default:
        throw new RuntimeException("RingDialogType not found");
    }
    layoutSetup = setup;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Cancelability is taken from the same config each time the view is created.
    View view = inflater.inflate(config.type, container, false);
    setCancelable(config.isCancelable);
    return view;
  }

  /**
   * Passes the configured dialog id and payload, so that a listener shared by several dialogs can
   * tell which one was cancelled.
   */
  @Override public void onCancel(DialogInterface dialog) {
    if (cancelListener != null) {
      cancelListener.onCancel2(config.dialogId, config.payload);
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Lets the builder adjust to the new configuration; this needs onCreate to have run first.
    layoutSetup.onConfigurationChanged(newConfig);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss2(config.dialogId, config.payload);
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    this.actionListener = null;
    this.doneListener = null;
    this.dismissListener = null;
    this.buttonListener = null;
    this.resultListener = null;
    // Restores the value saved in onAttach. The restore is skipped when no activity is attached or
    // when nothing was saved.
    if (getActivity() != null && savedSystemUiVisibility != -1) {
      Window window = getActivity().getWindow();
      View decorView = window.getDecorView();
      decorView.setSystemUiVisibility(savedSystemUiVisibility);
    }
  }

  public interface ActionListener {
    void onAction(int l, Serializable serializable);
  }

  @Deprecated public interface ButtonListener {
    void onButton(int l, Serializable serializable);
  }

  @Deprecated public interface DoneListener {
    void onDone(int l, Serializable serializable);
  }

  /**
   * Called from onDismiss with the config's dialog id first and its payload second.
   */
  @Deprecated public interface DismissListener {
    void onDismiss2(int l, Serializable serializable);
  }

  /**
   * Called from onCancel with the config's dialog id first and its payload second.
   */
  @Deprecated public interface CancelListener {
    void onCancel2(int l, Serializable serializable);
  }

  @Deprecated public interface ResultWithFlagListener {
    void onResult(int l, Serializable serializable, boolean b);
  }
}
