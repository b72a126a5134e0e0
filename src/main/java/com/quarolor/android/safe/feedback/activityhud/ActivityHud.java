/*
 * Shows a dialog HUD with a tinted icon for a loading or success state and an optional message,
 * and announces it to accessibility services. The Companion turns a HudBuilder into argument
 * entries keyed ARG_IS_CANCELABLE, ARG_MESSAGE and ARG_STATE. It then either reuses the HUD
 * already on screen under TAG_ACTIVITY_HUD or adds a new one. updateView reads those arguments on
 * every call, so showing again only needs to merge new entries and call it; onViewCreated runs it
 * first with initial set. Found views are cached per id, and the cache is emptied when the view is
 * destroyed.
 */
package com.quarolor.android.safe.feedback.activityhud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.quarolor.answer.R;

import app.helpers.AppExtensionsKt;
import app.feedback.hud.HudBuilder;
import app.feedback.hud.ViewAnnouncer;
import app.ui.resource.TextBinder;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/** An activity HUD dialog that shows a loading or success state with an optional message. */
public final class ActivityHud extends AppCompatDialogFragment {

    /**
     * Single static instance through which callers show, configure and hide the HUD.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        /**
         * Shows an ActivityHud from a DSL-Builder instance, or updates the one that is already visible.
         * @param fragmentManager The instance of [FragmentManager]
         * @param builder The builder that defines the HUD's config.
         */
        public final void show(FragmentManager fragmentManager, HudBuilder builder) {
            // A null manager makes the call do nothing.
            if (fragmentManager != null) {
                Pair[] pairs = new Pair[3];
                // The builder's dirty flag is passed as the cancelable setting and read back by
                // updateView.
                Boolean cancelable = builder.dirty;
                pairs[0] = new Pair<>("ARG_IS_CANCELABLE", cancelable);
                pairs[1] = new Pair<>("ARG_MESSAGE", builder.config);
                pairs[2] = new Pair<>("ARG_STATE", builder.state);
                // These keys are the ones updateView reads; a missing entry falls back to not
                // cancelable, LOADING and no message.
                Bundle bundle = new Bundle(3); bundle.putBoolean("ARG_IS_CANCELABLE", cancelable); bundle.putParcelable("ARG_MESSAGE", builder.config); bundle.putSerializable("ARG_STATE", builder.state);
                // Same tag as the show call below and as hide, which is how an existing HUD is
                // found.
                Fragment fragment = fragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD");
                ActivityHud activityHud = fragment instanceof ActivityHud ? (ActivityHud) fragment : null;
                if (activityHud != null) {
                    if (activityHud.isAdded() && !activityHud.isHidden()) {
                        View activityHudView = activityHud.getView();
                        boolean isVisible;
                        if (activityHudView != null) {
                            // Counts as visible only when the fragment is added, not hidden, and
                            // its view is attached to a window and VISIBLE.
                            isVisible = activityHudView.getWindowToken() != null && activityHud.getView().getVisibility() == View.VISIBLE;
                        } else {
                            isVisible = false;
                        }

                        if (isVisible) {
                            Bundle bundleOfHud = activityHud.getArguments();
                            if (bundleOfHud != null) {
                                // New entries overwrite the old ones in the existing bundle, so
                                // the live dialog changes state without being recreated.
                                bundleOfHud.putAll(bundle);
                            }

                            // initial false means the new status or message is announced.
                            activityHud.updateView(false);
                            // Returning here keeps a second HUD from being stacked on the visible
                            // one.
                            return;
                        }
                    }
                }

                // Reached when no HUD is found or the found one is not visible; the new fragment
                // gets the fresh bundle.
                ActivityHud hud = new ActivityHud();
                hud.setArguments(bundle);
                hud.show(fragmentManager, "TAG_ACTIVITY_HUD");
            }
        }

        /**
         * Shorthand function for creating an ActivityHud.
         * @param fragmentManager The instance of [FragmentManager]
         * @param builder The builder that defines the HUD's config.
         */
        public final void showWithConfig(FragmentManager fragmentManager, Function1<? super HudBuilder, Unit> builder) {
            HudBuilder hudBuilder = new HudBuilder();
            builder.invoke(hudBuilder);
            this.show(fragmentManager, hudBuilder);
        }

        /**
         * Hides the ActivityHud if one is currently shown
         * @param fragmentManager The instance of [FragmentManager]
         */
        public final Unit hide(FragmentManager fragmentManager) {
            // Returns Unit when a HUD was dismissed, and null when the manager is null or holds no
            // ActivityHud under the tag.
            Fragment fragment = fragmentManager != null ? fragmentManager.findFragmentByTag("TAG_ACTIVITY_HUD") : null;
            fragment = fragment instanceof ActivityHud ? fragment : null;
            ActivityHud hud = (ActivityHud)fragment;
            if (hud != null) {
                hud.dismiss();
                return Unit.INSTANCE;
            }
            return null;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Not attached here; the dialog fragment places the returned view into its dialog.
        final View view = inflater.inflate(R.layout.activity_hud, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // First render runs with initial true, so a message already present is not announced.
        this.updateView(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new AppCompatDialog(requireContext(), getTheme());
        final Window window = dialog.getWindow();
        if (window != null) {
            // Color 0 is fully transparent, leaving only the layout's own drawing visible in the
            // dialog window.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

    public final void updateView(final boolean initial) {
        Bundle arguments = getArguments();
        // Arguments are read on every call rather than stored, which lets show merge new values
        // and call this again.
        final boolean isCancelable = arguments != null && arguments.getBoolean("ARG_IS_CANCELABLE");
        setCancelable(isCancelable);
        arguments = getArguments();
        final Object stateArgument = arguments != null ? arguments.get("ARG_STATE") : null;
        State state = stateArgument instanceof State ? (State) stateArgument : null;
        // A missing or non-State argument shows the loading spinner.
        if (state == null) {
            state = State.LOADING;
        }

        arguments = getArguments();
        final TextBinder message = arguments != null ? (TextBinder) arguments.getParcelable("ARG_MESSAGE") : null;

        // Must run after the view exists, because the cache returns null while getView is null.
        final ImageView imageView = (ImageView) this._$_findCachedViewById(R.id.activityHudImage);
        Drawable drawable = null;
        switch (state) {
            case SUCCESS:
                final Context checkContext = imageView.getContext();
                final Context checkColorContext = imageView.getContext();
                // SUCCESS shows the check icon tinted with colorPositiveBase.
                drawable = AppExtensionsKt.getTintedDrawable(checkContext, R.drawable.check, AppExtensionsKt.getColorFromAttributes(checkColorContext, R.attr.colorPositiveBase));
                break;
            case LOADING:
                final Context spinnerContext = imageView.getContext();
                final Context spinnerColorContext = imageView.getContext();
                final Drawable spinner = AppExtensionsKt.getTintedDrawable(spinnerContext, R.drawable.avd_spinner, AppExtensionsKt.getColorFromAttributes(spinnerColorContext, R.attr.colorPrimaryBase));
                // If the tinted spinner cannot be produced, the image is cleared with null; an
                // Animatable spinner is started so it animates while shown.
                if (spinner != null) {
                    final Animatable animatable = spinner instanceof Animatable ? (Animatable) spinner : null;
                    if (animatable != null) {
                        animatable.start();
                    }

                    drawable = spinner;
                }
                break;
            default:
                // Unreachable for the two current states; adding a state needs a branch here and
                // in the status switch below.
                throw new NoWhenBranchMatchedException();
        }

        imageView.setImageDrawable(drawable);
        if (message != null) {
            TextView messageText = (TextView)this._$_findCachedViewById(R.id.messageText);
            // A missing message takes no space in the layout.
            messageText.setVisibility(View.VISIBLE);
            messageText = (TextView)this._$_findCachedViewById(R.id.messageText);
            // The TextBinder writes its text into the view itself.
            message.bindTo(messageText);
        } else {
            TextView messageText = (TextView)this._$_findCachedViewById(R.id.messageText);
            messageText.setVisibility(View.GONE);
        }

        final View root = getView();
        if (root != null) {
            // On the initial update a shown message is not announced
            if (!initial || ((TextView)this._$_findCachedViewById(R.id.messageText)).getText().length() <= 0) {
                CharSequence status = ((TextView)this._$_findCachedViewById(R.id.messageText)).getText();
                // With no message text, the state picks a status string; for example, LOADING
                // announces safe_activity_hud_status_loading.
                if (status.length() == 0) {
                    switch (state) {
                        case LOADING:
                            status = getString(R.string.safe_activity_hud_status_loading);
                            break;
                        case SUCCESS:
                            status = getString(R.string.safe_activity_hud_status_success);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                } else {
                    status = ((TextView)this._$_findCachedViewById(R.id.messageText)).getText();
                }

                // Posted rather than run inline, so the announcement happens after this update has
                // been applied to the views.
                root.post(new ViewAnnouncer(root, status));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that, once the fragment's view is recreated, lookups are not served stale
        // references from the destroyed one.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // Looks an id up once per view lifetime. A null root returns null without caching, and an
        // id that is not found is stored as null and looked up again next time.
        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            final View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /** Current state of the HUD */
    public enum State {
        /**
         * Used as the default when ARG_STATE is absent.
         */
        LOADING,
        SUCCESS
    }
}
