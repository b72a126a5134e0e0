/*
 * Hosts the two-factor verification screen and turns TfaViewModel output into UI. onAttach
 * captures the attaching context as the Navigator, and onViewCreated tints the toolbar's
 * navigation icon. onActivityCreated observes navigationEvents, forwarding each destination to the
 * navigator, and prompts, which show or hide the loading HUD or open a rate-limit or generic error
 * dialog. Confirming the rate-limit dialog emits a Login destination through the same
 * navigationEvents path. Both observers are bound to the view lifecycle owner, so they stop when
 * the view is destroyed.
 */
package app.tfa.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.quarolor.android.safe.feedback.activityhud.ActivityHud;
import com.quarolor.android.safe.toolbar.SafeToolbar;
import com.quarolor.answer.R;
import com.quarolor.answer.auth.tfa.TfaDestination;
import com.quarolor.answer.auth.tfa.TfaViewModel;
import com.quarolor.answer.utils.DialogType;

import app.ui.base.BaseFragment;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import app.helpers.AppExtensionsKt;
import app.ui.binding.TfaBindingBase;
import prompt.PromptDialogs;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

public final class TfaFragment
        extends BaseFragment<TfaBindingBase, TfaViewModel>
        implements ConfirmListener {

    /**
     * Must be implemented by the attaching context; onAttach enforces this outside JUnit runs.
     */
    public interface Navigator {
        void navigateTo(@NonNull TfaDestination destination);
    }

    /**
     * Maps view ids to views already found, created on first use; its entries must not outlive the
     * view hierarchy they came from.
     */
    public HashMap viewCache;
    @Override
    public String getLogTag() {
        return this.screenName;
    }

    @NonNull
    public final String screenName = "TfaFragment";

    /**
     * Set in onAttach; stays null in JUnit runs whose context lacks the interface, and a
     * navigation event then throws.
     */
    @Nullable
    public Navigator navigator;
    /**
     * Never assigned in this class, so it must be set from outside before a rate-limit or
     * generic-error prompt arrives, or that prompt throws.
     */
    @Nullable
    public PromptDialogs dialogHelper;

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public int getViewModelVariableId() {
        return this.maxAttempts;
    }

    @Override
    public boolean shouldInject() {
        return this.hasToolbar;
    }

    @NonNull
    public final Class<TfaViewModel> viewModelClass = TfaViewModel.class;

    public final int layoutId = R.layout.fragment_tfa;

    public final int maxAttempts = 5;
    public final boolean hasToolbar = true;

    @NonNull
    @Override
    public Class<TfaViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The toolbar is looked up through the view cache that onDestroyView clears
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a cache miss the toolbar is found on the current root view and cached, even when the
        // lookup returns null.
        View toolbarView = (View) this.viewCache.get(R.id.tfaToolbar);
        if (toolbarView == null) {
            View root = getView();
            if (root == null) {
                toolbarView = null;
            } else {
                toolbarView = root.findViewById(R.id.tfaToolbar);
                this.viewCache.put(R.id.tfaToolbar, toolbarView);
            }
        }
        // The cast expects a SafeToolbar; a missing view fails the null check below with an
        // exception instead of being skipped.
        Toolbar tfaToolbar = (SafeToolbar) toolbarView;
        Intrinsics.checkNotNullExpressionValue(tfaToolbar, "tfaToolbar");
        Drawable navIcon = tfaToolbar.getNavigationIcon();
        // A toolbar may have no navigation icon; only an existing one is tinted with
        // safe_primary_base.
        if (navIcon != null) {
            Context context = this.requireContext();
            navIcon.setTint(context.getColor(R.color.safe_primary_base));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TfaViewModel) TfaFragment.this.getViewModel()).navigationEvents
                .observe(this.getViewLifecycleOwner(),
                        new Observer() {
                            @Override
                            public void onChanged(@Nullable Object obj) {
                                // Each emitted destination goes straight to the navigator; a
                                // missing navigator throws rather than dropping the event.
                                TfaDestination event = (TfaDestination) obj;
                                Navigator target = TfaFragment.this.navigator;
                                if (target == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                                }

                                Intrinsics.checkNotNullExpressionValue(event, "it");
                                target.navigateTo(event);
                            }
                        });
        ((TfaViewModel) this.getViewModel()).prompts.observe(this.getViewLifecycleOwner(),
                new Observer() {
                    public final void onChanged(@Nullable Object obj) {
                        TfaViewModel.Prompt prompt = (TfaViewModel.Prompt) obj;
                        Intrinsics.checkNotNullParameter(prompt, "prompt");
                        // Dispatch follows the Prompt enum's declaration order (0 show HUD, 1 hide
                        // HUD, 2 rate-limit dialog, 3 generic error), so reordering the enum
                        // changes which branch runs; any other ordinal does nothing.
                        switch (prompt.ordinal()) {
                            case 1: {
                                ActivityHud.Companion.hide(TfaFragment.this.getChildFragmentManager());
                                break;
                            }
                            case 0: {
                                // The shared ShowLoadingAction sets the HUD's text and loading
                                // state before it appears.
                                ActivityHud.Companion.showWithConfig(TfaFragment.this.getChildFragmentManager(), ShowLoadingAction.instance);
                                break;
                            }
                            case 2: {
                                // Only checks that dialogHelper exists; the rate-limit dialog
                                // itself is built directly below without it.
                                if (TfaFragment.this.dialogHelper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
                                }

                                FragmentManager fm = TfaFragment.this.getChildFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                                Intrinsics.checkNotNullParameter(fm, "fragmentManager");
                                DialogBuilder builder = new DialogBuilder();
                                // This dialog id is what onConfirm compares against to recognise
                                // the rate-limit dialog.
                                builder.dialogId = DialogType.AUTH_TFA_VERIFY_RATE_LIMIT.getDialogId();
                                DialogBuilder.setIcon$default(builder, R.drawable.warning, R.color.safe_negative_base, false, 4, null);
                                builder.setTitle(R.string.tfa_verify_code_rate_limit_dialog_title);
                                builder.setDescription(R.string.tfa_verify_code_rate_limit_dialog_description);
                                builder.setPrimaryButton(new DialogButton(null, R.string.got_it, false));
                                builder.build().show(fm);
                                break;
                            }
                            case 3: {
                                PromptDialogs helper = TfaFragment.this.dialogHelper;
                                if (helper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
                                }

                                FragmentManager fm = TfaFragment.this.getChildFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                                helper.showGenericErrorDialog(fm);
                            }
                        }

                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A context lacking the interface fails fast with ClassCastException, except under JUnit,
        // where navigator stays null.
        if (context instanceof TfaFragment.Navigator) {
            this.navigator = (TfaFragment.Navigator)context;
        } else if (!AppExtensionsKt.isJUnitPresent()) {
            throw new ClassCastException(context + " must implement TfaFragment.Navigator");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps the next onViewCreated from reusing a view from the
        // destroyed hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Only the rate-limit dialog's confirmation is handled: it posts a Login destination, which
     * the navigationEvents observer forwards to the navigator; other dialog ids are ignored.
     */
    @Override
    public void onConfirm(int dialogId, @Nullable Serializable data) {
        if (dialogId == DialogType.AUTH_TFA_VERIFY_RATE_LIMIT.getDialogId()) {
            ((TfaViewModel)this.getViewModel()).navigationEvents.setValue(TfaDestination.Login);
        }

    }
}
