/*
 * Shows a butter bar as a bottom sheet dialog built from a ButterBarConfig that is read lazily
 * from the fragment arguments under "config". onAttach picks up ConfirmListener and ClickListener
 * from the parent fragment, or from the context when there is no parent, and onDetach drops them.
 * onCreate hands the config to ButterBarDialog as the layout setup. On a configuration change the
 * fragment readjusts that layout, saves its scroll position in its arguments and replaces itself
 * with a new instance under the same tag; that instance restores the scroll in onViewCreated.
 */
package app.feedback.butterbar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarolor.android.safe.container.SafeScrollView;
import com.quarolor.answer.R;

import ui.dialog.BaseDialogFragment;
import app.ui.dialog.confirm.ClickListener;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogLayoutSetup;
import d.a.c.a.clip.error.ClipException;
import app.fragment.FragmentUtilsKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class ButterBarFragment extends BaseDialogFragment {
    /**
     * Set in onAttach when the host implements it; null otherwise and after onDetach.
     */
    public ClickListener clickListener;
    public ConfirmListener confirmListener;
    /**
     * Message for the ClipException thrown when super.onStart fails; onAttach replaces this
     * default with a description from FragmentUtilsKt.describeActivityFragments.
     */
    public String errorMessage = "fragment was not attached to context";
    /**
     * Resolved on the first getConfig call; it throws IllegalStateException if the arguments hold
     * no config.
     */
    public final Lazy<ButterBarConfig> configLazy;
    /**
     * Id-to-view cache, cleared with the view so that views from a destroyed hierarchy are not
     * returned.
     */
    public HashMap viewCache;

    public static final class AccessibilityDelegate extends AccessibilityDelegateCompat {
        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            // The default dispatch still runs for its return value, but whatever text it added is
            // discarded next.
            boolean handled = super.dispatchPopulateAccessibilityEvent(host, event);
            // the spoken text is rebuilt from the whole view tree
            event.getText().clear();
            TextCollector.instance.collect(host, event);
            return handled;
        }

        /**
         * Holds no state, so one shared instance serves every event.
         */
        public static final class TextCollector extends Lambda<Unit> implements Function2<View, AccessibilityEvent, Unit> {
            public static final TextCollector instance = new TextCollector();

            public TextCollector() {
                super(2);
            }

            /**
             * Walks the views depth first. TextView text is always added. Nested groups are
             * searched. Other views add their content description only when it is non-null and
             * StringsKt.isBlank returns false for it. A host that is not a ViewGroup adds nothing.
             */
            public final void collect(View host, AccessibilityEvent event) {
                ViewGroup group = (ViewGroup) (!(host instanceof ViewGroup) ? null : host);
                if (group != null) {
                    for (int childIndex = 0; childIndex < group.getChildCount(); childIndex++) {
                        View child = group.getChildAt(childIndex);
                        if (child instanceof TextView) {
                            event.getText().add(((TextView) child).getText());
                        } else if (child instanceof ViewGroup) {
                            collect(child, event);
                        } else {
                            CharSequence contentDescription = child.getContentDescription();
                            if (contentDescription != null) {
                                if (!(!kotlin.text.StringsKt.isBlank(contentDescription))) {
                                    contentDescription = null;
                                }
                                if (contentDescription != null) {
                                    event.getText().add(contentDescription);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public Unit invoke(View host, AccessibilityEvent event) {
                collect(host, event);
                return Unit.INSTANCE;
            }
        }
    }

    public ButterBarFragment() {
        ConfigLoader loader = new ConfigLoader();
        this.configLazy = kotlin.LazyKt.lazy(loader);
    }

    @Override
    public void onStart() {
        // The outer catch rethrows whatever escapes, the ClipException included, unchanged and
        // without a checked declaration.
        try {
            String message = this.errorMessage;
            try {
                super.onStart();
            } catch (Throwable cause) {
                // Wraps the failure with the host description gathered in onAttach, or with the
                // default message if onAttach has not run.
                throw new ClipException(message, cause);
            }
            // a non-blocking bar does not dim the screen behind it
            if (!getConfig().blocking) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Flag value 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND.
                        window.clearFlags(2);
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments, neither the scroll restore nor the accessibility delegate is set up.
        // A missing scroll_y key yields 0, so a first showing starts at the top.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int scrollY = arguments.getInt("scroll_y");
            SafeScrollView safeScrollView = (SafeScrollView) _$_findCachedViewById(R.id.contentScrollView);
            if (safeScrollView != null) {
                safeScrollView.setScrollY(scrollY);
            }
            View root = requireView();
            // Installed on the root so accessibility reads the text collected from the bar's
            // children.
            ViewCompat.setAccessibilityDelegate(root, new AccessibilityDelegate());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // resolves the configuration; throws when none was passed
        ButterBarConfig config = getConfig();
        Context context = requireContext();
        Context themeContext = requireContext();
        TypedValue typedValue = new TypedValue();
        // The attribute resolves to a style resource id used as the dialog theme; resourceId stays
        // 0 when the theme lacks the attribute.
        themeContext.getTheme().resolveAttribute(R.attr.safeButterBarTheme, typedValue, true);
        return new BottomSheetDialog(context, typedValue.resourceId);
    }

    @Override
    public String getDialogTag(int dialogId) {
        // For example, dialog id 7 gives the tag ButterBarFragment#7.
        return "ButterBarFragment#" + dialogId;
    }

    @Override
    public void onAttach(Context context) {
        // The context is the fallback host and a parent fragment takes precedence; the host may
        // implement either listener, both or neither.
        Object host = context;
        super.onAttach(context);
        this.errorMessage = FragmentUtilsKt.describeActivityFragments(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            host = parentFragment;
        }
        if ((host instanceof ConfirmListener)) {
            this.confirmListener = (ConfirmListener) host;
        }
        if ((host instanceof ClickListener)) {
            this.clickListener = (ClickListener) host;
        }
    }

    /**
     * Returns null without caching while there is no view; a found view stays cached until
     * onDestroyView or clearViewCache.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public ButterBarConfig getConfig() {
        return this.configLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Reading the config here forces the lazy load, so a missing config fails in onCreate
        // rather than later.
        super.onCreate(bundle);
        ButterBarConfig config = getConfig();
        this.layoutSetup = new ButterBarDialog(this, config);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.butterbar_layout, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DialogLayoutSetup dialogLayoutSetup = this.layoutSetup;
        ButterBarDialog butterBarDialog = (ButterBarDialog) (!(dialogLayoutSetup instanceof ButterBarDialog) ? null : dialogLayoutSetup);
        if (butterBarDialog != null) {
            // Readjusts the sheet of the current dialog before that dialog is replaced.
            butterBarDialog.adjustSheetLayout(butterBarDialog.fragment);
        }
        // Without a fragment manager the bar is not recreated; only the layout adjustment above
        // happens.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                SafeScrollView safeScrollView = (SafeScrollView) _$_findCachedViewById(R.id.contentScrollView);
                // The scroll position goes into this fragment's arguments before they are copied,
                // so the new instance can restore it in onViewCreated.
                arguments.putInt("scroll_y", safeScrollView != null ? safeScrollView.getScrollY() : 0);
            }
            // the bar is shown again so that it picks up the new configuration
            ButterBarFragment butterBarFragment = new ButterBarFragment();
            // The copied bundle carries both the config and scroll_y to the new instance.
            butterBarFragment.setArguments(new Bundle(getArguments()));
            // The tag is captured first so the replacement is shown under the same tag as this
            // one.
            String tag = getTag();
            dismiss();
            butterBarFragment.show(fragmentManager, tag);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both listeners stops the fragment from holding its host after detaching.
        this.confirmListener = null;
        this.clickListener = null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An inner class so it can read the outer fragment's arguments when the lazy value is first
     * requested.
     */
    public final class ConfigLoader extends Lambda<ButterBarConfig> implements Function0<ButterBarConfig> {
        public ConfigLoader() {
            super(0);
        }

        @Override
        public ButterBarConfig invoke() {
            ButterBarConfig butterBarConfig;
            Parcelable parcelable;
            Bundle bundle = ButterBarFragment.this.getArguments();
            // A parcelable of another type under "config" fails the cast with ClassCastException
            // instead of reaching the exception below.
            if (bundle != null && (parcelable = bundle.getParcelable("config")) != null) {
                butterBarConfig = (ButterBarConfig) parcelable;
            } else {
                butterBarConfig = null;
            }
            if (butterBarConfig != null) {
                return butterBarConfig;
            }
            throw new IllegalStateException("Config is not defined");
        }
    }
}
