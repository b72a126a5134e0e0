/*
 * Shows a confirmation dialog whose contents come from a DialogConfig parcel stored under "config"
 * in the fragment arguments. onCreate builds a ConfirmDialogBuilder from that config and from the
 * don't-show-again checkbox state, and the base class then uses it to create the dialog and fill
 * its view. The checkbox state and the scroll position are kept in the arguments and in saved
 * state, so they survive both state saving and the re-show done on a configuration change.
 * Listener fields are bound from the parent fragment or host context on attach and cleared on
 * detach. Views are looked up through a cache that is emptied when the view is destroyed.
 */
package app.ui.dialog.confirm;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.answer.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.dialog.BaseDialogFragment;
import ui.dialog.DialogConfigBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@SuppressWarnings({"JWSNoSuchMethod", "AndroidUnresolvedRoutingCall", "WeakerAccess"})
public final class ConfigDialogFragment extends BaseDialogFragment {
  // Maps a view id to the view found under the fragment's root. findCachedView creates it on first
  // lookup, so it may be null until then.
  public HashMap viewCache;
  public static final ConfigDialogFragment.Companion Companion = new ConfigDialogFragment.Companion((DefaultConstructorMarker)null);
  // The config is read once, on first access, from the "config" parcelable in the arguments.
  // Missing arguments or a missing entry throw IllegalArgumentException, so the arguments must be
  // set before onCreate, which is the first reader.
  public final Lazy<DialogConfig> config = LazyKt.lazy((Function0)(new Function0<DialogConfig>() {
    public final DialogConfig invoke() {
      Bundle args = ConfigDialogFragment.this.getArguments();
      if (args != null) {
        DialogConfig it = (DialogConfig)args.getParcelable("config");
        if (it != null) {
          DialogConfig result = it;
          Intrinsics.checkNotNullExpressionValue(result,
              "arguments?.getParcelable…figuration in arguments\")");
          return result;
        }
      }

      throw new IllegalArgumentException("There is no configuration in arguments");
    }
  }));
  // Each listener is bound in onAttach only when the parent fragment implements its interface, or
  // the context does if there is no parent. Otherwise the field keeps its previous value, and
  // onDetach resets all three to null.
  public ConfirmListener confirmListener;
  public NeutralListener neutralListener;
  public ResultListener resultListener;

  @Override
  public void onSaveInstanceState(@NotNull Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    // Only a ConfirmDialogBuilder carries the checkbox state. Any other setup, or none at all
    // after onDestroy, saves false, and onCreate reads the saved value in preference to the
    // arguments.
    DialogLayoutSetup setup = this.layoutSetup;
    ConfirmDialogBuilder confirmSetup;
    if (!(setup instanceof ConfirmDialogBuilder)) {
      confirmSetup = null;
    } else {
      confirmSetup = (ConfirmDialogBuilder)setup;
    }
    if(confirmSetup != null){
      outState.putBoolean("don't_show_checked", confirmSetup.dontShowAgain);
    } else {
      outState.putBoolean("don't_show_checked", false);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    Bundle args = this.getArguments();
    if (args != null) {
      // getInt yields 0 when no "scroll_y" was stored, so a first showing starts at the top. The
      // key is written only by onConfigurationChanged, just before the replacement fragment is
      // shown.
      int scrollY = args.getInt("scroll_y");
      SafeScrollView scrollView = (SafeScrollView)this.findCachedView(R.id.scrollViewDialog);
      if (scrollView != null) {
        scrollView.setScrollY(scrollY);
      }
    }
  }

  @Override
  public String getDialogTag(int dialogId) {
    // For example, dialogId 7 gives the tag "DialogFragment#7".
    return "DialogFragment#" + dialogId;
  }

  @Override
  public void onAttach(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    Fragment parent = this.getParentFragment();
    Object target = parent != null ? (Object)parent : (Object)context;
    if (target instanceof ConfirmListener) {
      confirmListener = (ConfirmListener)target;
    }

    if (target instanceof NeutralListener) {
      neutralListener = (NeutralListener)target;
    }

    if (target instanceof ResultListener) {
      resultListener = (ResultListener)target;
    }
  }

  @Override
  public DialogConfigBase getConfig() {
    // This triggers the lazy read above, so it throws the same IllegalArgumentException when the
    // arguments hold no config.
    return (DialogConfig)this.config.getValue();
  }

  // Checks the cache first and falls back to findViewById on the root view, storing the result. A
  // lookup that found nothing is stored as null and so is retried next time. Returns null while
  // the fragment has no view.
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View)viewCache.get(id);

    if(view == null) {
      view = this.getView();
      if (view ==  null) {
        return null;
      }

      View found = view.findViewById(id);
      viewCache.put(id, found);
      view = found;
    }
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = this.getArguments();
    // Arguments are required because both the lazy config and the checkbox default come from them.
    if (args == null) {
      throw new IllegalArgumentException("DialogFragment's arguments is null");
    } else {
      Boolean dontShowChecked;
      // Saved state wins over the arguments, so a restored fragment keeps the user's checkbox
      // choice. When the key is absent, getBoolean yields false.
      if (savedInstanceState != null) {
        dontShowChecked = savedInstanceState.getBoolean("don't_show_checked");
      } else {
        dontShowChecked = args.getBoolean("don't_show_checked");
      }
      // The setup is rebuilt on every onCreate because BaseDialogFragment.onDestroy drops the
      // previous one.
      this.layoutSetup = (DialogLayoutSetup)(new ConfirmDialogBuilder(this,
          (DialogConfig)this.config.getValue(),
          dontShowChecked != null ? dontShowChecked : false));
    }
  }

  @NotNull
  @Override
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The view is inflated without attaching, so the fragment machinery adds it itself.
    return inflater.inflate(R.layout.dialog_layout, container, false);
  }

  @Override
  public void onConfigurationChanged(@NotNull Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    // Without a fragment manager the dialog cannot be re-shown, so nothing at all is done.
    FragmentManager manager = this.getFragmentManager();
    if (manager != null) {
      FragmentManager it = manager;
      Intrinsics.checkNotNullExpressionValue(it,
          "fragmentManager ?: return");
      Bundle args = this.getArguments();
      if (args != null) {
        // The checkbox state is copied into the arguments rather than saved state, because the
        // replacement fragment receives only a copy of these arguments. Its onCreate then reads
        // the value with no saved state present.
        DialogLayoutSetup setup = this.layoutSetup;
        ConfirmDialogBuilder confirmSetup;
        if (!(setup instanceof ConfirmDialogBuilder)) { confirmSetup = null; }
        else{
          confirmSetup = (ConfirmDialogBuilder) setup;
        }
        if(confirmSetup != null){
           args.putBoolean( "don't_show_checked", confirmSetup.dontShowAgain);
         }
        else{
          args.putBoolean( "don't_show_checked", false);
        }
      }

      args = this.getArguments();
      if (args != null) {
        // The scroll offset is stored the same way, as 0 when the scroll view is not found. The
        // new fragment's onViewCreated restores it.
        SafeScrollView scrollView = (SafeScrollView)this.findCachedView(R.id.scrollViewDialog);
        int scrollY = scrollView != null ? scrollView.getScrollY() : 0;
        args.putInt("scroll_y", scrollY);
      }

      // Recreate the dialog with the saved state so it picks up the new configuration
      ConfigDialogFragment newFragment = new ConfigDialogFragment();
      // The bundle is copied before this fragment is dismissed. The tag is reused so the
      // replacement can be found the same way as the original.
      newFragment.setArguments(new Bundle(this.getArguments()));
      String tag = this.getTag();
      this.dismiss();
      newFragment.show(it, tag);
    }
  }

  @Override
  public void onDestroyView() {
    // The base onDestroyView already calls clearViewCache. Either way the cache is emptied, so
    // views from the destroyed hierarchy are never returned once a new view exists.
    super.onDestroyView();
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDetach() {
      super.onDetach();
      confirmListener = (ConfirmListener)null;
      neutralListener = (NeutralListener)null;
      resultListener = (ResultListener)null;
    }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  // Holds no members. The public constructor ignores its argument and delegates to the private
  // one, and the only instance is the static Companion field.
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker ignored) {
      this();
    }
  }
}
